/*
 * Stand-in for the app engine's EventComponent (com.dorrobex.engine.component): the base of a component
 * handler. A component has no per-view delegate, bridge object or methods unless it gives them; its views
 * are tagged with its name.
 */
package com.dorrobex.engine.component;

import com.dorrobex.core.bridge.InvokeParams;
import com.dorrobex.engine.ComponentJson;

public abstract class EventComponent implements ComponentHandler {

    public ComponentDelegate getViewHolder(Object view) {
        return null;
    }

    public ComponentDelegate getDelegate(Object view) {
        return getViewHolder(view);
    }

    public Object getBridgeObject() {
        return null;
    }

    public Object getTagKey() {
        return getName();
    }

    @Override
    public Object invokeMethod(Object view, String method, ComponentJson param, InvokeParams invoke) {
        return null;
    }
}
