package com.jalnotra.open.interfaces;

import com.jalnotra.open.NativeAd;

import java.util.ArrayList;

public interface AdViewNativeListener {

    public abstract void onNativeAdReceived(ArrayList<NativeAd> nativeAds);

    public abstract void onNativeAdReceiveFailed(String error);
}
