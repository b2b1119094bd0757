/*
 * Plain pair of area code and area name strings for one city.
 */
package com.velnetor.rylib.wallet.http.model;

public class CityItem {
    public String areacode;
    public String areaname;
}
