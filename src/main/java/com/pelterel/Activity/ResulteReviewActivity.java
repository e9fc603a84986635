/*
 * Shows the per-question review of one quiz report. The report id comes from the "id" intent
 * extra. A background task posts a get_reports request with that id as quiz_report_id, parses the
 * numbered JSON entries into Qus_all_model objects, and binds them to a grid through
 * ResulteReviewAdapter on the UI thread. One progress dialog, created in onCreate, is shown before
 * the request and dismissed on both the success and failure paths.
 */
package com.pelterel.Activity;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.GridView;

import com.pelterel.Adapters.ResulteReviewAdapter;
import com.pelterel.Model.Qus_all_model;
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

public class ResulteReviewActivity extends AppCompatActivity {
    GridView grid;
    ProgressDialog dialog;
    String id;
    ArrayList<Qus_all_model> item_data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resulte);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The dialog is created here, before the task starts, because onPreExecute only sets its
        // message and shows it.
        dialog = new ProgressDialog(ResulteReviewActivity.this);

        grid = (GridView) findViewById(R.id.grid);
        // When the extra is absent, id is null and string concatenation writes the word "null"
        // into the request URL.
        id = getIntent().getStringExtra("id");
        new getQuestion().execute();

    }

    private class getQuestion extends AsyncTask<Void, Integer, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.setMessage("Loading...");
            dialog.show();

        }

        @Override
        protected String doInBackground(Void... voids) {
            return loadList();
        }

        private String loadList() {
            item_data = new ArrayList<>();
            HttpClient client = new DefaultHttpClient();

            // The report id is sent as the quiz_report_id query parameter of the POST URL, and the
            // request has no body.
            HttpPost post = new HttpPost(getString(R.string.comman_url) + "Login.php?request_for=get_reports&quiz_report_id=" + id);
            String responseString = null;
            try {

                HttpResponse response = client.execute(post);
                HttpEntity entity = response.getEntity();
                int statuscode = response.getStatusLine().getStatusCode();

                if (statuscode == 200) {
                    responseString = EntityUtils.toString(entity);

                    JSONObject object = new JSONObject(responseString);
                    // The same numbered-key layout as the report list: keys "1" to length()-1 are
                    // read, so a response of length 6 yields five questions.
                    for (int i = 1; i < object.length(); i++) {
                        Qus_all_model model = new Qus_all_model();
                        JSONObject object1 = object.getJSONObject("" + i);
                        model.setId(object1.getString("id"));
                        model.setTopicid(object1.getString("topicid"));
                        model.setQue(object1.getString("que"));
                        model.setAns1(object1.getString("ans1"));
                        model.setAns2(object1.getString("ans2"));
                        model.setAns3(object1.getString("ans3"));
                        model.setAns4(object1.getString("ans4"));
                        model.setCorrect_ans(object1.getString("correct_ans"));
                        model.setUser_ans(object1.getString("user_ans"));
                        model.setVideo_link(object1.getString("video_link"));
                        model.setImage_que(object1.getString("image_que"));
                        model.setImage_ans(object1.getString("image_ans"));
                        // Each model carries the question, its four answer texts, the correct
                        // answer and the user's answer, plus video and image fields, all as
                        // strings.
                        item_data.add(model);
                    }


                    // The adapter is set on the main thread, because this method runs on the
                    // task's background thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            grid.setAdapter(new ResulteReviewAdapter(ResulteReviewActivity.this,item_data));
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
                // After a parse failure, responseString still holds the raw body read above, and
                // that body becomes the result.
                e.printStackTrace();
            }


            return responseString;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Dismissing here closes the dialog on the error paths, where the runnable never runs.
            // The result string is not shown to the user.
            dialog.dismiss();

        }
    }
}
