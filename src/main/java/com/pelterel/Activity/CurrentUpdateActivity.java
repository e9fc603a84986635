/*
 * Lists the institute's notifications and reports the first one as seen. onCreate starts
 * getNotification, which POSTs get_notification with the stored instituteid, parses the numbered
 * entries into Notification_model objects and binds them to the grid through CurrentUpdateAdapter.
 * On the UI thread it then takes the first entry's id as notification_id and calls
 * getCut_notificaiton, which sends see_cur_notification with the user id, institute id and that id
 * through Retrofit. The list loads once per creation of the activity, not on each resume.
 */
package com.pelterel.Activity;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.GridView;

import com.pelterel.Adapters.CurrentUpdateAdapter;
import com.pelterel.Model.Notification_model;
import com.pelterel.Model.Register_model;
import com.pelterel.R;
import com.pelterel.util.ApiInterface;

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

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class CurrentUpdateActivity extends AppCompatActivity {
    GridView grid;
    ArrayList<Notification_model> arrayListTopic;
    SharedPreferences sp;
    SharedPreferences.Editor ed;
    ProgressDialog dialog;
    /**
     * Id of the first listed notification, set before getCut_notificaiton runs. It stays null when
     * the list is empty, and the report call is still made.
     */
    String notification_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_current_update);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        sp = PreferenceManager.getDefaultSharedPreferences(this);
        ed = sp.edit();

        grid = (GridView) findViewById(R.id.grid);

        new getNotification().execute();


    }

    /**
     * Sends the seen report for notification_id. The reply is checked, but neither callback
     * changes any state or view.
     */
    public void getCut_notificaiton() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(getString(R.string.comman_url))
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        // prepare call in Retrofit 2.0
        ApiInterface service = retrofit.create(ApiInterface.class);

        String request_for = "see_cur_notification";

        // Sends the stored "id" and "instituteid" preferences, each empty when absent, together
        // with notification_id. It must therefore run after getNotification has set that field.
        Call<Register_model> call = service.getCurrent_Notification(request_for, sp.getString("id", ""), sp.getString("instituteid", ""), notification_id);
        //asynchronous call
        call.enqueue(new Callback<Register_model>() {

            @Override
            public void onResponse(Call<Register_model> call, Response<Register_model> response) {


                if (response.code() == 200) {
                    if (response.body().getSuccess().equals("1")) {

                    }
                }


            }

            @Override
            public void onFailure(Call<Register_model> call, Throwable t) {


            }


        });

    }


    private class getNotification extends AsyncTask<Void, Integer, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(CurrentUpdateActivity.this);
            dialog.setMessage("Loading...");

            dialog.show();
        }

        @Override
        protected String doInBackground(Void... params) {
            return loadList();

        }

        private String loadList() {
            arrayListTopic = new ArrayList<>();
            String responseString = null;
            HttpClient httpclient = new DefaultHttpClient();
            String instituteid = sp.getString("instituteid", "");

            HttpPost httppost = new HttpPost(
                    getString(R.string.comman_url) + "Login.php?request_for=get_notification&instituteid=" + instituteid);

            try {
                HttpResponse response = httpclient.execute(httppost);
                HttpEntity r_entity = response.getEntity();

                int statusCode = response.getStatusLine().getStatusCode();

                if (statusCode == 200) {
                    // Server response
                    responseString = EntityUtils.toString(r_entity
                    );

                    final JSONObject jsonObject = new JSONObject(responseString);
                    // Keys "1" to length()-1 are read, so one key of the reply is not taken as an
                    // entry; for example, a reply with four keys yields three notifications. A
                    // missing numbered key throws JSONException, which skips both the grid update
                    // and the seen report.
                    for (int i = 1; i < jsonObject.length(); i++) {

                        Notification_model model = new Notification_model();
                        JSONObject jsonObject1 = jsonObject.getJSONObject("" + i);
                        model.setId(jsonObject1.getString("id"));
                        model.setImage(jsonObject1.getString("image"));
                        model.setNotification(jsonObject1.getString("notification"));
                        model.setCreated(jsonObject1.getString("created"));
                        model.setDetail(jsonObject1.getString("detail"));

                        arrayListTopic.add(model);
                    }

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            // The first entry is taken as the current notification. An empty reply
                            // leaves notification_id unchanged.
                            if (arrayListTopic != null && !arrayListTopic.isEmpty()) {
                                notification_id = "" + arrayListTopic.get(0).getId();
                            }
                            CurrentUpdateAdapter adapter = new CurrentUpdateAdapter(CurrentUpdateActivity.this, arrayListTopic);
                            grid.setAdapter(adapter);
                            // Called after notification_id is set, so the seen report names the
                            // first notification just listed.
                            getCut_notificaiton();
                            dialog.dismiss();

                        }
                    });

                } else {
                    responseString = "Error occurred! Http Status Code: "
                            + statusCode;
                }

            } catch (ClientProtocolException e) {
                responseString = e.toString();
            } catch (IOException e) {
                responseString = e.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }


            return responseString;
        }

        /**
         * Closes the dialog on the error paths, where the runnable above never runs.
         */
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            dialog.dismiss();


        }
    }
}
