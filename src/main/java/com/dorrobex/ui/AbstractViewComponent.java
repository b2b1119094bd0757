/*
 * Base for components that wrap one Android view type. A subclass supplies createView, and
 * createTaggedView stamps the result with the component's tag key so later lookups can find its
 * handler. attachView registers a GestureListener and the focus handler, stored in the shared
 * BindingManager under the view id, then applies default and stored meta attributes. bindEvent
 * adds or removes gesture, scroll and layout listeners that depend on that stored GestureListener.
 * detachView undoes this: it detaches nested components, removes the view from its parent and
 * drops its ViewManager and BindingManager entries.
 */
package com.dorrobex.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.dorrobex.engine.AppContext;
import com.dorrobex.engine.ComponentJson;
import com.dorrobex.engine.input.TouchEventFilter;
import com.dorrobex.engine.runtime.EventEmitter;
import com.dorrobex.engine.component.BindingManager;
import com.dorrobex.engine.component.ComponentDelegate;
import com.dorrobex.engine.component.EventComponent;
import com.dorrobex.engine.component.ViewManager;
import com.dorrobex.engine.style.ViewMeta;
import com.dorrobex.engine.ui.widget.gesture.GestureListener;
import com.dorrobex.engine.ui.event.EventChecker;
import com.dorrobex.engine.ui.event.FocusHandler;
import com.dorrobex.engine.ui.event.LayoutChangeListener;
import com.dorrobex.engine.ui.event.ScrollListener;
import com.dorrobex.engine.ui.event.ViewEventBinder;
import com.dorrobex.engine.ui.attr.AttributeHelper;
import com.bjv2.jrts.R;

public abstract class AbstractViewComponent<T extends View> extends EventComponent {
    /**
     * The names given to TouchEventFilter, which bindEvent uses to decide whether an event
     * installs or removes the scroll listener.
     */
    private static final String[]    TOUCH_EVENTS = {"touchstart", "touchmove", "touchend", "touchcancel", "longpress"};
    private AttributeHelper          attributeHelper;
    private final AppContext         app;
    private final TouchEventFilter   touchEventFilter;

    public AbstractViewComponent(AppContext app){
        this.app = app;
        this.attributeHelper = AttributeHelper.create(app);
        this.touchEventFilter = new TouchEventFilter(TOUCH_EVENTS);
    }

    /**
     * Walks children from the last index down, because a child's detach may remove it from root
     * and shift the indices of children not yet visited. Only children with an emitter are
     * detached, through the handler looked up by the type string stored in their tagKey tag.
     */
    private void detachChildren(ViewGroup root) {
        for (int i = root.getChildCount() - 1; i >= 0; i--) {
            View child = root.getChildAt(i);
            EventEmitter emitter = getEmitter(child);
            if (emitter != null) {
                String type = (String) child.getTag(R.id.tagKey);

                app.getComponentRegistry().find(type).detach(child);
            }
        }
    }

    /**
     * Relies on the GestureListener that registerTouchListeners stored under this id, so
     * attachView must have run first. The hasListener check keeps repeated touch bindings from
     * stacking more than one ScrollListener.
     */
    private void addScrollListener(String id) {
        GestureListener gestureListener = getBoundObject(id, GestureListener.class);
        if (!gestureListener.hasListener(ScrollListener.class)) {
            gestureListener.addListener(new ScrollListener(app, findView(id)));
        }
    }

    private void removeScrollListener(String id) {
        getBoundObject(id, GestureListener.class).removeListener(ScrollListener.class);
    }

    /**
     * The listener is also stored in the BindingManager under the id, which is how
     * removeLayoutListener gets the same instance back to unregister it.
     */
    private void addLayoutListener(String id) {
        LayoutChangeListener listener = new LayoutChangeListener(app);
        findView(id).addOnLayoutChangeListener(listener);
        getBindingManager().register(id, listener);
    }

    private void removeLayoutListener(String id) {
        View target = findView(id);
        LayoutChangeListener listener = getBindingManager().take(id, LayoutChangeListener.class);
        target.removeOnLayoutChangeListener(listener);
    }

    /**
     * Returns null here, so any subclass used through createTaggedView must override it; otherwise
     * setting the tag there fails on a null view.
     */
    public T createView(ComponentJson jsonValue) {
        return null;
    }

    protected View findView(String id) {
        return getViewManager().findView(id, View.class);
    }

    public Object getProperty(T target, String name) {
        // The reserved name bridge-object is answered by the component itself. Every other name
        // goes to the delegate attached to the view, and null comes back when there is none.
        if ("bridge-object".equals(name)) {
            return getBridgeObject();
        }

        ComponentDelegate<T> handler = getDelegate(target);
        if (handler != null) {
            return handler.getProperty(target, name);
        }

        return null;
    }

    @Override
    public Object getProperty(Object target, String name) {
        return getProperty((T) target, name);
    }

    @Override
    public Object create(String name, ComponentJson attributes) {
        return createTaggedView(name, attributes);
    }

    public final <E> E getBoundObject(String id, Class<E> clazz) {
        return getBindingManager().get(id, clazz);
    }

    public void detachView(T target) {
        // Null is ignored. The order is: nested components are detached first, then the view
        // leaves its parent, then its emitter id removes its ViewManager and BindingManager
        // entries, which happens only when an emitter exists.
        if (target == null) {
            return;
        }
        if (target instanceof ViewGroup) {
            detachChildren((ViewGroup) target);
        }
        ViewGroup parent = (ViewGroup) target.getParent();
        if (parent != null) {
            parent.removeView(target);
        }
        // remove view from binding manager and others.
        EventEmitter emitter = getEmitter(target);
        if (emitter != null) {
            String viewId = emitter.getId();

            getViewManager().remove(viewId);
            getBindingManager().unregister(viewId);
        }
    }

    public void applyAttributes(T view, ComponentJson attributes) {
        // The helper applies first, and the map it returns replaces the input. Only a non-null,
        // non-empty result is passed to the view's delegate; with no delegate it is dropped.
        attributes = attributeHelper.apply(view, attributes);

        if (attributes != null && !attributes.isEmpty()) {
            ComponentDelegate<T> handler = getDelegate(view);
            if (handler != null) {
                handler.applyAttributes(view, attributes);
            }
        }
    }

    @Override
    public void applyAttributes(Object view, ComponentJson attributes) {
        applyAttributes((T) view, attributes);
    }

    public void attachView(String id, T target) {
        if (target != null) {
            // Touch listeners are registered first so the GestureListener already exists in the
            // BindingManager for later bindEvent and scroll listener calls.
            registerTouchListeners(id, target);

            // Subclass defaults come first and the ViewMeta attributes stored for this view are
            // merged in after them, then everything goes through applyAttributes once. With
            // neither present, an empty map is still applied.
            ComponentJson defaultAttributes = getDefaultAttributes();
            if (defaultAttributes == null) {
                defaultAttributes = new ComponentJson();
            }
            ViewMeta viewMeta = app.getViewMetaStore().find(target);
            if (viewMeta != null) {
                defaultAttributes.putAll(viewMeta.getAttributes());
            }

            applyAttributes(target, defaultAttributes);
        }
    }

    public void bindEvent(String componentId, View target, String eventName, boolean bind) {
        // Events that EventChecker accepts are bound on the base view. A unique id such as btn_t_3
        // yields base id btn, and if a view is registered under btn, its emitter and
        // GestureListener are used instead of the target's own. The method then returns, so the
        // resize switch is not reached.
        if (EventChecker.isValid(eventName)) {
            View source = target;
            String viewId = ComponentFactory.getViewId(target);
            if (viewId != null) {
                View baseView = findView(ComponentFactory.getBaseId(viewId));
                if (baseView != null) {
                    source = baseView;
                }
            }

            EventEmitter emitter = getEmitter(source);
            // The source view must have an emitter, since its id selects the GestureListener.
            GestureListener listener = getBoundObject(emitter.getId(), GestureListener.class);

            ViewEventBinder.bind(target, eventName, bind, emitter, listener);
            return;
        } else if (touchEventFilter.isTouchEvent(eventName)) {
            // A matching touch binding adds the scroll listener and makes the view clickable. A
            // matching release, checked against the component's emitter, removes the listener.
            // Touch events then fall through to the switch, which acts only on resize.
            if (touchEventFilter.matchesTouch(eventName, bind)) {
                addScrollListener(componentId);
                target.setClickable(true);
            } else if (touchEventFilter.matchesRelease(eventName, bind, findEmitter(componentId))) {
                removeScrollListener(componentId);
            }
        }

        // For resize, true adds a layout change listener and false takes the stored one back and
        // removes it.
        switch (eventName) {
            case "resize":
                if (bind) {
                    addLayoutListener(componentId);
                } else {
                    removeLayoutListener(componentId);
                }
                break;
        }
    }

    @Override
    public void attachView(String id, Object view) {
        attachView(id, (T) view);
    }

    @Override
    public void bindEvent(String id, Object view, String eventName, boolean bind) {
        bindEvent(id, (View)view, eventName, bind);
    }

    protected View findNativeView(String selector) {
        return app.findView(selector);
    }

    /**
     * The tag key written under tagKey is the type string that detachChildren later reads to find
     * the handler for this view.
     */
    public final T createTaggedView(String id, ComponentJson attributes) {
        T target = createView(attributes);
        // update view state tag key.
        target.setTag(R.id.tagKey, getTagKey());
        return target;
    }

    @Override
    public void detach(Object view) {
        detachView((T) view);
    }

    /**
     * One GestureListener per id is stored in the BindingManager. The app's FocusHandler is added
     * to it as a sub-listener and is also set as the view's focus change listener, so the same
     * handler sees both touches and focus changes.
     */
    protected void registerTouchListeners(String id, View target) {
        GestureListener listener = new GestureListener();
        getBindingManager().register(id, listener);

        FocusHandler focusHandler =  app.getFocusHandler();
        listener.addListener(focusHandler);
        // register touch listener
        target.setOnTouchListener(listener);
        target.setOnFocusChangeListener(focusHandler);
    }

    public final EventEmitter getEmitter(Object view) {
        return getViewManager().getEmitter(view);
    }

    public final EventEmitter findEmitter(String id) {
        return getViewManager().findEmitter(id);
    }

    public ComponentJson getDefaultAttributes() {
        return  null;
    }

    public final Context getContext(){
        return app.getContext();
    }

    public final AppContext getApp(){
        return app;
    }

    public final ViewManager getViewManager(){
        return app.getViewManager();
    }

    public final BindingManager getBindingManager(){
        return app.getBindingManager();
    }
}
