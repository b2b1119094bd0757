/*
 * Starts the SDK only once: startInit guards with a static flag, registers crash protection and
 * stops if that reports a paused or closed state, then sets up the event reporter and
 * CloudCodeManager before starting a remote config listener and sending SDK info. The server-time
 * report runs on a ThreadPools executor thread. Failures in the remote config, SDK info and time
 * report steps are caught and logged or printed rather than thrown, and the OAID given to setOAID
 * is kept in a static field.
 */
package com.alibaba.sdk.android.cloudcode;

import android.app.Application;
import android.content.Context;

import com.alibaba.sdk.android.beacon.Beacon;
import com.alibaba.sdk.android.cloudcode.error.CloudCodeErrors;
import com.alibaba.sdk.android.cloudcode.net.StartReportRequest;
import com.alibaba.sdk.android.cloudcode.util.EventReporter;
import com.alibaba.sdk.android.cloudcode.util.ThreadPools;
import com.alibaba.sdk.android.crashdefend.CrashDefendApi;
import com.alibaba.sdk.android.crashdefend.CrashDefendCallback;
import com.alibaba.sdk.android.logger.ILog;
import com.alibaba.sdk.android.sender.AlicloudSender;
import com.alibaba.sdk.android.sender.SdkInfo;
import com.ut.device.UTDevice;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/** SDK 初始化入口 */
public class CloudCodeInitializer {

  private ILog logger = CloudCodeLog.getLogger(this);
  private static boolean initialized;
  private static String oaid;

  public static String getOaid() {
    return oaid;
  }

  private void initBeacon(final Context context) {
    try {
      Map<String, String> extras = new HashMap<>();
      extras.put("sdkId", "cloudcode");
      extras.put("", "1.0.4");
      extras.put("mediaId", CloudCodeManager.getMediaId());

      // Polling is turned off; the mediaId extra is read here, so CloudCodeManager.init must have
      // run first.
      Beacon beacon =
          new Beacon.Builder().defaultConfig().startPoll(false).extras(extras).build();

      beacon.addUpdateListener(
          new Beacon.OnUpdateListener() {
            @Override
            public void onUpdate(List<Beacon.Config> list) {
              if (list != null && list.size() > 0) {
                for (Beacon.Config config : list) {
                  // Only the service entry matters: a status of disabled records remotelyDisabled
                  // as the init error, a missing status counts as normal, and a value that is not
                  // JSON is printed and ignored.
                  if (config.key.equals("___cloudcode_service___")) {
                    try {
                      JSONObject jsonObject = new JSONObject(config.value);
                      String status = jsonObject.optString("status", "normal");
                      if (status.equals("disabled")) {
                        CloudCodeManager.setInitError(CloudCodeErrors.remotelyDisabled);
                        logger.w("beacon disabled");
                      } else {
                        logger.d("beacon normal");
                      }

                    } catch (JSONException e) {
                      e.printStackTrace();
                    }
                  }
                }
              }
            }
          });
      beacon.addServiceErrListener(
          new Beacon.OnServiceErrListener() {
            @Override
            public void onErr(Beacon.Error error) {
              logger.w("beacon err " + error.errCode + " " + error.errMsg);
            }
          });

      beacon.start(context);
    } catch (Throwable e) {
      e.printStackTrace();
    }
  }

  private boolean initCrashDefend(Context context) {
    // The callbacks write into this array, so the result reflects only callbacks that ran before
    // registerCrashDefendSdk returned; 0 means start, 1 stop, 2 closed, and if none ran the value
    // stays 0 and init goes on.
    final int[] state = {0};
    CrashDefendApi.registerCrashDefendSdk(
        context,
        "cloudcode",
        "1.0.4",
        3,
        30,
        new CrashDefendCallback() {
          @Override
          public void onSdkClosed(int crashCount) {
            // crash 导致 sdk 无法运行
            state[0] = 2;
            logger.e("sdk will not run any more");
          }

          @Override
          public void onSdkStart(int crashLimit, int crashCount, int period) {
            state[0] = 0;
          }

          @Override
          public void onSdkStop(int crashLimit, int crashCount, int period, long restoreTime) {
            state[0] = 1;
            logger.w("sdk is not safe to run");
          }
        });
    // True tells startInit to abort; any nonzero state becomes a serviceUnavailable init error
    // carrying the state number.
    if (state[0] == 0) {
      return false;
    } else {
      // 暂停服务处理逻辑
      CloudCodeManager.setInitError(CloudCodeErrors.serviceUnavailable.create("status: " + state[0]));
      logger.e("sdk init fail due to crash defend " + state[0]);
      return true;
    }
  }

  private void sendSdkInfo(Context context) {
    try {
      HashMap<String, String> sdkInfo = new HashMap<>();
      sdkInfo.put("channelId", CloudCodeManager.getChannelId());
      sdkInfo.put("mediaId", CloudCodeManager.getMediaId());
      // 上报sdkId和版本号
      SdkInfo info = new SdkInfo();
      info.setSdkId("cloudcode");
      info.setSdkVersion("1.0.4");
      info.setExt(sdkInfo);
      // Both branches call asyncSend; the cast only selects the overload taking an Application.
      if (context.getApplicationContext() instanceof Application) {
        AlicloudSender.asyncSend(((Application) context.getApplicationContext()), info);
      } else {
        AlicloudSender.asyncSend(context.getApplicationContext(), info);
      }
    } catch (Throwable e) {
      e.printStackTrace();
    }
  }

  private void reportInitTime(Context context) {
    try {
      // Runs off the caller thread; a reply without serverTime or with a non-numeric one throws
      // and is logged. The value is divided by 1000 before storing, e.g. 5000 becomes 5.
      StartReportRequest request = new StartReportRequest(context);
      String result = request.sendWithRetry().getString("serverTime");
      long time = Long.parseLong(result);
      CloudCodeManager.getSpConfig().setServerTime(time / 1000);
    } catch (Throwable e) {
      logger.w("init report error", e);
    }
  }

  public static String getDeviceId(Context context) {
    return UTDevice.getUtdid(context);
  }

  public static String getSdkVersion() {
    return "1.0.4";
  }

  public static void init(Context context) {
    new CloudCodeInitializer().initWithDefaults(context);
  }

  public static void init(Context context, String channelId, String mediaId) {
    new CloudCodeInitializer().startInit(context, channelId, mediaId);
  }

  /**
   * Stored statically and not tied to init, so it can be set before or after startInit.
   */
  public static void setOAID(String oaid) {
    CloudCodeInitializer.oaid = oaid;
  }

  public Object initWithDefaults(Context context) {
    return startInit(context, null, null);
  }
  /**
   * 初始化接口
   *
   * @param context context
   * @param mediaId 媒体ID
   * @param channelId 渠道ID
   * @return null
   */
  public Object startInit(final Context context, String channelId, String mediaId) {

    // The flag is set before crash protection runs, so a call that aborts there still blocks every
    // later call.
    if (initialized) {
      return null;
    }
    initialized = true;

    if (initCrashDefend(context)) {
      return null;
    }

    // Order matters: CloudCodeManager.init stores channelId and mediaId, which initBeacon and
    // sendSdkInfo read right after.
    EventReporter.setContext(context.getApplicationContext());
    CloudCodeManager.init(context, channelId, mediaId);

    initBeacon(context);
    sendSdkInfo(context);

    logger.d(" sdk  init");

    ThreadPools.getExecutor()
        .execute(
            new Runnable() {
              @Override
              public void run() {
                reportInitTime(context);
              }
            });

    return null;
  }
}
