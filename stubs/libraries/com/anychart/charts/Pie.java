// Stand-in for the AnyChart Android library (not served by any registry): a pie chart's data and
// legend title, kept for AnyChartView to show.
package com.anychart.charts;

import com.anychart.chart.common.dataentry.DataEntry;
import com.anychart.enums.Align;
import com.anychart.enums.LegendLayout;

import java.util.ArrayList;
import java.util.List;

public class Pie {
    private List<DataEntry> data = new ArrayList<>();
    private final Labels labels = new Labels();
    private final Legend legend = new Legend();

    public void data(List<DataEntry> data) {
        this.data = data;
    }

    public List<DataEntry> getData() {
        return data;
    }

    public Labels labels() {
        return labels;
    }

    public Legend legend() {
        return legend;
    }

    // Placement and padding only matter to a renderer, which this stand-in is not.
    public static class Labels {

        public Labels position(String position) {
            return this;
        }
    }

    public static class Legend {
        private final Title title = new Title();

        public Title title() {
            return title;
        }

        public Legend position(String position) {
            return this;
        }

        public Legend itemsLayout(LegendLayout itemsLayout) {
            return this;
        }

        public Legend align(Align align) {
            return this;
        }
    }

    public static class Title {
        private boolean enabled;
        private String text = "";

        public Title enabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public Title text(String text) {
            this.text = text;
            return this;
        }

        public Title padding(double top, double right, double bottom, double left) {
            return this;
        }

        public boolean isEnabled() {
            return enabled;
        }

        public String getText() {
            return text;
        }
    }
}
