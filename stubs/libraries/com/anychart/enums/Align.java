// Stand-in for the AnyChart Android library (not served by any registry): the alignment the app uses.
package com.anychart.enums;

public enum Align {
    CENTER
}
