/*
 * Stand-in for the app engine's data binder (com.dorrobex.engine): in the engine the page's JS works out the
 * data of a list cell. Here a cell's data is the entry of the list data under the cell's data key.
 */
package com.dorrobex.engine;

import java.util.Map;

public class DataBinder {

    public Object bind(String dataKey, Object data, int position) throws Exception {
        return ((Map<?, ?>) data).get(dataKey);
    }
}
