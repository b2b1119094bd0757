package com.velnetor.rylib.wallet.bean;

/**
 * 提现到的开户支行
 */
public class BranchInfo {
    public String provinceCode;
    public String provinceName;
    public String cityCode;
    public String cityName;
    public String branchName;
}
