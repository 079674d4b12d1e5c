// Stand-in for AndroidSwipeLayout's Attributes (com.daimajia.swipe.util), which is not served here.
package com.daimajia.swipe.util;

public class Attributes {
    /** Single: opening a row closes the others; Multiple: rows open independently. */
    public enum Mode {
        Single, Multiple
    }
}
