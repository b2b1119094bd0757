/*
 * Wraps an AsyncTask around an INetCallback, passing its reqCode to every callback method and
 * managing a waiting dialog around the run. onPreExecute shows either the caller's custom dialog
 * or, when none is given and the message is non-empty, a built-in CProgressDialog; onPostExecute
 * delivers the result and then closes it. Cancelling from the built-in dialog or through onCancel
 * only sets isCanceled and calls onRespCancel, leaving the task itself running. publish lets the
 * callback's doInBackground push values to onProgressUpdate on the main thread.
 */
package com.velnetor.rylib.common.http.task;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.velnetor.rylib.common.http.callback.INetCallback;
import com.velnetor.rylib.common.http.callback.IPublishCallback;
import com.velnetor.rylib.rp.widget.CProgressDialog;

public class ProcessTask extends AsyncTask<Object, Object, Object> implements
        DialogInterface.OnCancelListener, IPublishCallback {
    private CProgressDialog waitingDialog = null;
    private Dialog customDialog = null;
    private String waitingMsg = null;
    protected Context context = null;
    /**
     * Passed unchanged to every INetCallback method so one callback can tell several requests
     * apart.
     */
    int reqCode = 0;
    INetCallback callback = null;
    private boolean cancelable = true;
    /**
     * 是否显示waitingDialog
     */
    private boolean isShowWaitingDialog = false;

    /**
     * A flag separate from AsyncTask.isCancelled(); set by dialog cancellation and reset in
     * onPreExecute.
     */
    boolean isCanceled = false;

    public ProcessTask(Context context, int reqCode, String waitingMsg,
                       boolean cancelable, INetCallback callback, Dialog dialog) {
        this.context = context;
        this.reqCode = reqCode;
        this.waitingMsg = waitingMsg;
        this.callback = callback;
        this.cancelable = cancelable;
        this.customDialog = dialog;
        // Example: a null dialog with "Loading" uses the built-in dialog, while a null dialog with
        // an empty message shows none.
        if (dialog == null && !TextUtils.isEmpty(waitingMsg)) {
            isShowWaitingDialog = true;
        } else {
            isShowWaitingDialog = false;
        }
        this.initWaitingDialog();
    }

    public ProcessTask(Context context, String waitingMsg,
                       INetCallback callback) {
        this(context, 0, waitingMsg, callback);
    }

    public ProcessTask(Context context, int reqCode, String waitingMsg,
                       INetCallback callback) {
        this(context, reqCode, waitingMsg, true, callback, null);
    }

    public ProcessTask(Context context, int reqCode, INetCallback callback,
                       Dialog dialog) {
        this(context, reqCode, null, false, callback, dialog);
    }

    public ProcessTask(Context context, INetCallback callback, Dialog dialog) {
        this(context, 0, null, false, callback, dialog);
    }

    /**
     * 更新网络等待时的提示信息
     *
     * @param msg
     */
    public void refreshWaitingMsg(String msg) {
        // 如果传入自定义的等待窗，为了保证原有的窗口信息不变，直接return
        if (customDialog != null) {
            return;
        }
        // Only a built-in dialog that is currently showing is updated; otherwise the new message
        // is dropped and waitingMsg keeps its old value.
        if (isShowWaitingDialog) {
            if (waitingDialog != null && waitingDialog.isShowing()) {
                this.waitingMsg = msg;
                this.waitingDialog.setMessage(msg);
            }
        }

    }

    /**
     * 显示进度框
     */
    public void showWaitingDialog() {
        // 当前页面是否被finish掉
        if (context instanceof Activity
                && !((Activity) context).isFinishing()) {
            // A custom dialog takes precedence; if it is already showing, nothing else is shown.
            if (customDialog != null && !customDialog.isShowing()) {
                customDialog.show();
            } else if (isShowWaitingDialog) {
                // Rebuilds the dialog if closeWaitingDialog cleared it earlier.
                initWaitingDialog();
                if (!waitingDialog.isShowing()) {
                    waitingDialog.show();
                }
            }

        }
    }

    /**
     * 关闭窗口
     */
    public void closeWaitingDialog() {
        // 当前页面是否被finish掉
        if (context instanceof Activity
                && !((Activity) context).isFinishing()) {
            if (customDialog != null && customDialog.isShowing()) {
                customDialog.dismiss();
            } else if (waitingDialog != null && waitingDialog.isShowing()) {
                waitingDialog.close();
                // Cleared so that the next showWaitingDialog builds a fresh dialog; none of this
                // runs while the Activity is finishing.
                waitingDialog = null;
            }
        }
    }

    /**
     * 初始化等待框
     */
    private void initWaitingDialog() {
        if (waitingDialog == null && isShowWaitingDialog) {

            waitingDialog = new CProgressDialog(context,
                    cancelable) {
                @Override
                public void responseCancel() {
                    // Runs when the built-in dialog is cancelled; callback and reqCode are read
                    // from the task at that moment.
                    isCanceled = true;
                    if (callback != null) {
                        callback.onRespCancel(reqCode);
                    }

                }
            };
            waitingDialog.setMessage(waitingMsg);
        }
    }

    @Override
    public final void publish(Object... progress) {

        // A null array is ignored; any other values reach onProgressUpdate and then the callback.
        if (progress != null) {
            this.publishProgress(progress);
            return;
        }
    }

    @Override
    protected Object doInBackground(Object... params) {

        if (null != callback) {
            return callback.doInBackground(reqCode, params);
        }
        return null;
    }

    @Override
    protected void onPreExecute() {

        isCanceled = false;

        this.showWaitingDialog();

        if (callback != null) {
            callback.onPreExecute(reqCode);
        }
    }

    @Override
    protected void onProgressUpdate(Object... progress) {

        if (callback != null) {
            callback.onProgressUpdate(reqCode, progress);
        }
    }

    @Override
    protected void onPostExecute(Object respond) {

        if (null != callback) {

            // The callback runs before the dialog is closed, so the dialog is still showing while
            // it runs.
            callback.onPostExecute(reqCode, respond);
        }
        this.closeWaitingDialog();
    }

    @Override
    public void onCancel(DialogInterface dialog) {

        isCanceled = true;

        if (callback != null) {
            callback.onRespCancel(reqCode);
        }
    }

    /**
     * @return isCanceled
     */

    public final boolean isCanceled() {
        return isCanceled;
    }

}
