/*
 * Lists the signed-in user's quiz reports. The screen it shows depends on the "instituteid" value
 * in the default shared preferences. When that value is empty, an AsyncTask posts a get_report
 * request for the stored user "id", parses the numbered JSON entries into Report_model objects,
 * and binds them to a grid through ReportAdapter. When it is set, the grid is hidden and a
 * two-page pager takes its place, with custom tab views that hold the Report1Fragment and
 * Report2Fragment pages. The task shares the dialog, the list and the grid with the activity
 * through fields. The list is filled on the background thread and bound to the grid on the UI
 * thread.
 */
package com.pelterel.Activity;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.pelterel.Adapters.ReportAdapter;
import com.pelterel.Fragments.Report1Fragment;
import com.pelterel.Fragments.Report2Fragment;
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

public class Report_Activity extends AppCompatActivity {
    private TabLayout mTabLayout;
    GridView grid;
    ViewPager vp;
    ProgressDialog dialog;
    /**
     * Replaced with a new list on each load, then handed to ReportAdapter on the UI thread.
     */
    ArrayList<Report_model> arrayListTopic;
    SharedPreferences sp;
    SharedPreferences.Editor ed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        grid = (GridView) findViewById(R.id.grid);

        vp = (ViewPager) findViewById(R.id.view_pager);
        mTabLayout = (TabLayout) findViewById(R.id.tab_layout);

        sp = PreferenceManager.getDefaultSharedPreferences(this);
        ed = sp.edit();

        // A missing key returns the "" default, which takes the empty-string branch below.
        String instituteId = sp.getString("instituteid", "");

        // The null and empty branches both show the grid and start the same load. Only the null
        // branch also hides the pager.
        if (instituteId == null) {
            mTabLayout.setVisibility(View.GONE);
            vp.setVisibility(View.GONE);

            grid.setVisibility(View.VISIBLE);
            new getAllReports().execute();

        } else {
            // Only the tab strip is hidden here. The pager keeps the visibility the layout gives
            // it.
            if (instituteId.equals("")) {
                mTabLayout.setVisibility(View.GONE);

                grid.setVisibility(View.VISIBLE);
                new getAllReports().execute();
            } else {
                grid.setVisibility(View.GONE);

                // This adapter instance is the one getTabView is called on to build each tab's
                // custom view.
                MyPagerAdapter adapter = new MyPagerAdapter(getSupportFragmentManager());

                if (vp != null) {
                    vp.setAdapter(adapter);
                }
                if (mTabLayout != null) {
                    // setupWithViewPager creates one tab per adapter page, so the loop below runs
                    // over the two tabs and swaps each default label for the inflated custom_tab
                    // view.
                    mTabLayout.setupWithViewPager(vp);
                    for (int i = 0; i < mTabLayout.getTabCount(); i++) {
                        TabLayout.Tab tab = mTabLayout.getTabAt(i);
                        if (tab != null)
                            tab.setCustomView(adapter.getTabView(i));
                    }
                    // Tab 0 always exists because the adapter reports two pages. Marking its
                    // custom view as selected makes the first tab look active from the start.
                    mTabLayout.getTabAt(0).getCustomView().setSelected(true);

                }

                // A second MyPagerAdapter with the same two pages replaces the one assigned above,
                // after the tabs have been set up.
                vp.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
            }
        }
    }

    /**
     * Serves a fixed two pages. The titles array must keep the same length as PAGE_COUNT, because
     * both getTabView and getPageTitle index it by position.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {

        public final int PAGE_COUNT = 2;

        private final String[] mTabsTitle = {"All", "Instiitute "};

        /**
         * Inflates custom_tab with no parent and puts the title for this position into its title
         * view. Any position other than 0 or 1 throws ArrayIndexOutOfBoundsException.
         */
        public View getTabView(int position) {
            View v = LayoutInflater.from(Report_Activity.this).inflate(R.layout.custom_tab, null);
            TextView tv = (TextView) v.findViewById(R.id.title);
            tv.setText(mTabsTitle[position]);
            return v;
        }

        public MyPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            return PAGE_COUNT;
        }


        @Override
        public Fragment getItem(int position) {

            // Position 0 gives Report1Fragment built with 1, and position 1 gives Report2Fragment
            // built with 2. The default branch is not reached while getCount returns 2.
            switch (position) {

                case 0:
                    return Report1Fragment.newInstance(1);

                case 1:
                    return Report2Fragment.newInstance(2);

                default:
                    return null;
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTabsTitle[position];
        }
    }

    /**
     * Shows a progress dialog, fetches and parses the reports off the UI thread, and returns a
     * status string to onPostExecute.
     */
    private class getAllReports extends AsyncTask<Void, Integer, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog goes into a field so that both the success runnable and onPostExecute
            // dismiss the same instance.
            dialog = new ProgressDialog(Report_Activity.this);
            dialog.setMessage("Loading...");
            dialog.show();

        }

        @Override
        protected String doInBackground(Void... voids) {
            return loadList();
        }

        private String loadList() {
            arrayListTopic = new ArrayList<>();
            HttpClient client = new DefaultHttpClient();
            // The preferences are read again here to get the user "id". It defaults to "" when the
            // key is absent.
            sp = PreferenceManager.getDefaultSharedPreferences(Report_Activity.this);
            ed = sp.edit();
            String id = sp.getString("id", "");
            // The request name and user id go into the query string of the URL, and the POST
            // itself carries no body.
            HttpPost post = new HttpPost(getString(R.string.comman_url) + "Login.php?request_for=get_report" + "&" + "user_id=" + id);
            String responseString = null;
            try {

                HttpResponse response = client.execute(post);
                HttpEntity entity = response.getEntity();
                int statuscode = response.getStatusLine().getStatusCode();

                if (statuscode == 200) {
                    responseString = EntityUtils.toString(entity);

                    JSONObject object = new JSONObject(responseString);
                    // Entries are read under the keys "1" to length()-1. The loop expects exactly
                    // one other top-level key besides the numbered ones: a length of 4 reads "1",
                    // "2" and "3". A missing numbered key throws JSONException, which ends the
                    // whole parse.
                    for (int i = 1; i < object.length(); i++) {
                        Report_model model = new Report_model();
                        JSONObject object1 = object.getJSONObject("" + i);
                        // Each getString throws JSONException when its field is absent, so one
                        // incomplete entry drops the whole list.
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


                    // Views may only be touched on the main thread. This runnable is posted before
                    // doInBackground returns, so it runs ahead of onPostExecute.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            grid.setAdapter(new ReportAdapter(Report_Activity.this, arrayListTopic));

                            dialog.dismiss();
                        }
                    });

                } else {
                    // On a non-200 status nothing is parsed and the grid keeps its current state.
                    // onPostExecute shows the message.
                    responseString = "Error occurred! Http Status Code: "
                            + statuscode;
                }

            } catch (ClientProtocolException e) {
                // Each failure is turned into its message text and returned as the task result, so
                // onPostExecute can show it.
                responseString = e.toString();
            } catch (IOException e) {
                responseString = e.toString();
            } catch (JSONException e) {
                e.printStackTrace();
                responseString = e.toString();
            }


            return responseString;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Dismissing here covers the error and exception paths where the runnable never runs.
            // Dismissing an already dismissed dialog has no effect. On those paths it also says
            // what went wrong.
            dialog.dismiss();
            // A grid that still has no adapter means the success runnable never ran. Only then is
            // the result, an HTTP status or exception message, shown as a toast.
            if (grid.getAdapter() == null) {
                Toast.makeText(Report_Activity.this, result, Toast.LENGTH_SHORT).show();
            }

        }
    }
}
