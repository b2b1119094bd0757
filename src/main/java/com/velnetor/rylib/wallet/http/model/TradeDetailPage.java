/*
 * Paged response model holding a page count and the TradeItemDetail entries of that page.
 */
package com.velnetor.rylib.wallet.http.model;

import com.velnetor.rylib.common.model.BaseModel;

import java.util.List;

public class TradeDetailPage extends BaseModel{
    public int pageCount;
    public List<TradeItemDetail> details;
}
