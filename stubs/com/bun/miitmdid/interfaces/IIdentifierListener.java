/*
 * Stand-in for the MSA OAID kit's IIdentifierListener (com.bun.miitmdid.interfaces): gets the ids once read.
 */
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
