/*
 * Stand-in for the app engine's FocusHandler (com.dorrobex.engine.ui.event): the page's focus tracking.
 * No component of this tree has focus events, so it does nothing.
 */
package com.dorrobex.engine.ui.event;

import android.view.View;

public class FocusHandler implements View.OnFocusChangeListener {

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
    }
}
