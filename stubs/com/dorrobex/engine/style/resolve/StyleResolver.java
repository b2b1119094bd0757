/*
 * Stand-in for the app engine's StyleResolver (com.dorrobex.engine.style.resolve): the computed style of a
 * view. The style sheet is the engine's, so the style is empty.
 */
package com.dorrobex.engine.style.resolve;

import android.view.View;

import com.dorrobex.common.style.ViewStyle;

public class StyleResolver {

    public static ViewStyle resolve(View view) {
        return new ViewStyle();
    }
}
