/*
 * Stand-in for the APICloud engine's UZModuleContext (com.uzmap.pkg.uzcore.uzmodule): the JSON arguments
 * of one JS call, and the way back to its JS callback.
 */
package com.uzmap.pkg.uzcore.uzmodule;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class UZModuleContext extends JSONObject {

	/** Receives what the module hands back to the JS callback. */
	public interface Callback {
		void onResult(JSONObject ret);
	}

	private final Context mContext;
	private final Callback mCallback;

	public UZModuleContext(String args, Context context, Callback callback) throws JSONException {
		super(args == null || args.trim().isEmpty() ? "{}" : args);
		mContext = context;
		mCallback = callback;
	}

	/** The context of the page that made the call. */
	public Context getContext() {
		return mContext;
	}

	/** Calls the JS callback; delete says whether the JS side may drop it afterwards. */
	public void success(JSONObject ret, boolean delete) {
		mCallback.onResult(ret);
	}

	/** Calls the JS callback with a result given as a JSON string. */
	public void success(String json, boolean isJson, boolean delete) {
		try {
			mCallback.onResult(new JSONObject(json));
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
	}

	/** Calls the JS callback with a result and an error object (callback(ret, err)): here ret with err in it. */
	public void error(JSONObject ret, JSONObject err, boolean delete) {
		try {
			mCallback.onResult(new JSONObject(ret.toString()).put("err", err));
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
	}

	/** The file path of an APICloud path (fs:// is the app's files folder); other paths stay as they are. */
	public String makeRealPath(String path) {
		return realPath(mContext, path);
	}

	static String realPath(Context context, String path) {
		return path != null && path.startsWith("fs://") ? context.getFilesDir() + "/" + path.substring(5) : path;
	}
}
