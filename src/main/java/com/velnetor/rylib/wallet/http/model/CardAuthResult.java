/*
 * Response model carrying the real name, card number, bank name, bank number, identity number and
 * English name as strings, plus an integer authentication flag.
 */
package com.velnetor.rylib.wallet.http.model;

import com.velnetor.rylib.common.model.BaseModel;

public class CardAuthResult extends BaseModel{
    public String realName;
    public String bankCardNo;
    public String bankName;
    public String bankNo;
    public String identityNo;
    public String enName;
    public int isAuthentication;
}
