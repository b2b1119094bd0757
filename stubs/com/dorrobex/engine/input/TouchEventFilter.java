/*
 * Stand-in for the app engine's TouchEventFilter (com.dorrobex.engine.input): tells touch events from others.
 * Binding one adds the touch listener of a view, unbinding one removes it.
 */
package com.dorrobex.engine.input;

import com.dorrobex.engine.runtime.EventEmitter;

import java.util.Arrays;
import java.util.List;

public class TouchEventFilter {
    private final List<String> events;

    public TouchEventFilter(String[] events) {
        this.events = Arrays.asList(events);
    }

    public boolean isTouchEvent(String eventName) {
        return events.contains(eventName);
    }

    public boolean matchesTouch(String eventName, boolean bind) {
        return bind;
    }

    public boolean matchesRelease(String eventName, boolean bind, EventEmitter emitter) {
        return !bind;
    }
}
