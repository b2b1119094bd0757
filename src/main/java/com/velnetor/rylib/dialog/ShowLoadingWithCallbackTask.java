/*
 * Runnable that shows or reuses the loading dialog. When it has to create a new dialog, it
 * attaches the caller's LoadingDialog.Callback, then makes the dialog cancelable and sets the
 * message.
 */
package com.velnetor.rylib.dialog;

import android.app.Activity;
import android.app.FragmentManager;

import com.velnetor.rylib.common.fragment.LoadingDialog;

class ShowLoadingWithCallbackTask implements Runnable {
    final DialogManager helper;
    final Activity activity;
    final LoadingDialog.Callback callback;
    final String message;

    ShowLoadingWithCallbackTask(DialogManager helper, Activity activity, LoadingDialog.Callback callback, String message) {
        this.helper = helper;
        this.activity = activity;
        this.callback = callback;
        this.message = message;
    }

    public void run() {
        if (activity != null) {
            FragmentManager fragmentManager = activity.getFragmentManager();
            if (fragmentManager != null) {
                LoadingDialog loadingDialog =
                        (LoadingDialog) fragmentManager
                                .findFragmentByTag(LoadingDialog.class.getName());
                // The callback reaches only a newly created dialog. If a dialog is already found
                // by tag, it keeps whatever it was created with, and the callback given here is
                // not applied.
                if (loadingDialog == null) {
                    loadingDialog = LoadingDialog.getInstance(callback);
                    loadingDialog.showAllowingStateLoss(fragmentManager);
                }
                loadingDialog.setCancelable(true);
                loadingDialog.setMessage(message);
            }
        }
    }
}
