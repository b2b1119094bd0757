/*
 * Response model that combines string fields for balance, maximum redeem amount, charge and
 * description with an integer password flag. It also holds lists of BankCardInfo and ProvinceItem
 * entries.
 */
package com.velnetor.rylib.wallet.http.model;

import com.velnetor.rylib.common.model.BaseModel;

import java.util.List;

public class WalletRedeemInfo extends BaseModel{
    public String balance;
    public int isSetPwd;
    public String maxRedeemMoney;
    public String charge;
    public String redeemDesc;
    public List<BankCardInfo> accountList;
    public List<ProvinceItem> provinceList;
}
