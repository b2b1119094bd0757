/*
 * One trade row. Amounts, charge and times are all kept as strings, and only transferType is an
 * integer.
 */
package com.velnetor.rylib.wallet.http.model;

public class TradeItemDetail {
    public String orderNo;
    public String name;
    public String money;
    public String charge;
    public String opTime;
    public String opType;
    public String dateMonth;
    public String moneyYuan;
    public String enName;
    public int transferType;
}
