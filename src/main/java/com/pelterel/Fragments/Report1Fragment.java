/*
 * Shows in a grid the report entries a server holds for the user id kept in the default shared
 * preferences, fetched each time the page's view is built. onCreateView finds the grid and starts
 * getAllReports. That task shows a progress dialog on the main thread, then downloads and parses
 * the JSON on a worker thread in loadList. It hands the finished list to a ReportAdapter through
 * grid.post, and in onPostExecute closes the dialog and shows a toast when no adapter was set. The
 * dialog, grid and list are fields shared by the fragment, the task and the posted runnable.
 */
package com.pelterel.Fragments;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.Toast;

import com.pelterel.Adapters.ReportAdapter;
import com.pelterel.Model.Report_model;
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

/**
 * ARG_PAGE is the argument key under which newInstance stores the page number.
 */
public class Report1Fragment extends Fragment {  public static final String ARG_PAGE = "ARG_PAGE";
    /**
     * Created in onPreExecute and closed by both the posted adapter update and onPostExecute, so
     * it has to be set before either of them runs.
     */
    ProgressDialog dialog;
    GridView grid;
    /**
     * Replaced with a new list at the start of each loadList run, filled on the worker thread, and
     * given to the adapter only after the loop finishes.
     */
    ArrayList<Report_model> arrayListTopic;
    SharedPreferences sp;
    SharedPreferences.Editor ed;



    /**
     * Puts the page number in the arguments Bundle, which the framework keeps when it recreates
     * the fragment; onCreateView does not read it.
     */
    public static Report1Fragment newInstance(int page) {
        Bundle args = new Bundle();
        args.putInt(ARG_PAGE, page);
        Report1Fragment fragment = new Report1Fragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_report1,container, false);
        grid = (GridView) view.findViewById(R.id.grid);


        // A new download starts each time the view is created, so returning to the page fetches
        // the reports again and replaces the grid's adapter.
        new getAllReports().execute();
        return view;
    }

    private class getAllReports extends AsyncTask<Void, Integer, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the main thread before doInBackground, so the dialog is showing and the
            // field is set before the worker or onPostExecute can close it.
            dialog = new ProgressDialog(getContext());
            dialog.setMessage("Loading...");
            dialog.show();

        }

        @Override
        protected String doInBackground(Void... voids) {


            // Runs on a worker thread; the returned string, either the response body or error
            // text, is passed to onPostExecute.
            return loadList();

        }

        private String loadList() {
            arrayListTopic = new ArrayList<>();
            String responseString = null;



            HttpClient httpclient = new DefaultHttpClient();
            // If no id is stored, the request goes out with an empty user_id value.
            // The grid's context stays usable here after the page has left its screen.
            sp = PreferenceManager.getDefaultSharedPreferences(grid.getContext());
            ed = sp.edit();

            String id = sp.getString("id","");
            // Sent as a POST with its parameters in the query string and no body; the id is
            // appended as it is, without URL encoding.
            HttpPost httppost = new HttpPost(grid.getContext().getString(R.string.comman_url)+"Login.php?request_for=get_report&user_id="+id);
            try {

                HttpResponse httpResponse = httpclient.execute(httppost);
                HttpEntity httpEntity = httpResponse.getEntity();
                int statusCode = httpResponse.getStatusLine().getStatusCode();
                // Any status other than 200 skips parsing and leaves the grid without an adapter,
                // which is what lets onPostExecute show the status message.
                if (statusCode == 200) {
                    responseString = EntityUtils.toString(httpEntity);
                    JSONObject jsonobject = new JSONObject(responseString);

                    // Reads entries under the keys "1", "2" and so on, stopping one below the
                    // object's key count: with four keys it reads "1" to "3". A missing entry or
                    // field throws JSONException, which ends the whole parse before anything is
                    // posted to the grid.
                    for (int i = 1; i < jsonobject.length(); i++) {
                        Report_model model = new Report_model();
                        JSONObject object1 = jsonobject.getJSONObject("" + i);
                        // Each value is read with getString, so numbers in the JSON arrive as
                        // their text and every model field stays a String.
                        model.setId(object1.getString("id"));
                        model.setInst_id(object1.getString("inst_id"));
                        model.setTopic_name(object1.getString("topic_name"));
                        model.setTotal_no_question(object1.getString("total_no_question"));
                        model.setTotal_current_ans(object1.getString("total_current_ans"));
                        model.setTotal_wrong_ans(object1.getString("total_wrong_ans"));
                        model.setNot_attend_question(object1.getString("not_attend_question"));
                        model.setPassing_matks(object1.getString("passing_matks"));
                        model.setTotal_marks(object1.getString("total_marks"));
                        model.setTotal_minutes(object1.getString("total_minutes"));
                        model.setIs_premium(object1.getString("is_premium"));
                        model.setExam_status(object1.getString("exam_status"));
                        model.setTime(object1.getString("time"));
                        model.setCreated(object1.getString("created"));

                        arrayListTopic.add(model);

                    }

                    // The grid may only be touched on the main thread; the list is handed over
                    // only once it is complete, and not at all to a page that has left its screen.
                    grid.post(new Runnable() {
                        @Override
                        public void run() {
                            grid.setAdapter(new ReportAdapter(getContext(),arrayListTopic));
                            dialog.dismiss();
                        }
                    });

                }else{
                    responseString = "Error occurred! Http Status Code: "
                            + statusCode;
                }

            } catch (ClientProtocolException e) {
                // Protocol and connection failures become the returned text instead of being
                // thrown, so they still reach onPostExecute.
                responseString = e.toString();
            } catch (IOException e) {
                responseString = e.toString();
            } catch (JSONException e) {
                e.printStackTrace();
                responseString = e.toString();
            }



            // On success this is the raw JSON body rather than a message.
            return responseString;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Closes the dialog on every outcome, including the error paths that never reach the
            // adapter update, and says what went wrong on those while the page is on screen.
            dialog.dismiss();
            if (isAdded() && grid.getAdapter() == null) {
                Toast.makeText(getContext(), result, Toast.LENGTH_SHORT).show();
            }
        }
    }

}
