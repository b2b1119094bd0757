package com.jalnotra.open.interfaces;

public interface AdViewInstlListener {

    public abstract void onAdReceived();

    /**
     * 插屏已可展示，请调用showInstl
     **/
    public abstract void onAdReady();

    public abstract void onAdDisplayed();

    public abstract void onAdClicked();

    public abstract void onAdClosed();

    public abstract void onAdFailedReceived(String error);
}
