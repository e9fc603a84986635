// Stand-in for the AnyChart Android library (not served by any registry): a view that shows the
// title and entries of the chart it is given as plain text, hiding the progress bar.
package com.anychart;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.anychart.chart.common.dataentry.DataEntry;
import com.anychart.charts.Pie;

public class AnyChartView extends TextView {
    private View progressBar;

    public AnyChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgressBar(View progressBar) {
        this.progressBar = progressBar;
    }

    public void setChart(Pie chart) {
        StringBuilder text = new StringBuilder(chart.legend().title().isEnabled() ? chart.legend().title().getText() : "");
        for (DataEntry entry : chart.getData()) {
            text.append('\n').append(entry.getX()).append(": ").append(entry.getValue());
        }
        setText(text.toString().trim());
        if (progressBar != null) {
            progressBar.setVisibility(GONE);
        }
    }
}
