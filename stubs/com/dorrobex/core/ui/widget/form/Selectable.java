/*
 * Stand-in for the app engine's Selectable (com.dorrobex.core.ui.widget.form): marks a form field that the
 * user selects.
 */
package com.dorrobex.core.ui.widget.form;

public interface Selectable {
}
