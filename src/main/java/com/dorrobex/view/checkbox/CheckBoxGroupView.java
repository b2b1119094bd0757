/*
 * Groups checkbox children, including ones nested in inner layouts, and reports their combined
 * state. addView records the checkboxes in a list. The internal HierarchyListener then gives each
 * one an id and the shared CheckChangeListener, and each check change goes to the selectListener
 * that the manager sets. Removal goes through the same hierarchy listener, which unhooks and
 * forgets the checkbox it finds. A listener set from outside is kept as a delegate, so the
 * internal one is never replaced.
 */
package com.dorrobex.view.checkbox;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.dorrobex.ui.ComponentFactory;
import com.dorrobex.core.ui.widget.form.Checkable;
import com.dorrobex.core.ui.widget.base.BaseView;
import com.dorrobex.core.ui.data.CheckedValue;
import com.bjv2.jrts.R;

import java.util.ArrayList;

/**
 * 复选框组视图，管理其中的多个CheckBox
 */
class CheckBoxGroupView extends BaseView implements Checkable {
    /**
     * 子CheckBox列表
     */
    private ArrayList<CheckBox> checkBoxes;
    /**
     * 选中事件监听器
     */
    private CompoundButton.OnCheckedChangeListener changeListener;
    /**
     * 联动监听
     */
    private OnItemCheckListener selectListener;
    /**
     * 当前选中的CheckBox id
     */
    private int checkedId = -1;
    /**
     * 层级变化监听，转发给外部设置的监听器
     */
    private HierarchyListener hierarchyListener;

    public CheckBoxGroupView(Context context) {
        super(context);
        init();
    }

    /**
     * 获取当前选中的值
     */
    @Override
    public CheckedValue getValue() {
        // A group with no type name reports no value at all.
        String typeName = ComponentFactory.getTypeName(this);
        if (typeName == null) {
            return null;
        }

        // For example, boxes tagged "a" and "b" plus a checked untagged box give ["a", "b", "on"]
        // in list order; with none checked the result is null.
        ArrayList<String> list = new ArrayList<String>();
        int count = getCount();
        for (int i = 0; i < count; i++) {
            CheckBox checkBox = getCheckBox(i);
            if (checkBox.isChecked()) {
                String value = (String) checkBox.getTag(R.bool.rc_enable_mentioned_message);
                if (value == null) {value = "on";}

                list.add(value);
            }
        }
        if (list.size() == 0) {return null;}

        return new CheckedValue(typeName, list);
    }

    /**
     * 设置选中的CheckBox id
     */
    private void setCheckedId(int id) {
        this.checkedId = id;
    }

    /**
     * 设置联动监听去回调刷新
     */
    public void setSelectListener(OnItemCheckListener listener) {
        selectListener = listener;
    }

    /**
     * 重置，取消所有选中
     */
    @Override
    public void reset() {
        // setChecked(false) on a checked box fires CheckChangeListener, so a bound change listener
        // runs once for each box that was checked.
        for (CheckBox item : checkBoxes) {
            item.setChecked(false);
        }
    }

    /**
     * 获取类型
     */
    @Override
    public int getType() {
        return 2;
    }

    /**
     * 查找子视图中的CheckBox，遇到子ViewGroup时返回其中的查找结果
     */
    public static CheckBox findFirstCheckBox(ViewGroup viewGroup) {
        CheckBox checkBox = null;
        int size = viewGroup.getChildCount();
        for (int i = 0; i < size; i++) {
            View child = viewGroup.getChildAt(i);
            if (child instanceof CheckBox) {
                checkBox = (CheckBox) child;
            } else if (child instanceof ViewGroup) {
                checkBox = findFirstCheckBox((ViewGroup) child);
                findFirstCheckBox((ViewGroup) child);
                break;
            }
        }

        return checkBox;
    }

    /**
     * Adds every CheckBox at any depth and records the id of any box that is already checked.
     */
    private void collectCheckBoxes(ViewGroup viewGroup) {
        int size = viewGroup.getChildCount();
        for (int i = 0; i < size; i++) {
            View child = viewGroup.getChildAt(i);
            if (child instanceof CheckBox) {
                CheckBox checkBox = (CheckBox) child;
                checkBoxes.add(checkBox);
                if (checkBox.isChecked()) {
                    setCheckedId(checkBox.getId());
                }
            } else if (child instanceof ViewGroup) {
                collectCheckBoxes((ViewGroup) child);
            }
        }
    }

    /**
     * 回调方法
     */
    public interface OnItemCheckListener {
        void onItemChecked(CheckBoxGroupView view, CompoundButton compoundButton);
    }

    /**
     * 初始化设置
     */
    private void init() {
        // The internal listener must go in through super, because this class's override only sets
        // the delegate.
        changeListener = new CheckChangeListener();
        hierarchyListener = new HierarchyListener();
        super.setOnHierarchyChangeListener(hierarchyListener);
        checkBoxes = new ArrayList<>();
    }

    /**
     * 获取CheckBox数量
     */
    public int getCount() {
        return checkBoxes.size();
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // Every ViewGroup.addView overload reaches this one, so each added child is inspected
        // here; a layout is scanned only for the boxes it holds when added, not for ones put into
        // it later.
        if (child instanceof CheckBox) {
            CheckBox checkBox = (CheckBox) child;
            checkBoxes.add(checkBox);
            if (checkBox.isChecked()) {
                setCheckedId(checkBox.getId());
            }
        } else if (child instanceof ViewGroup) {
            collectCheckBoxes((ViewGroup) child);
        }

        // Tracking happens before the base add, which then calls the hierarchy listener that
        // assigns ids and hooks the change listener.
        super.addView(child, index, params);
    }

    public CheckBox getCheckBox(int index) {
        return checkBoxes.get(index);
    }

    @Override
    public void setOnHierarchyChangeListener(ViewGroup.OnHierarchyChangeListener listener) {
        // Stores the outside listener instead of replacing the internal one, which forwards each
        // add and remove to it after doing its own work.
        hierarchyListener.delegate = listener;
    }

    @Override
    public String toString() {
        return "[checkbox-group]";
    }

    private class HierarchyListener implements ViewGroup.OnHierarchyChangeListener {
        private OnHierarchyChangeListener delegate;

        @Override
        public void onChildViewAdded(View parent, View child) {
            // Only direct children reach this listener; a box without an id gets its hashCode as
            // id before the change listener is attached.
            if (parent == CheckBoxGroupView.this && child instanceof CheckBox) {
                if (child.getId() == NO_ID) {
                    child.setId(child.hashCode());
                }
                ((CheckBox) child).setOnCheckedChangeListener(changeListener);
            } else if (parent == CheckBoxGroupView.this && child instanceof ViewGroup) {

                bindListeners((ViewGroup) child);
            }

            if (delegate != null) {
                delegate.onChildViewAdded(parent, child);
            }
        }

        @Override
        public void onChildViewRemoved(View parent, View child) {
            CheckBox checkBox = null;
            if (parent == CheckBoxGroupView.this && child instanceof CheckBox) {
                checkBox = (CheckBox) child;
            } else if (parent == CheckBoxGroupView.this && child instanceof ViewGroup) {
                // For a removed layout, only the single checkbox returned by findFirstCheckBox is
                // unhooked and dropped from the list.
                checkBox = findFirstCheckBox((ViewGroup) child);
            }
            if (checkBox != null) {
                checkBox.setOnCheckedChangeListener(null);
                checkBoxes.remove(checkBox);
            }

            if (delegate != null) {
                delegate.onChildViewRemoved(parent, child);
            }
        }
    }

    private class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Records the id on both checking and unchecking, then notifies the group's listener.
            setCheckedId(buttonView.getId());
            if (selectListener != null) {
                selectListener.onItemChecked(CheckBoxGroupView.this, buttonView);
            }
        }
    }

    /**
     * Does the same id assignment and hooking as onChildViewAdded, at any depth inside a layout
     * added as a direct child.
     */
    private void bindListeners(ViewGroup viewGroup) {
        int size = viewGroup.getChildCount();
        for (int i = 0; i < size; i++) {
            View child = viewGroup.getChildAt(i);
            if (child instanceof CheckBox) {
                CheckBox checkBox = (CheckBox) child;
                if (checkBox.getId() == NO_ID) {
                    checkBox.setId(checkBox.hashCode());
                }
                checkBox.setOnCheckedChangeListener(changeListener);
            } else if (child instanceof ViewGroup) {
                bindListeners((ViewGroup) child);
            }
        }
    }
}
