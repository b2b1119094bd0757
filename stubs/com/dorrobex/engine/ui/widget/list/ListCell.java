/*
 * Stand-in for the app engine's list cell (com.dorrobex.engine.ui.widget.list): the root a view tree is
 * built under. It keeps the views built under it by their id. It has no data key: the page binds its data
 * to the built views itself (ComponentFactory.bindData).
 */
package com.dorrobex.engine.ui.widget.list;

import android.content.Context;
import android.view.View;

import com.dorrobex.core.ui.widget.base.BaseView;
import com.dorrobex.ui.ComponentFactory;

import java.util.HashMap;
import java.util.Map;

public class ListCell extends BaseView implements BindableView {
    private final Map<String, View> children = new HashMap<String, View>();

    public ListCell(Context context) {
        super(context);
    }

    @Override
    public String getDataKey() {
        return null;
    }

    @Override
    public View findChild(String key) {
        return children.get(key);
    }

    @Override
    public void onChildAdded(View child) {
        children.put(ComponentFactory.getBaseId(ComponentFactory.getViewId(child)), child);
    }
}
