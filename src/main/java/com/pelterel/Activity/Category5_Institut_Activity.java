/*
 * Shows the fifth level of a category tree for an institute. Depending on the data, it shows
 * either a grid of category-5 entries or a grid of test topics; topics appear when there are no
 * entries or when a category-5 id was passed in. The parent ids cat_id1 to cat_id5, a title and a
 * header image URL come from the launching intent. Each onResume starts background tasks that POST
 * to the server's Login.php with a request_for parameter. getPackage fills Package_array with the
 * categories the user has bought, and the two topic tasks compare that list with cat_name to
 * derive the flags given to TopicInstitutAdapter; results are bound to the shared GridView on the
 * UI thread.
 */
package com.pelterel.Activity;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelterel.Adapters.Category5InstitutAdapter;
import com.pelterel.Adapters.TopicInstitutAdapter;
import com.pelterel.Model.Subcategory_model;
import com.pelterel.Model.Topic_model;
import com.pelterel.Model.user_package;
import com.pelterel.R;
import com.squareup.picasso.Picasso;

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

public class Category5_Institut_Activity extends AppCompatActivity {
    ImageView img_back;
    GridView gridView;
    TextView textView;
    ImageView img;
    /**
     * Category-5 entries parsed by getAllDetail. The field is pointed at a fresh list at the start
     * of each load rather than cleared, so an adapter built from an earlier load keeps its own
     * list.
     */
    ArrayList<Subcategory_model> arrayList = new ArrayList<>();
    /**
     * dialog1 belongs to getAllDetail and dialog2 to getPackage. dialog is shared by getTopic and
     * getTopic_cat5, so whichever of those two started last owns it.
     */
    ProgressDialog dialog,dialog1,dialog2;
    String image, cat_name;
    /**
     * Ids of the selected path through levels 1 to 5, read from the intent. Whether cat_id5 is
     * null decides in onResume if entries or topics are loaded.
     */
    String cat_id1, cat_id2, cat_id3, cat_id4, cat_id5;
    SharedPreferences sp;
    SharedPreferences.Editor ed;
    ArrayList<Topic_model> arrayListTopic = new ArrayList<>();
    ArrayList<user_package> arrayListPackage = new ArrayList<>();
    /**
     * success holds the reply flag from the last getAllDetail parse. package_status becomes "1"
     * once any bought package matches cat_name, and package_status1 becomes "0" once any package
     * does not match. Neither flag is reset between loads, so values from an earlier load carry
     * over.
     */
    String success, package_status, package_status1;
    /**
     * Bought packages read by the topic tasks. getPackage replaces this list only after a complete
     * parse, so a failed load leaves the previous contents in place.
     */
    ArrayList<user_package> Package_array = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subcategory);
        gridView = (GridView) findViewById(R.id.grid);
        textView = (TextView) findViewById(R.id.txt);
        img_back = (ImageView) findViewById(R.id.img_back);
        img = (ImageView) findViewById(R.id.img);

        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Default shared preferences supply the stored "id" and "instituteid" values used in the
        // request URLs.
        sp = PreferenceManager.getDefaultSharedPreferences(this);
        ed = sp.edit();
        image = getIntent().getStringExtra("image");
        cat_name = getIntent().getStringExtra("cat_name");
        textView.setText(cat_name);
        // Picasso loads the header image asynchronously from the URL in the "image" extra into
        // img.
        Picasso.with(Category5_Institut_Activity.this).load(image).into(img);
        cat_id1 = getIntent().getStringExtra("cat_id1");
        cat_id2 = getIntent().getStringExtra("cat_id2");
        cat_id3 = getIntent().getStringExtra("cat_id3");
        cat_id4 = getIntent().getStringExtra("cat_id4");
        cat_id5 = getIntent().getStringExtra("cat_id5");


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so the lists reload each time. Without a category-5
        // id, the screen first asks for category-5 entries; with one, it loads bought packages and
        // the topics for the full five-level path. execute() queues tasks on AsyncTask's default
        // serial executor, so getPackage's request completes before getTopic_cat5's starts.
        if (cat_id5 == null) {
            new getAllDetail().execute();
        } else {
            new getPackage().execute();
            new getTopic_cat5().execute();
        }
    }

    /**
     * Loads the category-5 entries under cat_id1 to cat_id4 and shows them, or switches to the
     * topic view when the reply flag is "0".
     */
    private class getAllDetail extends AsyncTask<Void, Integer, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog1 = new ProgressDialog(Category5_Institut_Activity.this);
            dialog1.setMessage("Loading...");

            dialog1.show();
        }

        @Override
        protected String doInBackground(Void... params) {
            return loadList();
        }

        private String loadList() {
            // A new list per load keeps rows from an earlier onResume from being added a second
            // time.
            arrayList = new ArrayList<>();
            String responseString = null;

            HttpClient httpclient = new DefaultHttpClient();

            // Parameters travel in the query string of a POST to the base URL from the comman_url
            // string resource; the request carries no body.
            HttpPost httppost = new HttpPost(
                    getString(R.string.comman_url) + "Login.php?request_for=get_cat5_inst" + "&cat1_id=" + cat_id1 + "&cat2_id=" + cat_id2 + "&cat3_id=" + cat_id3 + "&cat4_id=" + cat_id4);

            try {
                HttpResponse response = httpclient.execute(httppost);
                HttpEntity r_entity = response.getEntity();

                int statusCode = response.getStatusLine().getStatusCode();

                // Any status other than 200 skips parsing and only returns an error text, so the
                // grid keeps whatever it showed before.
                if (statusCode == 200) {
                    // Server response
                    responseString = EntityUtils.toString(r_entity
                    );

                    final JSONObject jsonObject = new JSONObject(responseString);
                    // The reply is one object holding a "success" flag plus entries keyed "1", "2"
                    // and so on. If the flag is missing, getString throws JSONException, which
                    // ends the parse.
                    success = jsonObject.getString("success");


                    // The loop starts at 1 and stops below length() because the success key takes
                    // one slot. For example, a reply with success plus keys "1" and "2" has length
                    // 3, so i runs 1, then 2. A missing numbered key throws JSONException, which
                    // leaves a partial list and skips the UI update below.
                    for (int i = 1; i < jsonObject.length(); i++) {
                        Subcategory_model subcategory_model = new Subcategory_model();
                        JSONObject jsonObject1 = jsonObject.getJSONObject("" + i);
                        subcategory_model.setId(jsonObject1.getString("id"));
                        subcategory_model.setCategory(jsonObject1.getString("category"));
                        subcategory_model.setCat1_id(jsonObject1.getString("cat1_id"));
                        subcategory_model.setCat2_id(jsonObject1.getString("cat2_id"));
                        subcategory_model.setCat3_id(jsonObject1.getString("cat3_id"));
                        subcategory_model.setCat4_id(jsonObject1.getString("cat4_id"));
                        arrayList.add(subcategory_model);

                    }
                    // Views may only be changed on the main thread, so the result is applied
                    // through runOnUiThread while this background call is still running.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // When the flag is "0", the title gains " Topic" and package and topic
                            // tasks are queued for the four-level path. Because of the serial
                            // executor, they start only after this task has finished.
                            if (success.equals("0")) {
                                textView.setText(cat_name + " Topic");
                                new getPackage().execute();
                                new getTopic().execute();
                                dialog1.dismiss();
                            } else {
                                // Otherwise the entries go to Category5InstitutAdapter together
                                // with the header image URL.
                                Category5InstitutAdapter category5Adapter = new Category5InstitutAdapter(Category5_Institut_Activity.this, arrayList, image);
                                gridView.setAdapter(category5Adapter);
                                dialog1.dismiss();
                            }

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

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Also closes the dialog after an error status, a failed request or a bad reply.
            dialog1.dismiss();
        }
    }


    /**
     * Loads topics for the four-level path cat_id1 to cat_id4 within the stored institute. It is
     * started from getAllDetail when the reply flag is "0".
     */
    private class getTopic extends AsyncTask<Void, Integer, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(Category5_Institut_Activity.this);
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
            // An empty string when the preference is absent, which still sends an empty
            // instituteid parameter.
            String instituteid = sp.getString("instituteid", "");

            HttpPost httppost = new HttpPost(
                    getString(R.string.comman_url) + "Login.php?request_for=get_topic_inst" + "&cat1_id=" + cat_id1 + "&cat2_id=" + cat_id2 + "&cat3_id=" + cat_id3 + "&cat4_id=" + cat_id4 + "&instituteid=" + instituteid);

            try {
                HttpResponse response = httpclient.execute(httppost);
                HttpEntity r_entity = response.getEntity();

                int statusCode = response.getStatusLine().getStatusCode();

                if (statusCode == 200) {
                    // Server response
                    responseString = EntityUtils.toString(r_entity
                    );

                    final JSONObject jsonObject = new JSONObject(responseString);
                    // Reads keys "1" to length()-1, the same layout as the category-5 reply, so
                    // one key of the reply is not counted as an entry.
                    for (int i = 1; i < jsonObject.length(); i++) {
                        Topic_model model = new Topic_model();
                        JSONObject jsonObject1 = jsonObject.getJSONObject("" + i);
                        model.setId(jsonObject1.getString("id"));
                        model.setTopic(jsonObject1.getString("topic"));
                        model.setTotal_minutes(jsonObject1.getString("total_minutes"));
                        model.setIs_premium(jsonObject1.getString("is_premium"));
                        model.setTotal_marks(jsonObject1.getString("total_marks"));
                        model.setPassing_matks(jsonObject1.getString("passing_matks"));
                        model.setTotal_que(jsonObject1.getString("total_que"));
                        arrayListTopic.add(model);
                    }

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Derives the adapter flags from the bought packages. Any package
                            // whose category_name equals cat_name sets package_status to "1", and
                            // any other package sets package_status1 to "0". With packages A and B
                            // and cat_name B, both flags get set; with no packages, both keep
                            // their earlier values, which are null on the first load.
                            for (int i = 0; i < Package_array.size(); i++) {

                                if (cat_name.equals(Package_array.get(i).getCategory_name())) {
                                    package_status = "1";
                                } else {
                                    package_status1 = "0";
                                }

                            }
                            TopicInstitutAdapter adapter = new TopicInstitutAdapter(Category5_Institut_Activity.this, arrayListTopic, package_status, package_status1);
                            gridView.setAdapter(adapter);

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
         * Covers the error paths, where the runnable above never runs and so never closes the
         * dialog.
         */
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            dialog.dismiss();


        }
    }

    /**
     * Same as getTopic but adds cat5_id, so it loads topics for the full five-level path; it is
     * used when the intent carried cat_id5.
     */
    private class getTopic_cat5 extends AsyncTask<Void, Integer, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(Category5_Institut_Activity.this);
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
                    getString(R.string.comman_url) + "Login.php?request_for=get_topic_inst" + "&cat1_id=" + cat_id1 + "&cat2_id=" + cat_id2 + "&cat3_id=" + cat_id3 + "&cat4_id=" + cat_id4 + "&cat5_id=" + cat_id5 + "&instituteid=" + instituteid);

            try {
                HttpResponse response = httpclient.execute(httppost);
                HttpEntity r_entity = response.getEntity();

                int statusCode = response.getStatusLine().getStatusCode();

                if (statusCode == 200) {
                    // Server response
                    responseString = EntityUtils.toString(r_entity
                    );

                    final JSONObject jsonObject = new JSONObject(responseString);
                    for (int i = 1; i < jsonObject.length(); i++) {

                        Topic_model model = new Topic_model();
                        JSONObject jsonObject1 = jsonObject.getJSONObject("" + i);
                        model.setId(jsonObject1.getString("id"));
                        model.setTopic(jsonObject1.getString("topic"));
                        model.setTotal_minutes(jsonObject1.getString("total_minutes"));
                        model.setIs_premium(jsonObject1.getString("is_premium"));
                        model.setTotal_marks(jsonObject1.getString("total_marks"));
                        model.setPassing_matks(jsonObject1.getString("passing_matks"));
                        model.setTotal_que(jsonObject1.getString("total_que"));
                        arrayListTopic.add(model);
                    }

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Same package matching as getTopic. It depends on getPackage having
                            // filled Package_array first, which the serial queueing in onResume
                            // arranges.
                            for (int i = 0; i < Package_array.size(); i++) {

                                if (cat_name.equals(Package_array.get(i).getCategory_name())) {
                                    package_status = "1";
                                } else {
                                    package_status1 = "0";
                                }

                            }

                            TopicInstitutAdapter adapter = new TopicInstitutAdapter(Category5_Institut_Activity.this, arrayListTopic, package_status, package_status1);
                            gridView.setAdapter(adapter);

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

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            dialog.dismiss();


        }
    }


    /**
     * Fetches the packages bought by the stored user. The list is never shown itself; it only
     * feeds the topic tasks' flags.
     */
    private class getPackage extends AsyncTask<Void, Integer, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog2 = new ProgressDialog(Category5_Institut_Activity.this);
            dialog2.setMessage("Loading...");

            dialog2.show();
        }

        @Override
        protected String doInBackground(Void... params) {
            return loadList();

        }

        private String loadList() {
            arrayListPackage = new ArrayList<>();
            String responseString = null;
            HttpClient httpclient = new DefaultHttpClient();
            // An empty string when the "id" preference is absent; the value is sent as user_id.
            String userId = sp.getString("id", "");

            HttpPost httppost = new HttpPost(
                    getString(R.string.comman_url) + "Login.php?request_for=get_user_buypackage" + "&user_id=" + userId);

            try {
                HttpResponse response = httpclient.execute(httppost);
                HttpEntity r_entity = response.getEntity();

                int statusCode = response.getStatusLine().getStatusCode();

                if (statusCode == 200) {
                    // Server response
                    responseString = EntityUtils.toString(r_entity
                    );

                    final JSONObject jsonObject = new JSONObject(responseString);
                    // Entries again sit under keys "1" up to length()-1, and only id and
                    // category_name are kept from each.
                    for (int i = 1; i < jsonObject.length(); i++) {

                        user_package model = new user_package();
                        JSONObject jsonObject1 = jsonObject.getJSONObject("" + i);
                        model.setId(jsonObject1.getString("id"));
                        model.setCategory_name((jsonObject1.getString("category_name")));
                        arrayListPackage.add(model);
                    }
                    // Assigned on the background thread. A topic task queued after this one reads
                    // the list on the UI thread once its own reply has arrived.
                    Package_array = arrayListPackage;
                    dialog2.dismiss();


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

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            dialog2.dismiss();


        }
    }


}
