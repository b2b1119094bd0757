/*
 * Stand-in for the app engine's EventChecker (com.dorrobex.engine.ui.event): tells the click event, which
 * the engine binds as a click listener, from the others.
 */
package com.dorrobex.engine.ui.event;

public class EventChecker {

    public static boolean isValid(String eventName) {
        return "click".equals(eventName);
    }
}
