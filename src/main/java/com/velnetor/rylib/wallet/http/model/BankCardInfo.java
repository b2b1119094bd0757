package com.velnetor.rylib.wallet.http.model;

public class BankCardInfo {
    public String id; //主键
    public String userId; //用户在企业的唯一标识
    public String partnerId; //平台在钱包端的唯一标识
    public String subPartnerId; //子商户号
    public String bankCardNo; //银行卡号
    public String bankCardNoDesc; //银行卡号尾号
    public String bankName; //银行名称
    public String bankNo; //银行编号
    public String identityNo; //身份证号码
    public String enName; //银行英文名称
    public String mobileNo; //手机号码
    public String cardHolder; //持卡人姓名
    public String mobileToken; //手机动态令牌
    public String createTime; //创建时间
    public String payOrderlimit; //单笔限额
    public String color;
    public String logo_url;
    public String isCloud;
    public String isValiMobile;
}
