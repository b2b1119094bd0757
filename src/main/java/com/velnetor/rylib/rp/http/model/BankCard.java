package com.velnetor.rylib.rp.http.model;

/**
 * 支付用的银行卡
 */
public class BankCard {
    public String bankName;
    public String enName;
    public String bankCardNoDesc;
    public String logo_url;
}
