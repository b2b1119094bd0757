/*
 * Response model with the real name, identity number and integer authentication and password
 * flags. AccountInfoActivity treats isAuthentication equal to 1 as authenticated.
 */
package com.velnetor.rylib.wallet.http.model;

import com.velnetor.rylib.common.model.BaseModel;

public class UserAuthInfo extends BaseModel {
    public String realName;
    public String identityNo;
    public int isAuthentication;
    public int isSetPwd;
}
