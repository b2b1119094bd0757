/*
 * Stand-in for the app engine's LayoutChangeListener (com.dorrobex.engine.ui.event): emits "resize" with
 * the new width and height when a view's size changes.
 */
package com.dorrobex.engine.ui.event;

import android.view.View;

import com.dorrobex.engine.AppContext;
import com.dorrobex.engine.runtime.EventEmitter;

import java.util.HashMap;
import java.util.Map;

public class LayoutChangeListener implements View.OnLayoutChangeListener {
    private final AppContext app;

    public LayoutChangeListener(AppContext app) {
        this.app = app;
    }

    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop,
            int oldRight, int oldBottom) {
        EventEmitter emitter = app.getViewManager().getEmitter(view);
        if (emitter != null && (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop)) {
            Map<String, Object> data = new HashMap<String, Object>();
            data.put("width", right - left);
            data.put("height", bottom - top);
            emitter.emit("resize", data);
        }
    }
}
