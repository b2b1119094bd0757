package com.dorrobex.ui;

/**
 * The target an event names, as its "target" field.
 */
public interface EventTarget {
}
