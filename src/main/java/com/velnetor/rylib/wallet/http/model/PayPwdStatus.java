/*
 * Response model holding one integer flag for whether a payment password is set.
 */
package com.velnetor.rylib.wallet.http.model;

import com.velnetor.rylib.common.model.BaseModel;

public class PayPwdStatus extends BaseModel {
    public int isSetPwd;
}
