package com.dorrobex.view.checkbox;

import android.view.Gravity;
import android.widget.Button;
import android.widget.CheckBox;

import com.dorrobex.core.AppContext;
import com.dorrobex.core.ComponentJson;
import com.dorrobex.core.ui.widget.text.TransformMethod;
import com.dorrobex.core.ui.widget.button.BaseButtonManager;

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

    @Override
    public ComponentJson createDefaultProps() {
        ComponentJson json = new ComponentJson();
        json.put("height", 25);
        json.put("width", 25);
        return json;
    }
}
