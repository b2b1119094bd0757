/*
 * Response model that adds four integer status flags to BaseModel: authentication, complete info,
 * password set and bank card.
 */
package com.velnetor.rylib.wallet.http.model;

import com.velnetor.rylib.common.model.BaseModel;

public class AccountStatus extends BaseModel{
    public int isAuthentication;
    public int isCompleteInfo;
    public int isSetPwd;
    public int hasBankCard;
}
