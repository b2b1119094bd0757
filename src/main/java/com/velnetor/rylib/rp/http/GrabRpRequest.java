package com.velnetor.rylib.rp.http;

import com.velnetor.rylib.common.http.ConstantUtil;
import com.velnetor.rylib.common.http.HttpWork;
import com.velnetor.rylib.common.http.ModelHttpCallBack;

import java.util.Map;

final class GrabRpRequest implements Runnable {

    final ModelHttpCallBack callback;
    final Map requestParamsMap;
    final int key;

    GrabRpRequest(int key, Map requestParamsMap, ModelHttpCallBack callback) {
        this.key = key;
        this.requestParamsMap = requestParamsMap;
        this.callback = callback;
    }


    @Override
    public void run() {
        String method;
        if (key == 0) {
            method = ConstantUtil.GRAB_GROUP_RP;
        } else {
            method = ConstantUtil.GRAB_SINGLE_RP;
        }
        HttpWork.postCallBack(method, RpRequestHelper.buildParams(requestParamsMap), this.callback);
    }
}
