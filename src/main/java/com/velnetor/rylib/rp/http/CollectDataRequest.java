package com.velnetor.rylib.rp.http;

import android.content.Context;

import com.velnetor.rylib.common.device.DeviceUuidFactory;
import com.velnetor.rylib.common.http.ConstantUtil;
import com.velnetor.rylib.common.http.HttpWork;
import com.velnetor.rylib.common.util.DeviceInfoUtil;
import com.velnetor.rylib.common.util.PreferenceHelper;

import io.rong.imkit.RongContext;

import java.util.HashMap;
import java.util.Map;

final class CollectDataRequest implements Runnable {
	final Context context;

	CollectDataRequest(Context context) {
		this.context = context;
	}

	// Reports device and SDK information to the collection endpoint
	@Override
	public void run() {
		String deviceType = DeviceInfoUtil.getDeviceType();
		String sysVersion = DeviceInfoUtil.getSysVersion(context);
		String appName = DeviceInfoUtil.getAppName(context);
		String location = DeviceInfoUtil.getLocation(context);
		String partnerId = PreferenceHelper.getInstance().getString(RongContext.getInstance().getApplicationContext(), "appkey", "");
		String custUid = DeviceInfoUtil.getCustUid(context);

		String deviceuuid = ((new DeviceUuidFactory(context)).getDeviceUuid());

		Map map = new HashMap();
		map.put("deviceType", deviceType);
		map.put("sysVersion", sysVersion);
		map.put("sdkVersion", RpRequestHelper.sdkVersion);
		map.put("appName", appName);
		map.put("location", location);
		map.put("partnerId", partnerId);
		map.put("custUid", custUid);
		map.put("deviceuuid", deviceuuid);
		map.put("sdkName", "红包SDk");

		HttpWork.postInit(ConstantUtil.url("https://collect.example/api/v1/mobileDate/collectData.shtml"), RpRequestHelper.buildParams(map));
	}
}
