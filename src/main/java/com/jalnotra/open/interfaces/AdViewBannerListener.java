package com.jalnotra.open.interfaces;

public interface AdViewBannerListener {

    public abstract void onAdReceived();

    public abstract void onAdDisplayed();

    public abstract void onAdClicked();

    public abstract void onAdClosed();

    public abstract void onAdFailedReceived(String error);
}
