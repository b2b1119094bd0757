/*
 * Stand-in for the app engine's ComponentHandler (com.dorrobex.engine.component): what the engine calls on
 * the handler of a component type to create, attach, style, bind, call and detach its views.
 */
package com.dorrobex.engine.component;

import com.dorrobex.core.bridge.InvokeParams;
import com.dorrobex.engine.ComponentJson;

public interface ComponentHandler {

    String getName();

    Object create(String id, ComponentJson node);

    void attachView(String id, Object view);

    void applyAttributes(Object view, ComponentJson attributes);

    void bindEvent(String id, Object view, String eventName, boolean bind);

    Object getProperty(Object view, String name);

    Object invokeMethod(Object view, String method, ComponentJson param, InvokeParams invoke);

    void detach(Object view);
}
