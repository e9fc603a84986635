/*
 * Shows one quiz result: it reads the topic name and the question, correct and wrong counts from
 * the launching intent, derives how many questions were not attended, and writes all four numbers
 * into text views. It draws the same three counts as a pie chart with a legend below it. Tapping
 * the review label opens ResulteReviewActivity and passes it the same "id" extra.
 */
package com.pelterel.Activity;

import android.content.Intent;
import android.os.Bundle;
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
import com.pelterel.R;

import java.util.ArrayList;
import java.util.List;

public class ReportDetailActivity extends AppCompatActivity {

    TextView txt_review, txt_topicname, txt_total_Question, txt_total_correct, txt_total_worng, txt_total_not_attend;
    int question, correct_ans, worng_ans, not_attend;
    AnyChartView anyChartView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_winner);
        txt_review = (TextView) findViewById(R.id.txt_review);
        txt_topicname = (TextView) findViewById(R.id.txt_topicname);
        txt_total_Question = (TextView) findViewById(R.id.txt_total_Question);
        txt_total_not_attend = (TextView) findViewById(R.id.txt_total_not_attend);
        txt_total_worng = (TextView) findViewById(R.id.txt_total_worng);
        txt_total_correct = (TextView) findViewById(R.id.txt_total_correct);
        anyChartView = findViewById(R.id.any_chart_view);
        // The chart view shows this progress bar while the chart loads.
        anyChartView.setProgressBar(findViewById(R.id.progress_bar));
        txt_review.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(ReportDetailActivity.this, ResulteReviewActivity.class);
                // The "id" extra is passed on unchanged, so the review screen loads the same
                // report this screen was opened for.
                i.putExtra("id", getIntent().getStringExtra("id"));
                startActivity(i);
            }
        });

        txt_topicname.setText(getIntent().getStringExtra("Topice_name"));
        // The counts arrive as string extras, so parseInt throws NumberFormatException when an
        // extra is missing or not numeric, and the activity fails in onCreate.
        question = Integer.parseInt(getIntent().getStringExtra("Total_question"));
        correct_ans = Integer.parseInt(getIntent().getStringExtra("marks"));
        worng_ans = Integer.parseInt(getIntent().getStringExtra("Total_wrong"));
        // Not attended is whatever is left after correct and wrong answers. For example, 20
        // questions with 12 correct and 5 wrong gives 20 - (12 + 5) = 3. It goes negative when the
        // two counts add up to more than the total.
        not_attend = question - (correct_ans + worng_ans);
        // Concatenating with "" turns each int into text. Passing the int straight to setText
        // would be read as a string resource id.
        txt_total_Question.setText("" + question);
        txt_total_not_attend.setText("" + not_attend);
        txt_total_worng.setText("" + worng_ans);
        txt_total_correct.setText("" + correct_ans);

        Pie pie = AnyChart.pie();
        List<DataEntry> data = new ArrayList<>();
        // The chart takes its slices in list order: not attended, correct, wrong. A zero count
        // still adds an entry.
        data.add(new ValueDataEntry("Not Attended", not_attend));
        data.add(new ValueDataEntry("Answers Correct", correct_ans));
        data.add(new ValueDataEntry("Answers Wrong", worng_ans));
        pie.data(data);
        pie.labels().position("outside");
        pie.legend().title().enabled(true);
        pie.legend().title().text("Quiz Chart").padding(0d, 0d, 10d, 0d);

        pie.legend().position("center-bottom").itemsLayout(LegendLayout.HORIZONTAL).align(Align.CENTER);
        anyChartView.setChart(pie);

    }

}
