/*
 * Runs a request as a ProcessTask only while the host Activity is alive and some network is
 * connected. The worker thread reports failures by publishing a lone Integer code;
 * onProgressUpdate turns ERROR_NET into a toast and records it, and onPostExecute replaces the
 * result with an ErrorInfo whenever a positive code was recorded. errorCode is reset in
 * onPreExecute.
 */
package com.velnetor.rylib.common.http.task;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.velnetor.rylib.common.http.callback.INetCallback;

/**
 * @ClassName: NetProcessTask
 * @Description: 网络任务处理类
 */
public class NetProcessTask extends ProcessTask {

    private final int ERROR_NET = 100;
    private final int ERROR_ALL = 101;

    private int errorCode = -1;
    private boolean showTip = true;


    public NetProcessTask(Context context, String waitingMsg,
                          INetCallback callback) {
        super(context, waitingMsg, callback);
    }

    public NetProcessTask(Context context, int reqCode, String waitingMsg,
                          boolean cancelable, INetCallback callback, Dialog dialog) {
        super(context, reqCode, waitingMsg, cancelable, callback, dialog);
    }

    public NetProcessTask(Context context, int reqCode, INetCallback callback,
                          Dialog dialog) {
        super(context, reqCode, callback, dialog);
    }

    public NetProcessTask(Context context, INetCallback callback, Dialog dialog) {
        super(context, callback, dialog);
    }

    public NetProcessTask(Context context, int reqCode, String waitingMsg,
                          INetCallback callback) {
        super(context, reqCode, waitingMsg, callback);
    }

    @Override
    protected void onPreExecute() {
        // Reset before each run so a code left from an earlier run cannot turn this result into an
        // ErrorInfo.
        errorCode = -1;
        super.onPreExecute();
    }

    @Override
    protected Object doInBackground(Object... parmsArray) {

        // 只在未被finish的Activity中执行
        if (null == super.context
                || !(super.context instanceof Activity)
                || ((Activity) super.context).isFinishing()) {
            // A null, non-Activity or finishing context gives null with errorCode still -1, so the
            // callback gets plain null.
            return null;
        }

        if (this.isNetworkAvailable(context)) {
            try {
                return super.doInBackground(parmsArray);
            } catch (Throwable e) {
                // Any Throwable from the callback becomes ERROR_ALL; unlike ERROR_NET, this code
                // is also forwarded to the callback's onProgressUpdate.
                errorCode = ERROR_ALL;
                publishProgress(ERROR_ALL);
                return null;
            }
        } else {
            publishProgress(ERROR_NET);
        }
        return null;
    }

    @Override
    protected void onProgressUpdate(Object... progress) {

        // Only a single Integer is read as an error tag; any other progress goes straight to the
        // callback.
        if (null != progress && progress.length == 1
                && progress[0] instanceof Integer) {
            int errorTag = (Integer) progress[0];

            if (errorTag == ERROR_NET) {
                errorCode = errorTag;
                Toast.makeText(context, "网络未连接", Toast.LENGTH_SHORT).show();
                return;
            }
        }

        super.onProgressUpdate(progress);
    }

    @Override
    protected void onPostExecute(Object respond) {

        if (errorCode > 0) {
            // Example: with no network, 100 was recorded, so the callback gets ErrorInfo(100)
            // instead of null.
            respond = new ErrorInfo(errorCode);
        }
        super.onPostExecute(respond);
    }

    /**
     * 获得网络的连接状态
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;

        } else {
            // True once any listed network is CONNECTED; a null array gives false.
            NetworkInfo[] info = cm.getAllNetworkInfo();
            if (info != null) {
                for (int i = 0; i < info.length; i++) {
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Takes the place of the response in onPostExecute, carrying ERROR_NET or ERROR_ALL.
     */
    public static class ErrorInfo {

        private int errorCode = -1;

        public ErrorInfo(int error) {
            errorCode = error;
        }

        public int getErrorCode() {
            return errorCode;
        }

        public void setErrorCode(int errorCode) {
            this.errorCode = errorCode;
        }

    }

}
