package com.velnetor.rylib.rp.http;

import com.velnetor.rylib.common.http.ConstantUtil;
import com.velnetor.rylib.common.http.HttpWork;
import com.velnetor.rylib.common.http.ModelHttpCallBack;

import java.util.Map;

final class IdentityAuthenRequest implements Runnable {

    final ModelHttpCallBack callback;
    final Map requestParamsMap;

    IdentityAuthenRequest(Map requestParamsMap, ModelHttpCallBack callback) {
        this.requestParamsMap = requestParamsMap;
        this.callback = callback;
    }


    @Override
    public void run() {
        HttpWork.postCallBack(ConstantUtil.JRMF_IDENTITY_AUTHEN, RpRequestHelper.buildParams(requestParamsMap), this.callback);
    }
}
