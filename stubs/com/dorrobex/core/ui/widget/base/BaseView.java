/*
 * Stand-in for the app engine's BaseView (com.dorrobex.core.ui.widget.base): the container view of the
 * engine's components; its children stand one under the other.
 */
package com.dorrobex.core.ui.widget.base;

import android.content.Context;
import android.widget.LinearLayout;

import com.dorrobex.engine.AppContext;

public class BaseView extends LinearLayout {

    public BaseView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public BaseView(AppContext app) {
        this(app.getContext());
    }
}
