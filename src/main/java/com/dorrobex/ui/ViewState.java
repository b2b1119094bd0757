package com.dorrobex.ui;

import com.dorrobex.engine.ComponentJson;

import java.util.HashMap;
import java.util.Map;

/**
 * The state of a view kept in a view tag: its type name, attributes, properties, binding key and context.
 */
public class ViewState {
    private String typeName;
    private ComponentJson attributes;
    private final Map<String, Object> properties = new HashMap<String, Object>();
    private String bindingKey;
    private ComponentContext context;

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public void setAttributes(ComponentJson attributes) {
        this.attributes = attributes;
    }

    public void setProperty(String key, Object value) {
        properties.put(key, value);
    }

    public boolean hasProperty(String key) {
        return properties.containsKey(key);
    }

    public String getBindingKey() {
        return bindingKey;
    }

    public void setBindingKey(String bindingKey) {
        this.bindingKey = bindingKey;
    }

    public ComponentContext getContext() {
        return context;
    }

    public void setContext(ComponentContext context) {
        this.context = context;
    }
}
