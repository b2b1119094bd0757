/*
 * A checkbox that draws a DrawableFactory background in place of the platform indicator and
 * reports a name/value pair only while it is both named and checked.
 */
package com.dorrobex.view.checkbox;

import android.content.Context;
import android.widget.CheckBox;

import com.dorrobex.core.util.ViewInitializer;
import com.dorrobex.ui.ComponentFactory;
import com.dorrobex.core.ui.widget.form.Checkable;
import com.dorrobex.core.ui.widget.form.Selectable;
import com.dorrobex.core.ui.data.CheckedValue;
import com.dorrobex.core.ui.drawable.DrawableFactory;
import com.dorrobex.core.ui.drawable.shape.CheckBackground;
import com.bjv2.jrts.R;

/**
 * 复选框视图，背景由 DrawableFactory 创建
 */
public class CheckBoxView extends CheckBox implements Checkable, Selectable {

    private CheckBackground background;


    /**
     * 初始化内容
     */
    public CheckBoxView(Context context) {
        super(context);
        ViewInitializer.apply(this);
        // 去掉默认按钮图标
        this.setButtonDrawable(null);
        // 获取CheckBox背景
        background = DrawableFactory.create(1);
        this.setBackground(background);
    }

    /**
     * 获取当前生效的值
     */
    @Override
    public CheckedValue getValue() {
        // Returns null for an unnamed or unchecked box; a checked box with no value tag reports
        // "on", so the name "agree" gives ("agree", "on").
        String typeName = ComponentFactory.getTypeName(this);
        if (typeName == null) {
            return null;
        }

        String value = (String) getTag(R.bool.rc_enable_mentioned_message);
        if (!isChecked()) {
            return null;
        } else if (value == null) {
            value = "on";
        }

        return new CheckedValue(typeName, value);
    }

    /**
     * 重置
     */
    @Override
    public void reset() {
        // setChecked fires any bound change listener only if the box was checked.
        setChecked(false);
    }

    /**
     * 获取类型
     */
    @Override
    public int getType() {
        return 1;
    }

    /**
     * 类标签
     */
    @Override
    public String toString() {
        return "[check-box]";
    }
}
