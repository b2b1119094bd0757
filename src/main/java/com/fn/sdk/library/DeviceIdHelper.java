/*
 * Produces a device identifier. On Android R and later it prefers the OAID from the miitmdid
 * identifier SDK; otherwise, or on failure, it uses a random 32-character hex UUID. getId() starts
 * SDK initialization, after which the SDK listener and a 300 ms timer task may each overwrite the
 * shared deviceId field. It returns whatever deviceId holds at that moment, creating a UUID if the
 * field is still null.
 */
package com.fn.sdk.library;

import android.content.Context;
import android.os.Build;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

public class DeviceIdHelper {
    public String deviceId;
    public String createUuId() {
        // A UUID's 36-character form loses its four hyphens, leaving 32 hex characters.
        return UUID.randomUUID().toString().replace("-", "");
    }

    public String getId(Context context) {
        // Below Android R the OAID path is skipped entirely and a UUID is used.
        if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.R) {
            //初始化 OAID
            try {
                //获取加载结果
                int initResult = MdidSdkHelper.InitSdk(context, false, new IIdentifierListener() {
                        @Override
                        public void OnSupport(boolean isSupport, IdSupplier supplier) {
                            //获取OAID相关参数异常时 supplier 为空
                            if (supplier == null) {
                                deviceId = createUuId();
                                return;
                            }
                            String oaid = supplier.getOAID();
                            String vaid = supplier.getVAID();
                            String aaid = supplier.getAAID();
                            StringBuilder sbSupport = new StringBuilder();
                            sbSupport.append("support: ").append(isSupport ? "true" : "false").append("\n");
                            sbSupport.append("OAID: ").append(oaid).append("\n");
                            sbSupport.append("VAID: ").append(vaid).append("\n");
                            sbSupport.append("AAID: ").append(aaid).append("\n");
                            Logger.debugLine("",supplier.toString());
                            Logger.debugLine("",sbSupport.toString());
                            Logger.debugLine("", "get oaid, oaid = " + oaid);
                            // An empty OAID or the all-zero constant both fall back to a fresh
                            // UUID, so neither is stored as deviceId.
                            if (oaid.length() == 0) {
                                deviceId = createUuId();
                            } else if (oaid.equals("00000000-0000-0000-0000-000000000000")) {
                                deviceId = createUuId();
                            } else {
                                deviceId = oaid;
                            }
                        }
                    });
                Logger.debugLine("",String.valueOf(initResult));
                // The task runs once, 300 ms later, on the Timer's own thread. It replaces
                // deviceId with a new UUID when initResult is one of the listed codes, regardless
                // of what the listener stored.
                TimerTask task = new TimerTask() {
                    @Override
                    public void run() {

                        if (initResult == 1008612
                                || initResult == 1008613
                                || initResult == 1008614
                                || initResult == 1008612
                                || initResult == 1008615) {
                            deviceId = createUuId();

                        }
                    }
                };
                Timer timer = new Timer();
                timer.schedule(task, 300);
            } catch (Exception ex) {
                deviceId = createUuId();
            }

        } else {
            deviceId = createUuId();
        }

        // If no path has set deviceId yet, a UUID is created and stored, so later reads return the
        // same value until something overwrites it.
        return deviceId != null ? deviceId : (deviceId = createUuId());
    }
}
