/*
 * Waits half a second on a background thread, then back on the main thread resets the held loading
 * dialog, but only while that dialog is still added.
 */
package com.velnetor.rylib.common.fragment;

import android.os.AsyncTask;
import android.os.SystemClock;

class DelayedResetTask extends AsyncTask<String, Integer, Long> {

    final LoadingDialog dialog;

    DelayedResetTask(LoadingDialog loadingDialog) {
        super();
        dialog = loadingDialog;
    }

    protected Long doInBackground(String... params) {
        SystemClock.sleep(500);
        return null;
    }

    protected void onPostExecute(Long result) {
        super.onPostExecute(result);
        // The isAdded check keeps reset from running on a dialog that was removed during the 500
        // ms wait.
        if (dialog.isAdded()){
            dialog.reset();
        }
        else if(dialog.isAdded()){
            dialog.reset();
        }
    }


}
