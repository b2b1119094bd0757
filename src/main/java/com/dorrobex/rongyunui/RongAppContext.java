/*
 * Implements the RongIM location provider hook with an empty onStartLocation, so the callback is
 * never called.
 */
package com.dorrobex.rongyunui;

import android.content.Context;

import io.rong.imkit.RongIM;

public class RongAppContext implements  RongIM.LocationProvider{
	@Override
	public void onStartLocation(Context context, LocationCallback callback){
	}
}
