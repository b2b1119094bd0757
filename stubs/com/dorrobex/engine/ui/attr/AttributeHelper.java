/*
 * Stand-in for the app engine's AttributeHelper (com.dorrobex.engine.ui.attr): applies the attributes the
 * engine styles every view by (here width and height, in dp) and hands back the others.
 */
package com.dorrobex.engine.ui.attr;

import android.view.View;
import android.view.ViewGroup;

import com.dorrobex.engine.AppContext;
import com.dorrobex.engine.ComponentJson;
import com.dorrobex.engine.style.Dimension;
import com.dorrobex.engine.style.DimensionParser;
import com.dorrobex.engine.util.DimensionUtil;

public class AttributeHelper {

    public static AttributeHelper create(AppContext app) {
        return new AttributeHelper();
    }

    public ComponentJson apply(View view, ComponentJson attributes) {
        ComponentJson rest = new ComponentJson();
        for (String key : attributes.keys()) {
            boolean width = "width".equals(key);
            Dimension size = width || "height".equals(key) ? DimensionParser.parse(attributes.getString(key)) : null;
            if (size == null) {
                rest.put(key, attributes.get(key));
                continue;
            }
            ViewGroup.LayoutParams params = view.getLayoutParams();
            if (params == null) {
                params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            if (width) {
                params.width = DimensionUtil.toPixels(size.floatValue());
            } else {
                params.height = DimensionUtil.toPixels(size.floatValue());
            }
            view.setLayoutParams(params);
        }
        return rest;
    }
}
