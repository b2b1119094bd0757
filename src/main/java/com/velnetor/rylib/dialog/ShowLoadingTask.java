/*
 * Runnable like the cancelable variant, except that the dialog it shows or reuses is always made
 * cancelable; only the message comes from the caller.
 */
package com.velnetor.rylib.dialog;

import android.app.Activity;
import android.app.FragmentManager;

import com.velnetor.rylib.common.fragment.LoadingDialog;

class ShowLoadingTask implements Runnable {
    final DialogManager helper;
    final Activity activity;
    final String message;

    ShowLoadingTask(DialogManager helper, Activity activity, String message) {
        this.helper = helper;
        this.activity = activity;
        this.message = message;
    }

    public void run() {
        if (activity != null) {
            FragmentManager fragmentManager = activity.getFragmentManager();
            if (fragmentManager != null) {
                LoadingDialog loadingDialog =
                        (LoadingDialog) fragmentManager
                                .findFragmentByTag(LoadingDialog.class.getName());
                // A new LoadingDialog is created and shown only if none is found under the
                // class-name tag; otherwise the existing one is updated.
                if (loadingDialog == null) {
                    loadingDialog = LoadingDialog.getInstance();
                    loadingDialog.showAllowingStateLoss(fragmentManager);
                }
                // This overrides any earlier non-cancelable setting on a reused dialog.
                loadingDialog.setCancelable(true);
                loadingDialog.setMessage(message);
            }
        }
    }
}
