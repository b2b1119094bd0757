/*
 * Stand-in for the app engine's DimensionUtil (com.dorrobex.engine.util): dp to pixels.
 */
package com.dorrobex.engine.util;

import android.content.res.Resources;

public class DimensionUtil {

    public static int toPixels(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
