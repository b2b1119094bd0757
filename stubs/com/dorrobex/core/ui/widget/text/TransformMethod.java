/*
 * Stand-in for the app engine's TransformMethod (com.dorrobex.core.ui.widget.text): shows a button's text
 * as it is given (no capitals).
 */
package com.dorrobex.core.ui.widget.text;

import android.graphics.Rect;
import android.text.method.TransformationMethod;
import android.view.View;

public class TransformMethod implements TransformationMethod {

    @Override
    public CharSequence getTransformation(CharSequence source, View view) {
        return source;
    }

    @Override
    public void onFocusChanged(View view, CharSequence sourceText, boolean focused, int direction,
            Rect previouslyFocusedRect) {
    }
}
