/*
 * Gives empty bodies for the INetCallback methods shown here, so a subclass overrides only the
 * callbacks it needs.
 */
package com.velnetor.rylib.common.http.callback;

/**
 * @ClassName: INetCallbackImpl
 */

public class INetCallbackImpl implements INetCallback {

    @Override
    public void onPreExecute(int reqCode) {

    }

    @Override
    public void onPostExecute(int reqCode, Object respond) {

    }

    @Override
    public void onRespCancel(int reqCode) {

    }

    @Override
    public void onProgressUpdate(int reqCode, Object... params) {

    }

    @Override
    public Object doInBackground(int reqCode, Object... params) {
        // Returns no background result unless a subclass overrides this method.
        return null;
    }

}
