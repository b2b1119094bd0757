package com.velnetor.rylib.wallet.b;

import android.view.View;

/**
 * 钱包界面：布局和点击
 */
public interface WalletCallback extends View.OnClickListener {
    int getLayoutId();
}
