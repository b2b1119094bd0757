/*
 * Plain pair of area code and area name strings for one province entry.
 */
package com.velnetor.rylib.wallet.http.model;

public class ProvinceItem {
    public String areacode;
    public String areaname;
}
