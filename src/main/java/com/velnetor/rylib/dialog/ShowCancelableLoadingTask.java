/*
 * Runnable that shows the loading dialog in an activity, or reuses the one found under the
 * LoadingDialog class-name tag. It then sets the dialog's cancelable flag and message from the
 * values passed to the constructor.
 */
package com.velnetor.rylib.dialog;

import android.app.Activity;
import android.app.FragmentManager;

import com.velnetor.rylib.common.fragment.LoadingDialog;

class ShowCancelableLoadingTask implements Runnable {
    final DialogManager helper;
    final Activity activity;
    final String message;
    final boolean cancelable;

    ShowCancelableLoadingTask(DialogManager helper, Activity activity, boolean cancelable, String message) {
        this.helper = helper;
        this.activity = activity;
        this.cancelable = cancelable;
        this.message = message;
    }

    public void run() {
        if (activity != null) {
            FragmentManager fragmentManager = activity.getFragmentManager();
            if (fragmentManager != null) {
                LoadingDialog loadingDialog =
                        (LoadingDialog) fragmentManager
                                .findFragmentByTag(LoadingDialog.class.getName());
                // A dialog is created only when the tag lookup finds nothing, so repeated runs
                // update the existing dialog instead of adding another.
                if (loadingDialog == null) {
                    loadingDialog = LoadingDialog.getInstance();
                    loadingDialog.showAllowingStateLoss(fragmentManager);
                }
                // These settings apply on both paths, so a reused dialog also takes the new flag
                // and message.
                loadingDialog.setCancelable(cancelable);
                loadingDialog.setMessage(message);
            }
        }
    }
}
