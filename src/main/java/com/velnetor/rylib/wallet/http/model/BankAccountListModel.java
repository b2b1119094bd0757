/*
 * Response model pairing an integer password-set flag with a list of BankCardInfo entries.
 */
package com.velnetor.rylib.wallet.http.model;

import com.velnetor.rylib.common.model.BaseModel;

import java.util.List;

public class BankAccountListModel extends BaseModel{
    public int isSetPwd;
    public List<BankCardInfo> accountList;
}
