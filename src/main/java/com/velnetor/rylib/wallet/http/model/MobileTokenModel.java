/*
 * Response model carrying one mobile token string; the field is public but can also be read and
 * written through a plain getter and setter.
 */
package com.velnetor.rylib.wallet.http.model;

import com.velnetor.rylib.common.model.BaseModel;

public class MobileTokenModel extends BaseModel{
    public String mobileToken;

    public String getMobileToken() {
        return mobileToken;
    }

    public void setMobileToken(String mobileToken) {
        this.mobileToken = mobileToken;
    }
}
