/*
 * Minimal base for a view component that reads no properties and applies no attributes on its own.
 * It gives subclasses the app, its context and the ViewManager, plus helpers: dimension strings
 * are parsed to pixels, styles are resolved through StyleResolver, and a child view is found by
 * scanning every registered view for a view state property with the given name.
 */
package com.dorrobex.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.dorrobex.engine.AppContext;
import com.dorrobex.engine.ComponentJson;
import com.dorrobex.engine.util.DimensionUtil;
import com.dorrobex.engine.component.ComponentBase;
import com.dorrobex.engine.component.ViewManager;
import com.dorrobex.engine.style.Dimension;
import com.dorrobex.engine.style.DimensionParser;
import com.dorrobex.engine.style.resolve.StyleResolver;
import com.dorrobex.common.style.ViewStyle;

public class ViewComponent<T extends View> extends ComponentBase<T> {
    private final AppContext app;

    public ViewComponent(AppContext app){
        this.app = app;
    }

    public static ViewStyle getStyle(View view){
        return StyleResolver.resolve(view);
    }

    public final int getDimensionAttr(ComponentJson json, String attrName){
        return parseDimension(json.getString(attrName));
    }

    public View findChildView(String id){
        if (TextUtils.isEmpty(id)){
            return null;
        }
        // Linear scan over all registered views where the first match wins; an empty or null id
        // returns null before the scan.
        for (View view : getViewManager().findAll(View.class)){
            if (ComponentFactory.hasProperty(view, id))
                return view;
        }

        return null;
    }

    public final AppContext getApp() {
        return app;
    }

    @Override
    public Object getProperty(T target, String name) {
        return null;
    }

    @Override
    public void applyAttributes(T target, ComponentJson attrs) {
    }

    /**
     * An unparsable string yields 0 pixels; otherwise DimensionUtil converts the parsed float to
     * pixels.
     */
    public final int parseDimension(String dimen) {
        Dimension value = DimensionParser.parse(dimen);

        if (value == null) {
            return 0;
        }

        return DimensionUtil.toPixels(value.floatValue());
    }

    public final Context getContext(){
        return app.getContext();
    }

    public final ViewManager getViewManager(){
        return app.getViewManager();
    }
}
