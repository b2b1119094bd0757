package com.velnetor.rylib.rp.http;

import com.velnetor.rylib.common.http.ConstantUtil;
import com.velnetor.rylib.common.http.HttpWork;
import com.velnetor.rylib.common.http.ModelHttpCallBack;

import java.util.Map;

final class ConfirmTransInfoRequest implements Runnable {

    final ModelHttpCallBack callback;
    final Map requestParamsMap;

    ConfirmTransInfoRequest(Map requestParamsMap, ModelHttpCallBack callback) {
        this.requestParamsMap = requestParamsMap;
        this.callback = callback;
    }


    @Override
    public void run() {
        HttpWork.postCallBack(ConstantUtil.CONFIRM_TRANS_INFO, RpRequestHelper.buildParams(requestParamsMap), this.callback);
    }
}
