package com.velnetor.rylib.listener;

import android.view.View;

/**
 * 点击事件按View的id分发
 */
public interface ClickHandler extends View.OnClickListener {
    void onClick(int id);
}
