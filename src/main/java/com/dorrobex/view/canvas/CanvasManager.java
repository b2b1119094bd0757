/*
 * Registers the "canvas" component: createView builds a CanvasView, invokeMethod passes a "draw"
 * call's "actions" list to that view, and detachView frees the view's bitmap before the base
 * detach runs.
 */
package com.dorrobex.view.canvas;

import android.view.View;

import com.dorrobex.engine.AppContext;
import com.dorrobex.engine.ComponentJson;
import com.dorrobex.core.bridge.InvokeParams;
import com.dorrobex.core.view.ViewHolder;
import com.dorrobex.ui.AbstractViewComponent;
import com.dorrobex.ui.ViewComponent;

import java.util.List;

/**
 * canvas 组件管理
 */
public class CanvasManager extends AbstractViewComponent {

    /**
     * One holder is shared by every canvas view this manager creates, and getViewHolder returns it
     * whatever view is passed.
     */
    private final ViewComponent<CanvasView> viewHolder;

    public CanvasManager(AppContext context) {
        super(context);
        viewHolder = new ViewComponent<>(context);
    }
    /**
     * Reads the "actions" entry as a list of action objects; CanvasView.draw later reads each
     * one's "method" and "data".
     */
    private List<ComponentJson> buildDrawArgs(ComponentJson param) {
        return param.getList("actions", ComponentJson.class);
    }
    @Override
    public View createView(ComponentJson param) {
        return newCanvasView(param);
    }

    public ViewHolder<CanvasView> getViewHolder(CanvasView view) {
        return viewHolder;
    }

    @Override
    public ViewHolder getViewHolder(Object view) {
        return getViewHolder((CanvasView) view);
    }

    /**
     * Only "draw" has an effect, any other method name is ignored, and every call returns null.
     */
    public Object invokeMethod(CanvasView view, String method, ComponentJson param, InvokeParams invoke) {
        switch (method) {
            case "draw":
                view.draw(buildDrawArgs(param));
                break;
            default:
                break;
        }

        return null;
    }

    @Override
    public Object invokeMethod(Object view, String method, ComponentJson param, InvokeParams invoke) {
        return invokeMethod((CanvasView) view, method, param, invoke);
    }

    @Override
    public String getName() {
        return "canvas";
    }


    @Override
    public void detachView(View view) {
        recycleView((CanvasView) view);
    }

    public CanvasView newCanvasView(ComponentJson param) {
        return new CanvasView(getApp());
    }

    /**
     * The bitmap is recycled first, so the view holds no drawing buffer once the base class has
     * detached it.
     */
    public void recycleView(CanvasView view) {
        view.recycleBitmap();
        super.detachView(view);
    }
}
