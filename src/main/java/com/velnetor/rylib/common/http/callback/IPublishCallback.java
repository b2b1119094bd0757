/*
 * Callback that receives progress values as varargs.
 */
package com.velnetor.rylib.common.http.callback;

/**
 * @ClassName: IPublishCallback
 */
public interface IPublishCallback {

    void publish(Object... progress);
}
