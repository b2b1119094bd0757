/*
 * Stand-in for the app engine's ViewHolder (com.dorrobex.core.view): the per-view delegate of a component,
 * the engine's ComponentDelegate under its older name.
 */
package com.dorrobex.core.view;

import com.dorrobex.engine.component.ComponentDelegate;

public interface ViewHolder<T> extends ComponentDelegate<T> {
}
