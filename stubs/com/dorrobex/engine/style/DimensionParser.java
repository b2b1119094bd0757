/*
 * Stand-in for the app engine's DimensionParser (com.dorrobex.engine.style): reads a length such as "25" or
 * "25px" (a page px is a dp); null when it is none.
 */
package com.dorrobex.engine.style;

public class DimensionParser {

    public static Dimension parse(String text) {
        if (text == null) {
            return null;
        }
        try {
            return new Dimension(Float.parseFloat(text.trim().replaceFirst("px$", "")));
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
