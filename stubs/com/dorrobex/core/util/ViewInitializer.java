/*
 * Stand-in for the app engine's ViewInitializer (com.dorrobex.core.util): clears a view's default padding and
 * minimum size, so that the page's sizes hold.
 */
package com.dorrobex.core.util;

import android.view.View;

public class ViewInitializer {

    public static void apply(View view) {
        view.setPadding(0, 0, 0, 0);
        view.setMinimumWidth(0);
        view.setMinimumHeight(0);
    }
}
