/*
 * Shows the result of a finished quiz and records it on the server. onCreate reads the question,
 * correct and wrong counts and the question list from the launching Intent, derives the unattended
 * count, shows the four numbers and a pie chart, and increments a report counter in the default
 * shared preferences. getReport then posts the totals. Only when that reply reports success does
 * it build one Qus_all_model per question, paired with the answer kept in preferences, and pass
 * the list to getAllQuestion for a second upload.
 */
package com.pelterel.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.anychart.AnyChart;
import com.anychart.AnyChartView;
import com.anychart.chart.common.dataentry.DataEntry;
import com.anychart.chart.common.dataentry.ValueDataEntry;
import com.anychart.charts.Pie;
import com.anychart.enums.Align;
import com.anychart.enums.LegendLayout;
import com.pelterel.Model.Question_model;
import com.pelterel.Model.Qus_all_model;
import com.pelterel.Model.Register_model;
import com.pelterel.R;
import com.pelterel.util.ApiInterface;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class WinnerActivity extends AppCompatActivity {

    TextView txt_topicname, txt_total_Question, txt_review, txt_total_not_attend, txt_total_worng, txt_total_correct;
    AnyChartView anyChartView;

    /**
     * Topice_id and time come from the Intent, user_id from preferences, and uid from the report
     * reply, which is stamped on every uploaded question row.
     */
    String Topice_id, time, uid, user_id,total_report;
    int question, correct_ans, worng_ans, not_attend;
    ArrayList<Question_model> item_data;
    SharedPreferences sp;
    SharedPreferences.Editor ed;
    /**
     * Filled only inside getReport's success callback and then handed whole to getAllQuestion.
     */
    ArrayList<Qus_all_model> queation_data = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_winner);


        txt_topicname = findViewById(R.id.txt_topicname);
        txt_total_Question = findViewById(R.id.txt_total_Question);
        txt_review = findViewById(R.id.txt_review);
        txt_total_not_attend = findViewById(R.id.txt_total_not_attend);
        txt_total_worng = findViewById(R.id.txt_total_worng);
        txt_total_correct = findViewById(R.id.txt_total_correct);
        anyChartView = findViewById(R.id.any_chart_view);
        anyChartView.setProgressBar(findViewById(R.id.progress_bar));
        txt_topicname.setText(getIntent().getStringExtra("Topice_name"));
        Topice_id = getIntent().getStringExtra("Topice_id");
        time = getIntent().getStringExtra("time");

        // The counts arrive as string extras, so each must be present and hold a decimal integer,
        // or parseInt throws and onCreate stops here.
        question = Integer.parseInt(getIntent().getStringExtra("Total_question"));
        correct_ans = Integer.parseInt(getIntent().getStringExtra("marks"));
        worng_ans = Integer.parseInt(getIntent().getStringExtra("Total_wrong"));
        // The question list sets how many rows the loop in getReport builds, and it is passed
        // unchanged to ResulteActivity when the review text is tapped.
        item_data = (ArrayList<Question_model>) getIntent().getSerializableExtra("array");


        txt_review.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(WinnerActivity.this, ResulteActivity.class);

                intent.putExtra("array", item_data);
                startActivity(intent);
            }
        });

        // Anything neither correct nor wrong counts as unattended: 10 questions with 6 correct and
        // 3 wrong gives 10 - (6 + 3) = 1.
        not_attend = question - (correct_ans + worng_ans);
        txt_total_Question.setText(question + "");
        txt_total_not_attend.setText(not_attend + "");
        txt_total_worng.setText(worng_ans + "");
        txt_total_correct.setText(correct_ans + "");


        sp = PreferenceManager.getDefaultSharedPreferences(this);
        ed = sp.edit();
        user_id = sp.getString("id", "");
        total_report = sp.getString("total_report", "");

        // The counter is stored as a string, so it is parsed, incremented and written back; "4"
        // becomes "5". An empty or non-numeric stored value makes parseInt throw.
        int report_count = Integer.parseInt(total_report) + 1;

        ed.putString("total_report", report_count + "");
        ed.commit();
        // The request is queued asynchronously, so the chart below is built without waiting for
        // the server.
        getReport(user_id, Topice_id, String.valueOf(question), String.valueOf(correct_ans), String.valueOf(worng_ans), String.valueOf(not_attend), time);


        // Slices follow the order of the entries added to data: unattended, correct, wrong. Labels
        // sit outside the slices, and the legend is laid out horizontally and centred below the
        // chart.
        Pie pie = AnyChart.pie();

        List<DataEntry> data = new ArrayList<>();
        data.add(new ValueDataEntry("Not Attended", not_attend));
        data.add(new ValueDataEntry("Answers Correct", correct_ans));
        data.add(new ValueDataEntry("Answers Wrong", worng_ans));

        pie.data(data);
        pie.labels().position("outside");
        pie.legend().title().enabled(true);
        pie.legend().title()
                .text("Quiz Chart")
                .padding(0d, 0d, 10d, 0d);
        pie.legend()
                .position("center-bottom")
                .itemsLayout(LegendLayout.HORIZONTAL)
                .align(Align.CENTER);
        anyChartView.setChart(pie);
    }

    /**
     * Posts the totals with action "insert_report" and an empty comman_id. On a 200 reply whose
     * success field is "1", it uploads every question with the user's answer, tagged with the
     * returned uid. Any other status or success value, or a failed call, only dismisses the
     * dialog.
     */
    public void getReport(String user_id, String question_id, String total_question, String correct_answer, String wrong_ans, String not_attend, String time) {

        String comman_id = "";

        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage("Loading...");
        dialog.show();
        // A new Retrofit client is built for this call against the comman_url string resource,
        // with Gson turning the JSON reply into Register_model.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(getString(R.string.comman_url))
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        ApiInterface service = retrofit.create(ApiInterface.class);
        Call<Register_model> response = service.getReport("insert_report", user_id, comman_id, question_id, total_question, correct_answer, wrong_ans, not_attend, time);
        response.enqueue(new Callback<Register_model>() {
            @Override
            public void onResponse(Call<Register_model> call, Response<Register_model> response) {
                int statusCode = response.code();

                if (statusCode == 200) {

                    if (response.body().getSuccess().equals("1")) {

                        uid = response.body().getUid();

                        for (int i = 0; i < item_data.size(); i++) {

                            // The answer for question i is read under "ans" plus the index, so
                            // "ans0" holds the first; an absent key gives an empty string.
                            String answer = sp.getString("ans" + i, "");

                            Qus_all_model model = new Qus_all_model();

                            model.setTopicid(Topice_id);
                            model.setUser_id(user_id);
                            model.setQue(item_data.get(i).getQue());
                            model.setAns1(item_data.get(i).getAns1());
                            model.setAns2(item_data.get(i).getAns2());
                            model.setAns3(item_data.get(i).getAns3());
                            model.setAns4(item_data.get(i).getAns4());
                            model.setCorrect_ans(item_data.get(i).getCorrect_ans_id());
                            model.setUser_ans(answer);
                            model.setQuiz_report_id(uid);
                            model.setImage_ans(item_data.get(i).getImage_ans());
                            model.setImage_que(item_data.get(i).getImage_que());
                            model.setVideo_link(item_data.get(i).getVideo_link());
                            queation_data.add(model);
                        }

                        getAllQuestion(queation_data);


                    }

                }

                // This runs after getAllQuestion has already shown its own dialog and queued its
                // request, so on success the two dialogs briefly overlap.
                dialog.dismiss();
            }

            @Override
            public void onFailure(Call<Register_model> call, Throwable t) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Sends the whole list in one request through getQuestionAll. The reply is not inspected:
     * success and failure alike only close the progress dialog.
     */
    public void getAllQuestion(List<Qus_all_model> data) {

        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage("Loading...");
        dialog.show();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(getString(R.string.comman_url))
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        ApiInterface service = retrofit.create(ApiInterface.class);
        Call<Qus_all_model> response = service.getQuestionAll(data);
        response.enqueue(new Callback<Qus_all_model>() {
            @Override
            public void onResponse(Call<Qus_all_model> call, Response<Qus_all_model> response) {
                dialog.dismiss();
            }

            @Override
            public void onFailure(Call<Qus_all_model> call, Throwable t) {
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes this screen, and MainActivity is then started, so pressing
        // back here opens the main screen.
        super.onBackPressed();

        Intent intent = new Intent(WinnerActivity.this, MainActivity.class);
        startActivity(intent);
    }
}
