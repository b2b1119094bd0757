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
                LoadingDialog l =
                        (LoadingDialog) fragmentManager
                                .findFragmentByTag(LoadingDialog.class.getName());
                if (l == null) {
                    l = LoadingDialog.getInstance();
                    l.showAllowingStateLoss(fragmentManager);
                }
                l.setCancelable(true);
                l.setMessage(message);
            }
        }
    }
}
