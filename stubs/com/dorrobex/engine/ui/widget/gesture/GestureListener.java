/*
 * Stand-in for the app engine's GestureListener (com.dorrobex.engine.ui.widget.gesture): the touch listener
 * of a view; it hands each touch to the sub-listeners that take touches and lets it through to the view.
 */
package com.dorrobex.engine.ui.widget.gesture;

import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class GestureListener implements View.OnTouchListener {
    private final List<Object> listeners = new ArrayList<Object>();

    public boolean hasListener(Class<?> type) {
        for (Object listener : listeners) {
            if (type.isInstance(listener)) {
                return true;
            }
        }
        return false;
    }

    public void addListener(Object listener) {
        listeners.add(listener);
    }

    public void removeListener(Class<?> type) {
        for (int i = listeners.size() - 1; i >= 0; i--) {
            if (type.isInstance(listeners.get(i))) {
                listeners.remove(i);
            }
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        for (Object listener : listeners) {
            if (listener instanceof View.OnTouchListener) {
                ((View.OnTouchListener) listener).onTouch(view, event);
            }
        }
        return false;
    }
}
