/*
 * Response model holding a list of Branch entries, where Branch is an inner class with one bank
 * name string.
 */
package com.velnetor.rylib.wallet.http.model;

import com.velnetor.rylib.common.model.BaseModel;

import java.util.List;

public class BankBranch extends BaseModel{
    public List<Branch> bankArea;
    public class Branch{
        public String bankname;
    }
}
