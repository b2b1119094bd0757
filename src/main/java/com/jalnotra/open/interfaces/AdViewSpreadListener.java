package com.jalnotra.open.interfaces;

public interface AdViewSpreadListener {

    public abstract void onAdReceived();

    public abstract void onRenderSuccess();

    public abstract void onAdDisplayed();

    public abstract void onAdClicked();

    /**
     * 开屏即将关闭，可在此进入主界面
     **/
    public abstract void onAdSpreadPrepareClosed();

    public abstract void onAdClosed();

    public abstract void onAdFailedReceived(String error);
}
