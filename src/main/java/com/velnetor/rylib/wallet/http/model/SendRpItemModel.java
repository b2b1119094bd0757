/*
 * Plain record of two integer codes and four string fields, with no BaseModel base class.
 */
package com.velnetor.rylib.wallet.http.model;

public class SendRpItemModel {
    public int type;
    public int isEffect;
    public String num;
    public String receiveNum;
    public String payTime;
    public String moneyYuan;
}
