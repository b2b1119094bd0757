/*
 * Stand-in for the app engine's BindingManager (com.dorrobex.engine.component): the listeners and helpers
 * bound to each view id, looked up by their class.
 */
package com.dorrobex.engine.component;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BindingManager {
    private final Map<String, List<Object>> bound = new HashMap<String, List<Object>>();

    public void register(String id, Object object) {
        List<Object> objects = bound.get(id);
        if (objects == null) {
            objects = new ArrayList<Object>();
            bound.put(id, objects);
        }
        objects.add(object);
    }

    public <E> E get(String id, Class<E> type) {
        List<Object> objects = bound.get(id);
        if (objects != null) {
            for (Object object : objects) {
                if (type.isInstance(object)) {
                    return type.cast(object);
                }
            }
        }
        return null;
    }

    public <E> E take(String id, Class<E> type) {
        E object = get(id, type);
        if (object != null) {
            bound.get(id).remove(object);
        }
        return object;
    }

    public void unregister(String id) {
        bound.remove(id);
    }
}
