package com.velnetor.rylib.common.http.callback;

/**
 * @ClassName: INetCallback
 * @Description: 网络请求任务回调接口
 */
public interface INetCallback {


    /**
     * 执行前
     *
     * @param reqCode
     */
    void onPreExecute(int reqCode);


    /**
     * 执行后
     *
     * @param respond 执行完成后返回参数
     */
    void onPostExecute(int reqCode, Object respond);


    /**
     * 取消
     */
    void onRespCancel(int reqCode);


    /**
     * doInBackground中调用publish
     *
     * @param reqCode
     * @param params
     */
    void onProgressUpdate(int reqCode, Object... params);


    /**
     * 后台执行
     *
     * @param params 请求参数
     */
    Object doInBackground(int reqCode, Object... params);

}
