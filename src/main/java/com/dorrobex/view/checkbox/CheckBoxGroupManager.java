/*
 * Registers the "checkbox-group" component and turns item check changes in a CheckBoxGroupView
 * into "change" events. bindEvent sends "change" to bindChangeListener and leaves every other
 * event to the base class. The installed listener reads the group's tracked checkboxes each time
 * one flips and emits the values of those that are checked.
 */
package com.dorrobex.view.checkbox;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.dorrobex.engine.AppContext;
import com.dorrobex.engine.ComponentJson;
import com.dorrobex.engine.runtime.EventEmitter;
import com.dorrobex.ui.AbstractViewComponent;
import com.dorrobex.ui.ComponentFactory;
import com.dorrobex.ui.EventTarget;
import com.dorrobex.core.ui.data.EventData;
import com.bjv2.jrts.R;

import java.util.ArrayList;

/**
 * UZ框架的checkbox-group
 *
 */
public class CheckBoxGroupManager extends AbstractViewComponent {
    public CheckBoxGroupManager(AppContext context) {
        super(context);
    }

    @Override
    public View createView(ComponentJson param) {
        return createCheckBoxGroupView(param);
    }


    @Override
    public String getName() {
        return "checkbox-group";
    }


    /**
     * 复选框group 事件处理方法，主要用于提供改变事件
     * @param view 类型为 CheckBoxGroupView的视图类
     * @param eventName  事件名字符串
     * @param isListener  是否是监听
     */
    protected void bindChangeListener(final CheckBoxGroupView view, final String eventName, boolean isListener) {
        // When isListener is false, null replaces any earlier listener, so unbinding stops change
        // events.
        view.setSelectListener(isListener ? new CheckBoxGroupView.OnItemCheckListener() {
            @Override
            public void onItemChecked(CheckBoxGroupView view, CompoundButton checkBox) {
                // If the view has no emitter, nothing is collected or sent.
                EventEmitter emitter = getEmitter(view);
                if (emitter == null) {
                    return;
                }
                //收集选中项的值
                ArrayList<String> checkedValueList = new ArrayList<String>();
                // Walks the group's tracked list in order, so values appear in the order the
                // checkboxes were added; an untagged box adds an empty string here, where the
                // view's getValue uses "on".
                int childCount = view.getCount();
                for (int idx = 0; idx < childCount; idx++) {
                    CheckBox item = view.getCheckBox(idx);
                    if (item.isChecked()) {
                        String value = (String) item.getTag(R.bool.rc_enable_mentioned_message);
                        if (value == null) value = "";
                        checkedValueList.add(value);
                    }
                }
                // The event carries the whole checked list under "value", not just the box that
                // changed: with three boxes tagged v1, v2 and v3 and the first and third checked,
                // it is [v1, v3].
                EventData data = new EventData();
               data.put("value",checkedValueList);
                // The target is attached only when ComponentFactory returns one for the view.
                EventTarget target = ComponentFactory.getContext(view);
                if (target != null) {
                    data.setTarget(target);
                }
                emitter.emit("change", data);
            }
        } : null);
    }




    public void bindEvent(String name, CheckBoxGroupView view, String event, boolean isListener) {
        if ("change".equals(event)) {
            bindChangeListener(view,event,isListener);

        } else {
            super.bindEvent(name, view, event, isListener);
        }
    }

    @Override
    public void bindEvent(String name, Object target, String event, boolean isListener) {
        bindEvent(name, (CheckBoxGroupView)target, event, isListener);
    }


    /**
     * 创建 CheckBoxGroupView
     * @param param
     * @return
     */
    public CheckBoxGroupView createCheckBoxGroupView(ComponentJson param) {
        // param is not read; every group starts empty and gets its checkboxes through addView.
        return new CheckBoxGroupView(getContext());
    }

}
