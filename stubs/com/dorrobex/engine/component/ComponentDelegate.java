/*
 * Stand-in for the app engine's ComponentDelegate (com.dorrobex.engine.component): the per-view part of a
 * component, which reads its properties and applies the attributes the engine does not apply itself.
 */
package com.dorrobex.engine.component;

import com.dorrobex.engine.ComponentJson;

public interface ComponentDelegate<T> {

    Object getProperty(T target, String name);

    void applyAttributes(T target, ComponentJson attributes);
}
