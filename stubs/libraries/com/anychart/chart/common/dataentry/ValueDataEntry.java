// Stand-in for the AnyChart Android library (not served by any registry): an entry with a name and
// a value.
package com.anychart.chart.common.dataentry;

public class ValueDataEntry extends DataEntry {

    public ValueDataEntry(String x, Number value) {
        this.x = x;
        this.value = value;
    }
}
