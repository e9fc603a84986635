/*
 * Shows one level of a category tree. From the category ids passed in the Intent, it either lists
 * the next-level subcategories, or lists the topics of the category once a fifth-level id is given
 * or the server reports no subcategories. On every resume, onResume starts background tasks that
 * POST to the server's Login.php, parse a JSON object whose numbered keys hold the records, and
 * hand the results to a grid adapter on the UI thread. The topic tasks read Package_array, which
 * getPackage fills from the user's bought packages, to work out purchase flags for TopicAdapter.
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

import com.pelterel.Adapters.Category5Adapter;
import com.pelterel.Adapters.TopicAdapter;
import com.pelterel.Model.Subcategory_model;
import com.pelterel.Model.Topic_model;
import com.pelterel.Model.user_package;
import com.pelterel.R;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class Category5_Activity extends AppCompatActivity {
     GridView gridView;
    TextView textView;
    ImageView img_back, img;
    /**
     * Filled from Intent extras in onCreate. A null id is concatenated into the request URLs as
     * the text null.
     */
    String image, cat_id1, cat_id2, cat_id3, cat_id4, cat_id5;
    ArrayList<Subcategory_model> arrayList = new ArrayList<>();
    ArrayList<Topic_model> arrayListTopic = new ArrayList<>();
    ArrayList<user_package> arrayListPackage = new ArrayList<>();
    /**
     * Written from the get_cat5 reply on the background thread and read afterwards on the UI
     * thread, where "0" switches the screen from subcategories to topics.
     */
    String success;
    /**
     * dialog is shared by getTopic and getTopic_cat5, dialog1 belongs to getAllDetail and dialog2
     * to getPackage. Each onPreExecute replaces its field with a new dialog, so a later task of
     * the same kind takes over the field.
     */
    ProgressDialog dialog, dialog1, dialog2;
    SharedPreferences sp;
    SharedPreferences.Editor ed;
    /**
     * package_status becomes "1" when a bought package matches cat_name, and package_status1
     * becomes "0" when one does not. Neither is ever reset, so both stay null until set and keep
     * values from earlier loads.
     */
    String package_status, package_status1, cat_name;
    /**
     * The current user's bought packages. It is reassigned by getPackage only after a reply has
     * been parsed completely.
     */
    ArrayList<user_package> Package_array = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subcategory);

        gridView = findViewById(R.id.grid);
        textView = findViewById(R.id.txt);
        img_back = findViewById(R.id.img_back);
        img = findViewById(R.id.img);

        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();

            }
        });
        // The stored "id" preference is the user id that getPackage sends.
        sp = PreferenceManager.getDefaultSharedPreferences(this);
        ed = sp.edit();
        // The image URL is shown in the header here and is also passed to Category5Adapter for the
        // subcategory cells.
        image = getIntent().getStringExtra("image");
        cat_name = getIntent().getStringExtra("cat_name");
        textView.setText(cat_name);
        Picasso.with(this).load(image).into(img);
        // The ids of the ancestor categories, from level one down to five. Only cat_id5 decides
        // which tasks run.
        cat_id1 = getIntent().getStringExtra("cat_id1");
        cat_id2 = getIntent().getStringExtra("cat_id2");
        cat_id3 = getIntent().getStringExtra("cat_id3");
        cat_id4 = getIntent().getStringExtra("cat_id4");
        cat_id5 = getIntent().getStringExtra("cat_id5");

    }

    @Override
    protected void onResume() {


        super.onResume();
        // Without a fifth-level id, get_cat5 is asked first and its success flag picks
        // subcategories or topics. Because this runs in onResume rather than onCreate, every
        // return to the screen fetches again and shows new dialogs.
        if (cat_id5 == null) {
            new getAllDetail().execute();
        }else
        {
            // The topic task reads Package_array, which getPackage fills. With AsyncTask's default
            // serial executor, getPackage's background work finishes before the topic task's work
            // starts, so the flags see the fresh package list.
            new getPackage().execute();
            new getTopic_cat5().execute();
        }
    }

    private class getPackage extends AsyncTask<Void, Integer, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog2 = new ProgressDialog(Category5_Activity.this);
            dialog2.setMessage("Loading...");
            dialog2.show();

        }

        @Override
        protected String doInBackground(Void... voids) {
            return loadList();
        }

        private String loadList() {
            // A new list is built on each run, so a failed parse never alters the list already
            // published in Package_array.
            arrayListPackage = new ArrayList<>();

            HttpClient httpClient = new DefaultHttpClient();
            // When no id has been stored, user_id is sent empty.
            String userid = sp.getString("id", "");
            HttpPost httpPost = new HttpPost(getString(R.string.comman_url) + "Login.php?request_for=get_user_buypackage&user_id=" + userid);
            String responseString = null;
            try {
                // Making HTTP Request
                HttpResponse response = httpClient.execute(httpPost);

                HttpEntity r_entity = response.getEntity();
                int statusCode = response.getStatusLine().getStatusCode();
                // Any status other than 200 only records an error text. Nothing is parsed and
                // Package_array is left unchanged.
                if (statusCode == HttpStatus.SC_OK) {
                    // Server response
                    String responseData = EntityUtils.toString(r_entity);
                    responseString = responseData;
                    JSONObject jsonObject = new JSONObject(responseData);
                    // Records sit under the keys "1", "2" and so on, and one key is assumed to be
                    // something else. For example, a reply with keys success, 1 and 2 has length
                    // 3, so i runs over 1 and 2.
                    for (int i = 1; i < jsonObject.length(); i++)
                    {
                        user_package model = new user_package();
                        JSONObject object = jsonObject.getJSONObject("" + i);
                        model.setId(object.getString("id"));
                        model.setCategory_name(object.getString("category_name"));
                        arrayListPackage.add(model);
                    }
                    // Published only here, after every record has parsed.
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
                // A missing numbered key or field ends parsing here. Package_array keeps its
                // previous list, and the dialog is closed by onPostExecute.
                e.printStackTrace();
            }
            return responseString;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // This runs after success and failure alike, so the dialog also closes when the
            // request or parse fails.
            dialog2.dismiss();

        }

    }
    private class getTopic_cat5 extends AsyncTask<Void, Integer, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(Category5_Activity.this);
            dialog.setMessage("Loading...");
            dialog.show();

        }

        @Override
        protected String doInBackground(Void... voids) {
            return loadList();
        }

        private String loadList() {
            arrayListTopic = new ArrayList<>();

            HttpClient httpClient = new DefaultHttpClient();

            // Sends all five level ids, so this task is used only when the Intent gave cat_id5.
            HttpPost httpPost = new HttpPost(getString(R.string.comman_url) + "Login.php?request_for=get_topic&cat1_id=" + cat_id1 + "&cat2_id=" + cat_id2 + "&cat3_id=" + cat_id3 + "&cat4_id=" + cat_id4 + "&cat5_id=" + cat_id5);

            String responseString = null;
            try {
                // Making HTTP Request
                HttpResponse response = httpClient.execute(httpPost);

                HttpEntity r_entity = response.getEntity();
                int statusCode = response.getStatusLine().getStatusCode();
                if (statusCode == HttpStatus.SC_OK) {
                    // Server response
                    String responseData = EntityUtils.toString(r_entity);
                    responseString = responseData;
                    JSONObject jsonObject = new JSONObject(responseData);

                    // Same key scheme as getPackage. With keys success, 1, 2 and 3, the loop reads
                    // topics 1 to 3.
                    for (int i = 1; i < jsonObject.length(); i++)
                    {
                        Topic_model model = new Topic_model();
                        JSONObject object = jsonObject.getJSONObject("" + i);
                        model.setId(object.getString("id"));
                        model.setTopic(object.getString("topic"));
                        model.setTotal_minutes(object.getString("total_minutes"));
                        model.setIs_premium(object.getString("is_premium"));
                        model.setTotal_marks(object.getString("total_marks"));
                        model.setPassing_matks(object.getString("passing_matks"));
                        model.setTotal_que(object.getString("total_que"));
                        arrayListTopic.add(model);
                    }
                    // The grid and dialog are views, so the flag loop and the adapter change run
                    // on the main thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Every package is compared with cat_name, which must be non-null when
                            // the list has entries. For example, with names A and B and cat_name
                            // B, i=0 sets package_status1 to "0" and i=1 sets package_status to
                            // "1", so both flags reach the adapter.
                            for (int i = 0; i < Package_array.size(); i++) {
                                if (cat_name.equals(Package_array.get(i).getCategory_name())) {
                                    package_status = "1";
                                } else {
                                    package_status1 = "0";
                                }

                            }
                            // If Package_array is empty, both flags keep their earlier values,
                            // which are null on a first load.
                            gridView.setAdapter(new TopicAdapter(Category5_Activity.this, arrayListTopic, package_status, package_status1));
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
                // On a bad reply no adapter is set, so the grid keeps whatever it showed before.
                e.printStackTrace();
            }
            return responseString;

        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Closes the shared dialog even when the UI-thread runnable was never posted.
            dialog.dismiss();

        }

    }

    /**
     * Same as getTopic_cat5 but without cat5_id. getAllDetail starts it when the fourth-level
     * category has no further subcategories.
     */
    private class getTopic extends AsyncTask<Void, Integer, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(Category5_Activity.this);
            dialog.setMessage("Loading...");
            dialog.show();

        }

        @Override
        protected String doInBackground(Void... voids) {
            return loadList();
        }

        private String loadList() {
            arrayListTopic = new ArrayList<>();

            HttpClient httpClient = new DefaultHttpClient();

            // The query stops at cat4_id, so the server is asked for topics of a fourth-level
            // category.
            HttpPost httpPost = new HttpPost(getString(R.string.comman_url) + "Login.php?request_for=get_topic&cat1_id=" + cat_id1 + "&cat2_id=" + cat_id2 + "&cat3_id=" + cat_id3 + "&cat4_id=" + cat_id4 );

            String responseString = null;
            try {
                // Making HTTP Request
                HttpResponse response = httpClient.execute(httpPost);

                HttpEntity r_entity = response.getEntity();
                int statusCode = response.getStatusLine().getStatusCode();
                if (statusCode == HttpStatus.SC_OK) {
                    // Server response
                    String responseData = EntityUtils.toString(r_entity);
                    responseString = responseData;
                    JSONObject jsonObject = new JSONObject(responseData);

                    for (int i = 1; i < jsonObject.length(); i++)
                    {
                        Topic_model model = new Topic_model();
                        JSONObject object = jsonObject.getJSONObject("" + i);
                        model.setId(object.getString("id"));
                        model.setTopic(object.getString("topic"));
                        model.setTotal_minutes(object.getString("total_minutes"));
                        model.setIs_premium(object.getString("is_premium"));
                        model.setTotal_marks(object.getString("total_marks"));
                        model.setPassing_matks(object.getString("passing_matks"));
                        model.setTotal_que(object.getString("total_que"));
                        arrayListTopic.add(model);
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            for (int i = 0; i < Package_array.size(); i++) {
                                if (cat_name.equals(Package_array.get(i).getCategory_name())) {
                                    package_status = "1";
                                } else {
                                    package_status1 = "0";
                                }

                            }
                            gridView.setAdapter(new TopicAdapter(Category5_Activity.this, arrayListTopic, package_status, package_status1));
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

    private class getAllDetail extends AsyncTask<Void, Integer, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog1 = new ProgressDialog(Category5_Activity.this);
            dialog1.setMessage("Loading...");
            dialog1.show();

        }

        @Override
        protected String doInBackground(Void... voids) {
            return loadList();
        }

        private String loadList() {
            arrayList = new ArrayList<>();

            HttpClient httpClient = new DefaultHttpClient();

            // Asks for the fifth-level subcategories under the four given ids.
            HttpPost httpPost = new HttpPost(getString(R.string.comman_url) + "Login.php?request_for=get_cat5&cat1_id=" + cat_id1 + "&cat2_id=" + cat_id2 + "&cat3_id=" + cat_id3 + "&cat4_id=" + cat_id4);
            String responseString = null;
            try {
                // Making HTTP Request
                HttpResponse response = httpClient.execute(httpPost);

                HttpEntity r_entity = response.getEntity();
                int statusCode = response.getStatusLine().getStatusCode();
                if (statusCode == HttpStatus.SC_OK) {
                    // Server response
                    String responseData = EntityUtils.toString(r_entity);
                    responseString = responseData;
                    JSONObject jsonObject = new JSONObject(responseData);
                    // A reply without a success key throws here. In that case no list is shown and
                    // only onPostExecute closes the dialog.
                    success = jsonObject.getString("success");
                    // Same numbered-key scheme, where success is the key that is not a record. For
                    // example, keys success, 1 and 2 give two subcategories.
                    for (int i = 1; i < jsonObject.length(); i++)
                    {
                        Subcategory_model subcategory_model = new Subcategory_model();
                        JSONObject object = jsonObject.getJSONObject("" + i);
                        subcategory_model.setId(object.getString("id"));
                        subcategory_model.setCategory(object.getString("category"));
                        subcategory_model.setCat1_id(object.getString("cat1_id"));
                        subcategory_model.setCat2_id(object.getString("cat2_id"));
                        subcategory_model.setCat3_id(object.getString("cat3_id"));
                        subcategory_model.setCat4_id(object.getString("cat4_id"));
                        arrayList.add(subcategory_model);
                    }

                    // The branch runs on the UI thread because it changes the title, the grid and
                    // the dialogs, and it starts new AsyncTasks.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // No further subcategories: show the topics of this category instead
                            if (success.equals("0")) {
                                textView.setText(cat_name + " Topic");
                                // getPackage is started before getTopic so that, under the serial
                                // executor, Package_array is refreshed before the topic flags are
                                // worked out.
                                new getPackage().execute();
                                new getTopic().execute();
                                dialog1.dismiss();
                            } else {
                                // Any success value other than "0" is treated as having
                                // subcategories, even when the reply held no records.
                                gridView.setAdapter(new Category5Adapter(Category5_Activity.this, arrayList, image));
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
                // On a parse failure the runnable is never posted, so neither the subcategories
                // nor the topics appear.
                e.printStackTrace();
            }
            return responseString;

        }

        @Override
        protected void onPostExecute(String result) {
            // Runs after every outcome, so dialog1 closes even when the UI-thread branch never
            // ran.
            super.onPostExecute(result);
            // Also closes the dialog after an error status, a failed request or a bad reply.
            dialog1.dismiss();
        }

    }
}
