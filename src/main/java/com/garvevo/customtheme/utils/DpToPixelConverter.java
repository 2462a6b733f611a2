/*
 * Scales a density-independent length to device pixels from the context's display metrics, read
 * fresh on each call.
 */
package com.garvevo.customtheme.utils;

import android.content.Context;

public class DpToPixelConverter {

    /**
     * The given dp in pixels for the screen density of the context: 110 dp is 110 px at mdpi
     * (160 dpi) and 330 px at xxhdpi (480 dpi).
     */
    public static float convertDpToPixel(float dp, Context context) {
        return dp * context.getResources().getDisplayMetrics().densityDpi / 160f;
    }
}
