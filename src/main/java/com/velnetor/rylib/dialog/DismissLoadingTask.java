/*
 * Runnable that dismisses an activity's loading dialog, which it finds in the framework
 * FragmentManager using the LoadingDialog class name as the tag.
 */
package com.velnetor.rylib.dialog;

import android.app.Activity;
import android.app.FragmentManager;

import com.velnetor.rylib.common.fragment.LoadingDialog;

class DismissLoadingTask implements Runnable {
    final DialogManager helper;
    final Activity activity;

    DismissLoadingTask(DialogManager helper, Activity activity) {
        this.helper = helper;
        this.activity = activity;
    }

    public void run() {
        if (activity != null) {
            FragmentManager fragmentManager = activity.getFragmentManager();
            if (fragmentManager != null) {
                LoadingDialog loadingDialog = (LoadingDialog) fragmentManager
                        .findFragmentByTag(LoadingDialog.class.getName());
                if (loadingDialog != null) {
                    // Allowing state loss avoids the exception a plain dismiss can throw after the
                    // activity has saved its state. If no activity, manager or dialog is found,
                    // the task does nothing.
                    loadingDialog.dismissAllowingStateLoss();
                }
            }
        }
    }
}
