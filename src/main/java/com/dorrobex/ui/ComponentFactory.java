/*
 * Turns ComponentJson node trees into Android views and later pushes data into them. buildTree
 * recurses through children, and createView resolves each node's component handler, creates and
 * registers the view, applies static attributes, records $bind expressions in a BindingMap tag and
 * binds the listed events. Per-view state, binding maps, unique ids and list indexes live in view
 * tags, and getViewState creates the ViewState lazily. bindData then walks a built tree, filling
 * BindableView children through the app's data binder and other views through their recorded
 * binding paths.
 */
package com.dorrobex.ui;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.dorrobex.engine.AppContext;
import com.dorrobex.engine.ComponentJson;
import com.dorrobex.engine.runtime.ErrorFactory;
import com.dorrobex.engine.component.ComponentHandler;
import com.dorrobex.engine.ui.widget.list.BindableView;
import com.bjv2.jrts.R;

import java.util.List;

/**
 * A factory class is responsible for creating native views by {@link ComponentJson} view descripter,
 * and binding data on views.
 */
public class ComponentFactory {
    /**
     * Equals 5, the length of the $bind marker that isBindingExpression checks for.
     */
    static final int BIND_PREFIX_LENGTH = "$bind".length();

    /**
     * Shared by all views and only ever incremented, so each setViewId call yields a new suffix.
     */
    static int tagCounter = 0;


    /**
     * Create a view by view descripter
     * @param jsonNode view descripter
     */
    private static View createView(AppContext appContext, ComponentJson jsonNode) {
        if (jsonNode == null) {
            return null;
        }
        // create view by type in view descripter
        String type = jsonNode.getString("type");
        // Text nodes and unknown types produce no view; an unknown type is also reported to the
        // error reporter.
        if (isTextNode(type)) { // skip text node
            return null;
        }
        ComponentHandler componentHandler = resolveComponent(appContext, type);
        if (componentHandler == null) {
            appContext.getErrorReporter().report(ErrorFactory.create("Component create a not suport type: " + type));
            return null;
        }
        String id = jsonNode.getString("id");
        // After creation the view gets a unique id tag, is registered in the ViewManager under the
        // plain JSON id, and gets a ComponentContext holding id and type. attachView then wires
        // listeners and defaults, and only after that are the node's own attributes applied.
        View view = (View) componentHandler.create(id, jsonNode);
        if (view != null) {
            // add id to view tag for binding data
            setViewId(view, id);
            appContext.getViewManager().register(id, view);
            getViewState(view).setContext(new ComponentContext(id, type));
            componentHandler.attachView(id, view);

            // apply style on view, style in attributes
            ComponentJson attributes = getAttributes(jsonNode);
            if (attributes != null && !attributes.isEmpty()) {
                ComponentJson attrs = new ComponentJson();

                // copy static style in attributes, filter binding expression and record it.
                for (String key: attributes.keys()) {
                    Object value = attributes.get(key);
                    if (value == null) {
                        continue;
                    }
                    String strValue = value.toString();
                    // Binding values are kept out of attrs and stored in the view's BindingMap
                    // instead, which is created with the node type the first time it is needed.
                    if (isBindingExpression(strValue)) {
                        // get exists map by tag
                        BindingMap map = getBindingMap(view);
                        if (map == null) {
                            // not exist yet, create it
                            map = new BindingMap(type);
                            ComponentFactory.setBindingMap(view, map);
                        }
                        // Strips the marker and one separator character. For example,
                        // $bind.user.name has length 15, so the cut is at 6 and the path is
                        // user.name. A bare $bind gives an empty path, which bindProperty treats
                        // as binding the whole data object.
                        int length = BIND_PREFIX_LENGTH;
                        if (strValue.length() > BIND_PREFIX_LENGTH) {
                            length ++;
                        }
                        String path = strValue.substring(length);// strip "$bind" prefix and its separator
                        map.addBinding(key, path);

                        // remove binding item from style map
                        continue;
                    }
                    attrs.put(key, value);
                }

                componentHandler.applyAttributes(view, attrs);
            }

            // binding events
            List<String> eventNames = jsonNode.getList("events", String.class);
            if (eventNames != null && eventNames.size() > 0) {
                for (String eventName: eventNames) {
                    componentHandler.bindEvent(id, view, eventName, true);
                }
            }
        } else {
            appContext.getErrorReporter().report(ErrorFactory.create("Component create failed: " + type));
        }

        return view;
    }


    /**
     * Returns null for a null node, a failed creation, or a top-level view that is not a
     * BindableView; otherwise the top view becomes the root for the whole subtree. A node whose
     * view fails is skipped together with its children. Each added child triggers onChildAdded on
     * the root, and a node with children must produce a ViewGroup for the cast to succeed.
     */
    public static View buildTree(AppContext appContext, final BindableView root, ComponentJson jsonNode) {
        if (jsonNode == null) {
            return null;
        }
        View parent = createView(appContext, jsonNode);
        if (parent == null) {
            // ignore view when creating is fail.
            return null;
        }
        if (root == null && !(parent instanceof BindableView)) {
            return null;
        }
        // parent must be ViewGroup and attach children
        final BindableView rootView = root == null ? (BindableView) parent : root;
        List<ComponentJson> children = jsonNode.getList("children", ComponentJson.class);
        if (children != null) {
            for (ComponentJson jsonChild: children) {
                View child = buildTree(appContext, rootView, jsonChild);
                if (child != null) {
                    ((ViewGroup)parent).addView(child);
                    // raise view create and added callback
                    rootView.onChildAdded(child);
                }
            }
        }
        return parent;
    }

    public static ComponentJson getAttributes(ComponentJson jsonNode) {
        ComponentJson attrs = null;
        if (jsonNode != null) {
            attrs = jsonNode.getObject("attributes");
        }

        return attrs;
    }

    public static ComponentHandler resolveComponent(AppContext appContext, String type) {
        return appContext.getComponentRegistry().find(type);
    }

    public static String getTypeName(View view) {
        return getViewState(view).getTypeName();
    }

    /**
     * Builds a JavaScript object literal as a string. For methods a and b it returns
     * ({a:function(){this.callMethod('a', arguments[0], arguments[1]);},b:function(){...}}), with
     * commas only between members. Null or empty input gives {} without the parentheses.
     */
    public static String buildCallbackScript(String[] methods) {
        final String JS_BODY = "this.callMethod('";
        if (methods == null || methods.length == 0) {
            return "{}";
        }
        StringBuffer func = new StringBuffer();
        func.append("({");

        int length = methods.length;

        for (int i = 0; i < length; i++) {
            String value = methods[i];
            func.append(value + ":function(){" + JS_BODY + value + "', arguments[0], arguments[1]);}");
            if (i != length - 1) {
                func.append(",");
            }
        }

        func.append("})");

        return func.toString();
    }

    public static void setIndex(View view, int index) {
        view.setTag(R.id.listIndex, index);
    }

    /**
     * A node without attributes leaves the view state untouched.
     */
    public static void setAttributes(View view, ComponentJson componentJson) {
        ComponentJson attributes = ComponentFactory.getAttributes(componentJson);
        if (attributes == null) {
            return;
        }

        getViewState(view).setAttributes(attributes);
    }

    public static void setBindingMap(View view, BindingMap map) {
        view.setTag(R.bool.rc_typing_status, map);
    }

    public static void setTypeName(View view, String componentName) {
        getViewState(view).setTypeName(componentName);
    }

    public static void setProperty(View view, String key, Object value) {
        getViewState(view).setProperty(key, value);
    }

    /**
     * There are two paths. A BindableView with a data key turns ComponentJson data into a map,
     * asks the app's data binder for per-child data, and applies each key's object to the child
     * found under that key, using the handler for the child's tagName; its children are not walked
     * further here. Any other view applies its recorded bindings, then recurses into every child
     * with the same data and position.
     */
    public static void bindData(AppContext appContext, View view, Object data, int position) {
        if (view instanceof BindableView) {// has sub bindable.
            BindableView bindableView = (BindableView) view;
            String dataKey = bindableView.getDataKey();
            if (dataKey != null)
            {
                if (data instanceof ComponentJson) { data = ComponentJson.toMap((ComponentJson)data); }

                Object newData = null;
                try {
                    // A binder failure is logged and leaves newData null, so nothing is applied
                    // for this view.
                    newData = appContext.getDataBinder().bind(dataKey, data, position);
                } catch (Exception e) {
                    appContext.getErrorReporter().log(ErrorFactory.create(e, "bind cell data error.")); // 无法动态绑定数据时，报警
                }
                if (newData != null) {
                    ComponentJson cellData = ComponentJson.wrap(newData);
                    for (String key: cellData.keys()) {
                        View target = bindableView.findChild(key);
                        if (target != null) {
                            ComponentJson value = cellData.getObject(key);
                            applyComponentAttributes(appContext, target, (String) getContext(target).get("tagName"), value);
                        }
                    }
                }
            }
        } else {
            BindingMap map = getBindingMap(view);
            if (map != null) {// has binding for component
                for (String key: map.keySet()) {
                    String path = map.get(key);

                    bindProperty(appContext, view, map.getType(), key, path, data);
                }
            }

            if (view instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) view;
                int length = viewGroup.getChildCount();

                for (int i = 0; i < length; i++) {
                    View child = viewGroup.getChildAt(i);
                    bindData(appContext, child, data, position);
                }
            }
        }
    }

    /**
     * Null data means nothing is applied; otherwise the type must resolve to a registered handler.
     */
    private static void applyComponentAttributes(AppContext appContext, View view, String type, ComponentJson data) {
        if (data == null) {
            return;
        }

        resolveComponent(appContext, type).applyAttributes(view, data);
    }

    /**
     * An empty path binds the whole data object. A non-empty path is looked up only when the data
     * is a ComponentJson, so other data types yield nothing. A null result leaves the attribute
     * unchanged rather than clearing it.
     */
    private static void bindProperty(AppContext appContext, View view, String type, String key, String path, Object data) {
        Object value = data;

        if (!TextUtils.isEmpty(path)) {
            if (data instanceof ComponentJson) {
                value = ((ComponentJson) data).getValue(path);
            } else {
                value = null;
            }

        }

        if (value == null) {
            return;
        }

        // Only the single bound attribute is applied, through the handler resolved from the type
        // stored in the BindingMap.
        resolveComponent(appContext, type).applyAttributes(view, ComponentJson.of(key, value));
    }

    public static boolean isBindingExpression(String propertyValue) {
        if (propertyValue == null) {
            return false;
        }
        return propertyValue.startsWith("$bind");
    }

    public static String getBindingKey(View view) {
        return getViewState(view).getBindingKey();
    }

    public static void setBindingKey(View view, String bindingKey) {
        getViewState(view).setBindingKey(bindingKey);
    }

    public static boolean isTextNode(String value) {
        return value != null && "#text".equals(value);
    }

    /**
     * Created and attached on first access, so callers never get null; getContext, by contrast,
     * reads the tag without creating one.
     */
    public static ViewState getViewState(View view) {
        ViewState viewState = (ViewState) view.getTag(R.bool.rc_wipe_out_notification_message);
        if (viewState == null) {
            viewState = new ViewState();
            view.setTag(R.bool.rc_wipe_out_notification_message, viewState);
        }

        return viewState;
    }

    /**
     * Reverses nextUniqueId: btn_t_3 gives btn. Cutting at the last _t_ keeps an id that itself
     * contains _t_ intact, and an id with no _t_ makes substring throw.
     */
    public static String getBaseId(String viewId) {
        return viewId.substring(0, viewId.lastIndexOf("_t_"));
    }

    /**
     * The unique string goes in the vid tag and its hash becomes the Android view id; for example,
     * id btn on the third call becomes btn_t_3.
     */
    public static void setViewId(View view, String id) {
        String uid = nextUniqueId(id);
        view.setTag(R.id.vid, uid);
        view.setId(uid.hashCode());
    }

    public static ComponentContext getContext(View view) {
        ViewState viewState = (ViewState) view.getTag(R.bool.rc_wipe_out_notification_message);
        if (viewState != null) {
            return viewState.getContext();
        }

        return null;
    }

    private static String nextUniqueId(String id) {
        tagCounter++;
        return id + "_t_" + tagCounter;
    }

    public static boolean hasProperty(View view, String name) {
        ViewState viewState = getViewState(view);

        return viewState != null && viewState.hasProperty(name);
    }

    public static BindingMap getBindingMap(View view) {
        return (BindingMap) view.getTag(R.bool.rc_typing_status);
    }

    public static String getViewId(View view) {
        return (String) view.getTag(R.id.vid);
    }

    /**
     * Null when setIndex was never called on this view.
     */
    public static Integer getIndex(View view) {
        return (Integer) view.getTag(R.id.listIndex);
    }
}
