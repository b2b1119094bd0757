/*
 * Stand-in for the app engine's ScrollListener (com.dorrobex.engine.ui.event): emits touchstart,
 * touchmove, touchend and touchcancel, with the point in the view, for the touches of a view.
 */
package com.dorrobex.engine.ui.event;

import android.view.MotionEvent;
import android.view.View;

import com.dorrobex.engine.AppContext;
import com.dorrobex.engine.runtime.EventEmitter;

import java.util.HashMap;
import java.util.Map;

public class ScrollListener implements View.OnTouchListener {
    private static final String[] NAMES = { "touchstart", "touchend", "touchmove", "touchcancel" };
    private final AppContext app;
    private final View view;

    public ScrollListener(AppContext app, View view) {
        this.app = app;
        this.view = view;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        EventEmitter emitter = app.getViewManager().getEmitter(view);
        int action = event.getActionMasked();
        if (emitter != null && action < NAMES.length) {
            Map<String, Object> data = new HashMap<String, Object>();
            data.put("x", event.getX());
            data.put("y", event.getY());
            emitter.emit(NAMES[action], data);
        }
        return false;
    }
}
