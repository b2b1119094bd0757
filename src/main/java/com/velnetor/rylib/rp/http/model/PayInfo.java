package com.velnetor.rylib.rp.http.model;

import com.velnetor.rylib.common.model.BaseModel;

import java.util.List;

/**
 * 可用的支付方式："1"为支持
 */
public class PayInfo extends BaseModel {
    public List<BankCard> myBankcards;
    public String isSupportWeChatPay;
    public String isSupportAliPay;
    public String isSupportMulCard;
}
