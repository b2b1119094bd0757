/*
 * Stand-in for the app engine's AppContext (com.dorrobex.engine): what a component reaches the engine
 * through. It holds the engine's services for one page: the component registry, the view and binding
 * managers, the data binder and the error reporter. Events that views emit go to the listener given here.
 */
package com.dorrobex.engine;

import android.content.Context;
import android.view.View;

import com.dorrobex.engine.component.BindingManager;
import com.dorrobex.engine.component.ComponentRegistry;
import com.dorrobex.engine.component.ViewManager;
import com.dorrobex.engine.log.ErrorReporter;
import com.dorrobex.engine.runtime.EventEmitter;
import com.dorrobex.engine.style.ViewMetaStore;
import com.dorrobex.engine.ui.event.FocusHandler;

public class AppContext {
    private final Context context;
    private final ComponentRegistry componentRegistry = new ComponentRegistry();
    private final ViewManager viewManager;
    private final BindingManager bindingManager = new BindingManager();
    private final ViewMetaStore viewMetaStore = new ViewMetaStore();
    private final FocusHandler focusHandler = new FocusHandler();
    private final ErrorReporter errorReporter = new ErrorReporter();
    private final DataBinder dataBinder = new DataBinder();

    public AppContext(Context context, EventEmitter.Listener listener) {
        this.context = context;
        this.viewManager = new ViewManager(listener);
    }

    public Context getContext() {
        return context;
    }

    public ComponentRegistry getComponentRegistry() {
        return componentRegistry;
    }

    public ViewManager getViewManager() {
        return viewManager;
    }

    public BindingManager getBindingManager() {
        return bindingManager;
    }

    public ViewMetaStore getViewMetaStore() {
        return viewMetaStore;
    }

    public FocusHandler getFocusHandler() {
        return focusHandler;
    }

    public ErrorReporter getErrorReporter() {
        return errorReporter;
    }

    public DataBinder getDataBinder() {
        return dataBinder;
    }

    /** The view registered under the given id. */
    public View findView(String selector) {
        return viewManager.findView(selector, View.class);
    }
}
