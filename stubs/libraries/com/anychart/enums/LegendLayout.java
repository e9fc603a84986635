// Stand-in for the AnyChart Android library (not served by any registry): the legend layout the app
// uses.
package com.anychart.enums;

public enum LegendLayout {
    HORIZONTAL
}
