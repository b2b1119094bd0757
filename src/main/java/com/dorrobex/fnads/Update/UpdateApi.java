/*
 * Update-check API that takes an app id, key and uuid, with a settable UpdateListener.
 */
package com.dorrobex.fnads.Update;

import android.content.Context;

public interface UpdateApi {
    void check(Context context, String appId, String appKey, String uuid);
    UpdateVersion setUpdateListener(UpdateListener updateListener);
}
