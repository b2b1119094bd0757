/*
 * Stand-in for the app engine's Dimension (com.dorrobex.engine.style): a length of the page, in dp.
 */
package com.dorrobex.engine.style;

public class Dimension {
    private final float value;

    public Dimension(float value) {
        this.value = value;
    }

    public float floatValue() {
        return value;
    }
}
