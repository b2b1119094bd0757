package com.velnetor.rylib.rp.http;

import com.velnetor.rylib.common.http.ConstantUtil;
import com.velnetor.rylib.common.http.HttpWork;
import com.velnetor.rylib.common.http.ModelHttpCallBack;

import java.util.Map;

final class RpInfoRequest implements Runnable {

    final ModelHttpCallBack callback;
    final int fromKey;
    final Map requestParamsMap;

    RpInfoRequest(int fromKey, Map requestParamsMap, ModelHttpCallBack callback) {
        this.fromKey = fromKey;
        this.requestParamsMap = requestParamsMap;
        this.callback = callback;
    }

    @Override
    public void run() {
        String method;
        if (fromKey == 0) {
            method = ConstantUtil.GROUP_RP_INFO;
        } else {
            method = ConstantUtil.SINGLE_RP_INFO;
        }
        HttpWork.postCallBack(method, RpRequestHelper.buildParams(requestParamsMap), this.callback);
    }
}
