/*
 * Wraps an indeterminate ProgressDialog whose title and message can be changed later through a
 * Handler, and calls the subclass's responseCancel when the dialog is cancelled. Every constructor
 * chains to the four-argument one, which stores the fields and then builds the dialog. Because the
 * Handler is created with no Looper argument, it binds to the constructing thread's looper, so
 * construction needs a looper thread.
 */
package com.velnetor.rylib.rp.widget;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

public abstract class CProgressDialog {
    ProgressDialog dialog = null;
    private Context context = null;

    String title = null;
    String message = null;
    private boolean cancelable = true;
    private Handler handler = null;

    private final int CHANGE_TITLE = 1;
    private final int CHANGE_MESSAGE = 2;

    public CProgressDialog(Context context) {
        // The empty message fails the isEmpty check in initDialog, so no message is set.
        this(context, "");
    }

    public CProgressDialog(Context context, boolean isCancel) {
        // Passes an empty title and a null message, so neither is applied; only the cancelable
        // flag differs from the defaults.
        this(context, "", null, isCancel);
    }

    public CProgressDialog(Context context, String message) {
        this(context, null, message);
    }

    public CProgressDialog(Context context, String title, String message) {
        this(context, title, message, true);
    }

    public CProgressDialog(Context context, String title, String message, boolean cancelable) {
        this.context = context;
        this.title = title;
        this.message = message;
        this.cancelable = cancelable;
        initDialog();
    }

    private void initDialog() {
        // The fields are read when a message is dispatched, not when it is sent. For example, if
        // setMessage("a") and then setMessage("b") both run before dispatch, both queued messages
        // show "b".
        handler = new Handler() {
            public void dispatchMessage(Message msg) {
                switch (msg.what) {
                    case CHANGE_TITLE:
                        if (dialog != null) dialog.setTitle(title);
                        break;
                    case CHANGE_MESSAGE:
                        if (dialog != null) dialog.setMessage(message);
                        break;
                }
            }
        };

        dialog = new ProgressDialog(context);
        // Null or empty values are skipped, leaving the ProgressDialog's own default.
        if (!TextUtils.isEmpty(title)) {
            dialog.setTitle(title);
        }
        if (!TextUtils.isEmpty(message)) {
            dialog.setMessage(message);
        }
        dialog.setIndeterminate(true);
        dialog.setCancelable(cancelable);
        // Outside taps never cancel. A back press cancels only when cancelable is true.
        dialog.setCanceledOnTouchOutside(false);
        // Runs for any cancel, including a back press or cancel(), but not for close(), which
        // dismisses.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            public void onCancel(DialogInterface dialog) {
                responseCancel();
            }
        });
    }

    /* -------------- 扩展方法 begin  ---------------*/

    public void setTitle(String title) {
        // Null or empty input is ignored, so a title cannot be cleared this way.
        if (!TextUtils.isEmpty(title)) {
            this.title = title;
            handler.sendEmptyMessage(CHANGE_TITLE);
        }
    }

    public void setMessage(String message) {
        if (!TextUtils.isEmpty(message)) {
            this.message = message;
            handler.sendEmptyMessage(CHANGE_MESSAGE);
        }
    }

    /**
     * Resolves the string resource and then applies the same empty check.
     */
    public void setMessage(int resId) {
        setMessage(context.getResources().getString(resId));
    }

    /* -------------- 扩展方法 end   ---------------*/


    /* -------------- 需要输入的方法 begin  ---------------*/

    public abstract void responseCancel();

    /* -------------- 需要输入的方法 end   ---------------*/

    /* -------------- 对外暴露的方法 begin  ---------------*/
    public void show() {
        dialog.show();
    }

    public boolean isShowing() {
        // Returns true only when the dialog exists and is showing; otherwise it returns false.
        if (dialog != null && dialog.isShowing()) {
            return dialog.isShowing();
        }
        return false;
    }

    public void close() {
        // dismiss does not fire the OnCancelListener, so responseCancel is not called.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void cancel() {
        if (dialog != null && dialog.isShowing()) {
            // cancel fires the OnCancelListener, which calls responseCancel.
            dialog.cancel();
        }
    }
    /* -------------- 对外暴露的方法 end   ---------------*/

}
