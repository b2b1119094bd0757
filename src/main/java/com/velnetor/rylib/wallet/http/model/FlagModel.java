/*
 * Holds a single public boolean flag and, unlike most models here, does not extend BaseModel.
 */
package com.velnetor.rylib.wallet.http.model;

public class FlagModel {
    public boolean flag;
}
