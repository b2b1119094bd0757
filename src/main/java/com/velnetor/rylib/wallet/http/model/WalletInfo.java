/*
 * Response model with a balance string, a card count and two integer flags for red envelope
 * support and password presence.
 */
package com.velnetor.rylib.wallet.http.model;

import com.velnetor.rylib.common.model.BaseModel;

public class WalletInfo extends BaseModel {
    public String balance;
    public int userCardCount;
    public int isSupportRedEnvelope;
    public int isHasPwd;
}
