/*
 * Stand-in for the app engine's EventData (com.dorrobex.core.ui.data): the data of an event, with its target.
 */
package com.dorrobex.core.ui.data;

import com.dorrobex.ui.EventTarget;

import java.util.HashMap;

public class EventData extends HashMap<String, Object> {

    public void setTarget(EventTarget target) {
        put("target", target);
    }
}
