package com.dorrobex.ui;

import java.util.HashMap;

/**
 * The data bindings of a view: each attribute bound by a "$bind" expression, to its path in the data.
 * Kept in a view tag with the component type that applies the bound values.
 */
public class BindingMap extends HashMap<String, String> {
    private final String type;

    public BindingMap(String type) {
        this.type = type;
    }

    public void addBinding(String key, String path) {
        put(key, path);
    }

    public String getType() {
        return type;
    }
}
