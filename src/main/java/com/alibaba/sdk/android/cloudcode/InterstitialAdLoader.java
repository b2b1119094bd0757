/*
 * Shows an interstitial ad in a dialog, acting as the AdViewDelegate of a SimpleAdView controller
 * that loads the ad. After setAdSlot and loadAd, the controller hands the rendered view to
 * addAdView, which builds but does not show the dialog; show() then displays it, and the dialog's
 * show and dismiss listeners tell the controller and the app. hiddenByApp separates hides
 * requested through hide() from other dismissals so only the latter report onClosed.
 */
package com.alibaba.sdk.android.cloudcode;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.alibaba.sdk.android.cloudcode.interact.AdActionListener;
import com.alibaba.sdk.android.cloudcode.style.AdClickable;
import com.alibaba.sdk.android.cloudcode.view2.AdViewDelegate;
import com.alibaba.sdk.android.cloudcode.view2.SimpleAdView;

public class InterstitialAdLoader implements AdViewDelegate {

    private Context context;
    private Dialog dialog;

    private AdInteractListener interactListener;
    private SimpleAdView adController;
    private boolean hiddenByApp = false;

    public InterstitialAdLoader(Context context) {
        this.context = context;
        adController = new SimpleAdView(context, this);
    }

    @Override
    public void addAdView(View contentView) {
        // A null view leaves any earlier dialog in place, so show() then shows that one or does
        // nothing.
        if (contentView == null) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(contentView);
        dialog = builder.create();
        // Each call builds a new dialog that replaces the old reference; touches outside do not
        // dismiss it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                adController.onAdHide();
                // Dismissals from hide(), including the one after a click, skip onClosed; any
                // other dismissal, such as the close button, finds hiddenByApp false after show()
                // and reports onClosed.
                if (interactListener != null && !hiddenByApp) {
                    interactListener.onClosed();
                }
            }
        });
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                adController.onAdShow();
                adController.reportShow();
                if (interactListener != null) {
                    interactListener.onShowed();
                }
            }
        });
    }

    @Override
    public AdSlotType slotType() {
        return AdSlotType.INTERSTITIAL;
    }

    @Override
    public void bindAdViewEventListener(View usableAdView) {
        if (usableAdView != null && usableAdView instanceof AdClickable) {
            AdClickable adClickable = (AdClickable) usableAdView;
            adClickable.setAdClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The controller gets the listener before handleClick, then the app hears
                    // onClicked and the dialog is hidden without an onClosed.
                    adController.setActionListener(interactListener);
                    adController.handleClick();
                    if (interactListener != null) {
                        interactListener.onClicked();
                    }
                    hide();
                }
            });
            adClickable.setAdCloseListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            });
        }
    }

    @Override
    public void updatedAd() {
        // When the controller swaps in a new ad while the dialog is visible, the new ad is marked
        // shown and reported, since no OnShowListener fires for it.
        if (dialog != null && dialog.isShowing()) {
            adController.onAdShow();
            adController.reportShow();
            if (interactListener != null) {
                interactListener.onShowed();
            }
        }
    }

    public void setAdLoadListener(AdLoadListener adLoadListener) {
        adController.setAdLoadListener(adLoadListener);
    }

    public void setAdInteractListener(AdInteractListener interactListener) {
        this.interactListener = interactListener;
    }

    public void setAdSlot(AdSlot slot) {
        adController.setAdSlot(slot);
    }

    /**
     * 拉取广告
     */
    public void loadAd() {
        adController.loadAd();
    }

    /**
     * 插屏广告是否准备就绪可展示
     * @return true：可展示
     */
    public boolean isReadyToShow() {
        return adController.isReadyToShow();
    }

    /**
     * 展示插屏广告
     */
    public void show() {
        if (dialog != null) {
            hiddenByApp = false;
            dialog.show();
            // remove dialog background
            dialog.getWindow().getDecorView().setBackground(null);
        }
    }

    /**
     * 隐藏插屏广告
     */
    public void hide() {
        if (dialog != null) {
            hiddenByApp = true;
            dialog.dismiss();
        }
    }

    public void release() {
        adController.cancelLoad();
        adController.release();
        // After release the dialog is null, so show() and hide() do nothing until addAdView runs
        // again.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    public interface AdInteractListener extends AdActionListener {
        void onShowed();

        void onClicked();

        void onClosed();
    }
}
