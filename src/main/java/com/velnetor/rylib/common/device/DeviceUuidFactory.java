package com.velnetor.rylib.common.device;

import android.content.Context;

import com.velnetor.rylib.common.util.PreferenceHelper;

import java.util.UUID;

/**
 * 设备唯一标识：首次生成后保存在本地
 */
public class DeviceUuidFactory {
    private static final String KEY = "device_uuid";
    private final Context context;

    public DeviceUuidFactory(Context context) {
        this.context = context;
    }

    public String getDeviceUuid() {
        String uuid = PreferenceHelper.getInstance().getString(context, KEY, null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            PreferenceHelper.getInstance().putString(context, KEY, uuid);
        }
        return uuid;
    }
}
