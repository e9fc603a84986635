// Stand-in for the AnyChart Android library (not served by any registry): only the members the app
// calls. It renders no chart; AnyChartView shows the chart's entries as plain text.
package com.anychart;

import com.anychart.charts.Pie;

public class AnyChart {

    public static Pie pie() {
        return new Pie();
    }
}
