/*
 * Registers the "checkbox" component: builds CheckBoxView instances through the button base class,
 * maps the checked, value and name attributes onto them, and defaults to a height and width of 25.
 */
package com.dorrobex.view.checkbox;

import android.view.Gravity;
import android.widget.Button;
import android.widget.CheckBox;

import com.dorrobex.engine.AppContext;
import com.dorrobex.engine.ComponentJson;
import com.dorrobex.core.ui.widget.text.TransformMethod;
import com.dorrobex.core.ui.widget.button.BaseButtonManager;
import com.dorrobex.ui.ComponentFactory;
import com.bjv2.jrts.R;

public class CheckBoxManager extends BaseButtonManager {

    protected  String typeName = "checkbox";
    /**
     * 构造
     */
    public CheckBoxManager(AppContext context) {
        super(context);
    }

    /**
     * 获取其类的组件名
     */
    @Override
    public String getName() {
        return typeName ;
    }

    /**
     * 创建checkbox
     *
     */
    @Override
    public Button createButton(ComponentJson param) {
        return createCheckBox(param);
    }

    public CheckBox createCheckBox(ComponentJson param) {
        CheckBoxView checkBox = new CheckBoxView(getContext());
        checkBox.setGravity(Gravity.START);
        checkBox.setTransformationMethod(new TransformMethod());
        return checkBox;
    }

    /**
     * 应用 checked、value 与 name 属性
     */
    @Override
    public void applyAttributes(Button view, ComponentJson attributes) {
        super.applyAttributes(view, attributes);
        // Boolean.parseBoolean is true only for "true" in any letter case, so "1" or "checked"
        // unchecks the box.
        if (attributes.get("checked") != null) {
            ((CheckBox) view).setChecked(Boolean.parseBoolean(attributes.getString("checked")));
        }
        if (attributes.get("value") != null) {
            // Stored under the tag key that CheckBoxView and CheckBoxGroupView read back in
            // getValue.
            view.setTag(R.bool.rc_enable_mentioned_message, attributes.getString("value"));
        }
        if (attributes.get("name") != null) {
            // getValue needs this name and returns null without it.
            ComponentFactory.setTypeName(view, attributes.getString("name"));
        }
    }

    @Override
    public ComponentJson createDefaultProps() {
        ComponentJson json = new ComponentJson();
        json.put("height", 25);
        json.put("width", 25);
        return json;
    }
}
