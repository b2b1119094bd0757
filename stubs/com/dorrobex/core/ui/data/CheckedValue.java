/*
 * Stand-in for the app engine's CheckedValue (com.dorrobex.core.ui.data): the name and value a form field
 * submits; the value is a string or a list of strings.
 */
package com.dorrobex.core.ui.data;

import java.util.List;

public class CheckedValue {
    private final String name;
    private final Object value;

    public CheckedValue(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public CheckedValue(String name, List<String> values) {
        this.name = name;
        this.value = values;
    }

    @Override
    public String toString() {
        return name + "=" + value;
    }
}
