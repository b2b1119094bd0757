/*
 * Response model whose only added field is the trade_id string.
 */
package com.velnetor.rylib.wallet.http.model;

import com.velnetor.rylib.common.model.BaseModel;

public class TradeOrderModel extends BaseModel{
    public String trade_id;
}
