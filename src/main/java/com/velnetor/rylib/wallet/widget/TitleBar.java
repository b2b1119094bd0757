package com.velnetor.rylib.wallet.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.velnetor.rylib.rp.widget.ActionBarView;

/**
 * 钱包界面标题栏：返回按钮和标题
 */
public class TitleBar extends ActionBarView {

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
