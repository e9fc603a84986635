// Stand-in for the AnyChart Android library (not served by any registry): a view that keeps the
// chart it is given and shows its title and entries as plain text, hiding the progress bar.
package com.anychart;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.anychart.chart.common.dataentry.DataEntry;
import com.anychart.charts.Pie;

public class AnyChartView extends TextView {
    private View progressBar;
    private Pie chart;

    public AnyChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgressBar(View progressBar) {
        this.progressBar = progressBar;
    }

    public void setChart(Pie chart) {
        this.chart = chart;
        StringBuilder text = new StringBuilder(chart.legend().title().isEnabled() ? chart.legend().title().getText() : "");
        for (DataEntry entry : chart.getData()) {
            text.append('\n').append(entry.getX()).append(": ").append(entry.getValue());
        }
        setText(text.toString().trim());
        if (progressBar != null) {
            progressBar.setVisibility(GONE);
        }
    }

    public Pie getChart() {
        return chart;
    }
}
