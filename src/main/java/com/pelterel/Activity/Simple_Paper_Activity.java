/*
 * Lists first-level categories in an animated grid. A background task posts a get_cat1 request, or
 * the institute variant when the intent carries an "instituteid" extra. It parses the numbered
 * JSON entries into Catgeory_model objects with an id, a name and an image. The same null test on
 * the extra chooses both the request URL and the adapter, SimpleAdapter or MockAdapter, so the two
 * always match. The task shares the dialog and the list with the activity through fields.
 */
package com.pelterel.Activity;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.GridLayoutAnimationController;
import android.widget.GridView;

import com.pelterel.Adapters.MockAdapter;
import com.pelterel.Adapters.SimpleAdapter;
import com.pelterel.Model.Catgeory_model;
import com.pelterel.R;

import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class Simple_Paper_Activity extends AppCompatActivity {
    GridView gridView;
    ProgressDialog dialog;
    /**
     * Replaced by a new list on each load, so this initial empty list is never shown in the grid.
     */
    ArrayList<Catgeory_model> arrayList=new ArrayList<>();



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple__paper_);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        gridView = (GridView) findViewById(R.id.grid);

        new getAllDetail().execute();
    }

    private class getAllDetail extends AsyncTask<Void, Integer, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(Simple_Paper_Activity.this);
            dialog.setMessage("Loading...");
            dialog.show();

        }

        @Override
        protected String doInBackground(Void... voids) {
            return loadList();
        }

        private String loadList() {
            arrayList = new ArrayList<>();
            HttpClient client = new DefaultHttpClient();

            // Given an "instituteid", the screen lists the first level of that institute's tree.
            final String instituteid = getIntent().getStringExtra("instituteid");
            // Without the extra, the URL ends in "request_for=get_cat1". With "7", it becomes
            // "request_for=get_cat1_inst&instituteid=7", so the suffix switches both the request
            // name and the extra parameter.
            HttpPost post = new HttpPost(getString(R.string.comman_url) + "Login.php?request_for=get_cat1" + (instituteid == null ? "" : "_inst&instituteid=" + instituteid));
            String responseString = null;
            try {

                HttpResponse response = client.execute(post);
                HttpEntity entity = response.getEntity();
                int statuscode = response.getStatusLine().getStatusCode();

                if (statuscode == 200) {
                    responseString = EntityUtils.toString(entity);

                    JSONObject object = new JSONObject(responseString);
                    // Logs the raw body at error level under the tag "responcelog".
                    Log.e("responcelog",responseString);
                    // Keys "1" to length()-1 are read. For example, a response of length 4 gives
                    // three categories. A missing key or a field without id, category or image
                    // throws JSONException, which ends the parse.
                    for (int i = 1; i < object.length(); i++) {
                        Catgeory_model model = new Catgeory_model();
                        JSONObject object1 = object.getJSONObject("" + i);
                        model.setId(object1.getString("id"));
                        model.setCategory(object1.getString("category"));
                        model.setImage(object1.getString("image"));

                        arrayList.add(model);
                    }


                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // instituteid is final so the runnable can use it. Institute listings
                            // use MockAdapter and general listings use SimpleAdapter, matching the
                            // request choice above.
                            gridView.setAdapter(instituteid == null ? new SimpleAdapter(Simple_Paper_Activity.this, arrayList) : new MockAdapter(Simple_Paper_Activity.this, arrayList));


                            Animation anim = AnimationUtils.loadAnimation(Simple_Paper_Activity.this, R.anim.grid_item_anim);

                            // The two 0.2 factors delay each column and each row by a fifth of the
                            // item animation's duration, so the cells animate in one after
                            // another.
                            GridLayoutAnimationController controller = new GridLayoutAnimationController(anim, 0.2f, 0.2f);
                            gridView.setLayoutAnimation(controller);
                            dialog.dismiss();
                        }
                    });

                } else {
                    responseString = "Error occurred! Http Status Code: "
                            + statuscode;
                }

            } catch (ClientProtocolException e) {
                responseString = e.toString();
            } catch (IOException e) {
                responseString = e.toString();
            } catch (JSONException e) {
                // After a parse failure, the raw body read above becomes the result. It is not
                // shown, because onPostExecute ignores the result.
                e.printStackTrace();
            }


            return responseString;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Closes the dialog on the HTTP-error and exception paths, where the success runnable
            // never runs.
            dialog.dismiss();

        }
    }
}
