/*
 * Stand-in for the app engine's ComponentBase (com.dorrobex.engine.component): the base of a component's
 * per-view delegate.
 */
package com.dorrobex.engine.component;

import com.dorrobex.core.view.ViewHolder;

public abstract class ComponentBase<T> implements ViewHolder<T> {
}
