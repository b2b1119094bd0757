package com.velnetor.rylib.rp.ui;

import android.view.View;

import com.velnetor.rylib.listener.ClickHandler;
import com.velnetor.rylib.rp.widget.ActionBarView;

/**
 * 红包界面基类：融云token，标题栏，点击按id分发
 */
public abstract class BaseActivity extends com.velnetor.rylib.wallet.ui.BaseActivity implements ClickHandler {
    /** 融云给红包服务的token（已URL编码） */
    public static String rongCloudToken;

    protected ActionBarView actionBarView;

    @Override
    public void onClick(View v) {
        onClick(v.getId());
    }

    @Override
    public void onClick(int id) {
    }
}
