package com.dorrobex.ui;

import java.util.HashMap;

/**
 * The context of a component view: its id and component type, which events carry as their target.
 */
public class ComponentContext extends HashMap<String, Object> implements EventTarget {

    public ComponentContext(String id, String tagName) {
        put("id", id);
        put("tagName", tagName);
    }
}
