package com.jalnotra.open.interfaces;

import android.view.View;

public interface AdNativeInteractionListener {

    public abstract void onNativeViewRendered(View view);

    public abstract void onNativeViewRenderFailed(String error);

    public abstract void onNativeViewDisplayed(View view);

    public abstract void onNativeViewClicked(View view);

    public abstract void onAdClosed(View view);
}
