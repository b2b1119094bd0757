/*
 * Stand-in for the app engine's EventEmitter (com.dorrobex.engine.runtime): the event channel of one view.
 * It hands each event, with the view's id, to the engine's listener (in the engine: the page's JS).
 */
package com.dorrobex.engine.runtime;

import java.util.Map;

public class EventEmitter {

    /** Receives the events of the page's views. */
    public interface Listener {
        void onEvent(String id, String name, Map<String, Object> data);
    }

    private final String id;
    private final Listener listener;

    public EventEmitter(String id, Listener listener) {
        this.id = id;
        this.listener = listener;
    }

    public String getId() {
        return id;
    }

    public void emit(String name, Map<String, Object> data) {
        listener.onEvent(id, name, data);
    }
}
