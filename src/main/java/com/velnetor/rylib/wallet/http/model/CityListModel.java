/*
 * Response model wrapping a list of CityItem entries in the cityList field.
 */
package com.velnetor.rylib.wallet.http.model;

import com.velnetor.rylib.common.model.BaseModel;

import java.util.List;

public class CityListModel extends BaseModel {
    public List<CityItem> cityList;
}
