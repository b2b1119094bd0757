package com.velnetor.rylib.rp.http.model;

import com.velnetor.rylib.common.model.BaseModel;

/**
 * 发送验证码：后续校验用的令牌
 */
public class VerifyCodeModel extends BaseModel {
    public String mobileToken;
}
