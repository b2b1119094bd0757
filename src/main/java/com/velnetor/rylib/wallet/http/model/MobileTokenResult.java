/*
 * Response model carrying only a mobile token string as a public field.
 */
package com.velnetor.rylib.wallet.http.model;

import com.velnetor.rylib.common.model.BaseModel;

public class MobileTokenResult extends BaseModel{
    public String mobileToken;
}
