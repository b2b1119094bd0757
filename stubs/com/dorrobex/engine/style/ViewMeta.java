/*
 * Stand-in for the app engine's ViewMeta (com.dorrobex.engine.style): what the page's style sheet gives a
 * view, as attributes.
 */
package com.dorrobex.engine.style;

import com.dorrobex.engine.ComponentJson;

public interface ViewMeta {

    ComponentJson getAttributes();
}
