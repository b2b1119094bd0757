/*
 * Stand-in for the MSA OAID kit's IdSupplier (com.bun.miitmdid.interfaces): the device's advertising ids.
 */
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    String getOAID();

    String getVAID();

    String getAAID();
}
