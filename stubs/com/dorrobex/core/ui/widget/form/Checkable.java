/*
 * Stand-in for the app engine's Checkable (com.dorrobex.core.ui.widget.form): a form field that can be
 * checked: its value, reset, and its kind.
 */
package com.dorrobex.core.ui.widget.form;

import com.dorrobex.core.ui.data.CheckedValue;

public interface Checkable {

    CheckedValue getValue();

    void reset();

    int getType();
}
