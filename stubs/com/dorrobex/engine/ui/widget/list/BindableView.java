/*
 * Stand-in for the app engine's BindableView (com.dorrobex.engine.ui.widget.list): the root a view tree is
 * built under (in the engine: a list cell), told of each child and asked for children by id.
 */
package com.dorrobex.engine.ui.widget.list;

import android.view.View;

public interface BindableView {

    String getDataKey();

    View findChild(String key);

    void onChildAdded(View child);
}
