/*
 * Lazily created process-wide singleton that builds error dialogs and turns loading-dialog show
 * and dismiss requests into task objects handed to TaskRunner. Each task is given this manager and
 * the activity. The error-dialog methods only create the fragment and attach the listener; the
 * caller still has to show it.
 */
package com.velnetor.rylib.dialog;

import android.app.Activity;
import android.content.Context;

import com.velnetor.rylib.common.task.TaskRunner;
import com.velnetor.rylib.common.fragment.LoadingDialog;

/**
 * @description 弹窗管理类
 */
public class DialogManager {
    private static DialogManager instance;

    private DialogManager() {
    }

    public static DialogManager getInstance() {
        // Creation happens under the class lock, so concurrent first calls share one instance;
        // every call takes the lock, even after creation.
        synchronized (DialogManager.class) {
            if (null == instance)
                instance = new DialogManager();
        }
        return instance;
    }

    public ErrorDialogFragment dialogLeftAndRight(Context context, String content, String left,
                                                  String right, ErrorDialogFragment.ErrorDialogListener listener) {

        // Content and both button labels go into newInstance, and the listener is set afterwards
        // on the returned fragment.
        ErrorDialogFragment dialog = ErrorDialogFragment.newInstance(content, left, right);
        dialog.setListener(listener);
        return dialog;
    }

    public ErrorDialogFragment dialogLeftAndRight(Context context, ErrorDialogFragment.ErrorDialogListener listener) {
        // Built with the no-argument constructor, so no content or labels are passed in.
        ErrorDialogFragment dialog = new ErrorDialogFragment();
        dialog.setListener(listener);
        return dialog;
    }

    public void dialogLoading(Activity context, String message) {
        TaskRunner.execute(new ShowLoadingTask(this, context, message));
    }

    public void dialogLoading(Activity context, String message, boolean cancelable) {
        TaskRunner.execute(new ShowCancelableLoadingTask(this, context, cancelable, message));
    }

    public void dialogLoading(Activity context, String message, LoadingDialog.Callback callback) {
        // Unlike the other loading calls, this one calls TaskRunner.clear before queuing its task.
        TaskRunner.clear();
        TaskRunner.execute(new ShowLoadingWithCallbackTask(this, context, callback, message));
    }

    public void dialogCloseLoading(Activity context) {
        TaskRunner.execute(new DismissLoadingTask(this, context));
    }
}
