/*
 * Stand-in for the app engine's view meta store (com.dorrobex.engine.style): the style sheet's meta of each
 * view. The page's style sheet is the engine's and not part of this stand-in, so no view has any.
 */
package com.dorrobex.engine.style;

import android.view.View;

public class ViewMetaStore {

    public ViewMeta find(View view) {
        return null;
    }
}
