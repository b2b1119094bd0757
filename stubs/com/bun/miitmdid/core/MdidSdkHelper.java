/*
 * Stand-in for the MSA OAID kit's MdidSdkHelper (com.bun.miitmdid.core), which reads the advertising ids from
 * the phone maker's id service. There is no such service here: this device's OAID is made once and kept in the
 * app's preferences, like a device's; it has no VAID or AAID (empty). The listener gets the ids before InitSdk
 * returns 0.
 */
package com.bun.miitmdid.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

import java.util.UUID;

public class MdidSdkHelper {

    public static int InitSdk(Context context, boolean debug, IIdentifierListener listener) {
        SharedPreferences sp = context.getSharedPreferences("msa_oaid", Context.MODE_PRIVATE);
        String id = sp.getString("oaid", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            sp.edit().putString("oaid", id).apply();
        }
        final String oaid = id;
        listener.OnSupport(true, new IdSupplier() {
            @Override
            public String getOAID() {
                return oaid;
            }

            @Override
            public String getVAID() {
                return "";
            }

            @Override
            public String getAAID() {
                return "";
            }
        });
        return 0;
    }
}
