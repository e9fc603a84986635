// Stand-in for the AnyChart Android library (not served by any registry): one entry of a chart.
package com.anychart.chart.common.dataentry;

public class DataEntry {
    String x;
    Number value;

    public String getX() {
        return x;
    }

    public Number getValue() {
        return value;
    }
}
