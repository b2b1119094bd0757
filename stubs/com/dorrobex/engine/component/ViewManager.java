/*
 * Stand-in for the app engine's ViewManager (com.dorrobex.engine.component): the page's views by id, each
 * with the emitter that carries its events to the engine's listener.
 */
package com.dorrobex.engine.component;

import android.view.View;

import com.dorrobex.engine.runtime.EventEmitter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ViewManager {
    private final Map<String, View> views = new HashMap<String, View>();
    private final Map<View, EventEmitter> emitters = new HashMap<View, EventEmitter>();
    private final EventEmitter.Listener listener;

    public ViewManager(EventEmitter.Listener listener) {
        this.listener = listener;
    }

    public void register(String id, View view) {
        views.put(id, view);
        emitters.put(view, new EventEmitter(id, listener));
    }

    public <V> V findView(String id, Class<V> type) {
        return type.cast(views.get(id));
    }

    public <V> Iterable<V> findAll(Class<V> type) {
        List<V> found = new ArrayList<V>();
        for (View view : views.values()) {
            if (type.isInstance(view)) {
                found.add(type.cast(view));
            }
        }
        return found;
    }

    public EventEmitter getEmitter(Object view) {
        return emitters.get(view);
    }

    public EventEmitter findEmitter(String id) {
        return emitters.get(views.get(id));
    }

    public void remove(String id) {
        emitters.remove(views.remove(id));
    }
}
