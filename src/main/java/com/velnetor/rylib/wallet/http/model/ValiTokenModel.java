/*
 * Response model whose only added field is the valiToken string.
 */
package com.velnetor.rylib.wallet.http.model;

import com.velnetor.rylib.common.model.BaseModel;

public class ValiTokenModel extends BaseModel {
    public String valiToken;
}
