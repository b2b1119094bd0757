/*
 * Stand-in for the app engine's DrawableFactory (com.dorrobex.core.ui.drawable): the self-drawn backgrounds
 * of form fields; the checkbox's (type 1) is the only one here.
 */
package com.dorrobex.core.ui.drawable;

import com.dorrobex.core.ui.drawable.shape.CheckBackground;

public class DrawableFactory {

    public static CheckBackground create(int type) {
        return new CheckBackground();
    }
}
