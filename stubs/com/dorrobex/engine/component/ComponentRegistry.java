/*
 * Stand-in for the app engine's component registry (com.dorrobex.engine.component): the handler of each
 * component type, as the engine registers them.
 */
package com.dorrobex.engine.component;

import java.util.HashMap;
import java.util.Map;

public class ComponentRegistry {
    private final Map<String, ComponentHandler> handlers = new HashMap<String, ComponentHandler>();

    public void register(ComponentHandler handler) {
        handlers.put(handler.getName(), handler);
    }

    public ComponentHandler find(String type) {
        return handlers.get(type);
    }
}
