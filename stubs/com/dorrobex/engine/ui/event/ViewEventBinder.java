/*
 * Stand-in for the app engine's ViewEventBinder (com.dorrobex.engine.ui.event): binds a click-like event of
 * a view as its click listener, which emits the event through the emitter given.
 */
package com.dorrobex.engine.ui.event;

import android.view.View;

import com.dorrobex.engine.runtime.EventEmitter;
import com.dorrobex.engine.ui.widget.gesture.GestureListener;

import java.util.HashMap;

public class ViewEventBinder {

    public static void bind(View target, final String eventName, boolean bind, final EventEmitter emitter,
            GestureListener listener) {
        target.setOnClickListener(bind ? new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                emitter.emit(eventName, new HashMap<String, Object>());
            }
        } : null);
    }
}
