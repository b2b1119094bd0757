/*
 * Wraps HttpClient get and post so that responses reach a RequestCallback already parsed. The
 * target class is read by reflection from the callback's implemented generic interface. JsonParser
 * builds an object of that class from the response JSON, and it is passed with the response sign
 * to onSuccess. Transport and response errors both go to onError, timeouts to onTimeOut, and JSON
 * parse failures to onError with code -1. getDeviceParam separately builds a string map from
 * FnConfig.deviceInfo.
 */
package com.fn.sdk.library;

import com.fn.sdk.config.FnConfig;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class HttpUtils {

    /**
     * Unwraps ParameterizedType by taking the type argument at index until a plain Class is
     * reached. Example with index 0: List<List<User>> goes to List<User> and then to User. Type
     * variables, wildcards and generic arrays throw IllegalArgumentException.
     */
    public static Class<?> getRawClass(Type type, int index) {
        if (type instanceof Class) {
            return (Class<?>)type;
        } else if (type instanceof ParameterizedType) {
            type = ((ParameterizedType)type).getActualTypeArguments()[index];
            return getRawClass(type, index);
        } else {
            throw new IllegalArgumentException("Expected a Class, ParameterizedType, but <" + type + "> is of type " + (type == null ? "null" : type.getClass().getName()));
        }
    }

    /**
     * 自定义get
     *
     * @param url      链接
     * @param callback 回调
     * @param <T>      类型
     */
    public static <T> void get(final String url, final RequestCallback<T> callback) {
        HttpClient.getInstance().get(url, new HttpClient.HttpCallback() {
            @Override
            public void onSuccess(HttpResponse response) {
                try {
                    if (null != callback) {
                        // The callback's class must directly implement a parameterized interface
                        // with a concrete type argument. Otherwise getInterfaceT throws a
                        // reflection or cast exception, and this catch, which takes only
                        // JSONException, does not handle it.
                        final Class<?> cl = getInterfaceT(callback, 0);
                        final Object entity = JsonParser.getInstance().parseToObject(response.getJsonStr(), cl);
                        if (null != callback) {
                            callback.onSuccess((T)entity, response.getSign());
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (null != callback) {
                        callback.onError(-1, e.getMessage());
                    }
                }
            }

            @Override
            public void onError(int code, String message) {
                if (null != callback) {
                    callback.onError(code, message);
                }
            }

            // Response errors share onError with transport errors, so the callback cannot tell
            // them apart by method.
            @Override
            public void onResponseError(int code, String message) {
                if (null != callback) {
                    callback.onError(code, message);
                }
            }

            @Override
            public void onTimeOut(int errCode, String msg) {
                if (null != callback) {
                    callback.onTimeOut(errCode, msg);
                }
            }

        });
    }

    /**
     * 自定义post
     *
     * @param url      链接
     * @param params   参数
     * @param callback 回调
     * @param <T>      类型
     */
    public static <T> void post(final String url, final Map<String, String> params, final RequestCallback<T> callback) {
        // Same flow as get. params is passed to HttpClient.post as it is, and parsing and error
        // mapping match get.
        HttpClient.getInstance().post(url, params, new HttpClient.HttpCallback() {
            @Override
            public void onSuccess(HttpResponse response) {
                try {
                    if (null != callback) {
                        final Class<?> cl = getInterfaceT(callback, 0);
                        final Object entity = JsonParser.getInstance().parseToObject(response.getJsonStr(), cl);
                        if (null != callback) {
                            callback.onSuccess((T)entity, response.getSign());
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (null != callback) {
                        callback.onError(-1, e.getMessage());
                    }
                }
            }

            @Override
            public void onError(int code, String message) {
                if (null != callback) {
                    callback.onError(code, message);
                }
            }

            @Override
            public void onResponseError(int code, String message) {
                if (null != callback) {
                    callback.onError(code, message);
                }
            }

            @Override
            public void onTimeOut(int errCode, String msg) {
                if (null != callback) {
                    callback.onTimeOut(errCode, msg);
                }
            }

        });
    }


    /**
     * Takes the index-th generic interface of the object's class, then that interface's index-th
     * type argument, and resolves it through getRawClass with the same index. Example: a class
     * implementing RequestCallback<Bar> with index 0 gives Bar.
     */
    public static Class<?> getInterfaceT(final Object o, final int index) {
        final Type[] types = o.getClass().getGenericInterfaces();
        return getRawClass(((ParameterizedType)(types[index])).getActualTypeArguments()[index], index);
    }

    /**
     * 获取设备参数
     *
     * @return map数据
     */
    public static Map<String, String> getDeviceParam() {
        // With no deviceInfo the map is returned empty rather than null, so callers can always
        // iterate it.
        Map<String, String> map = new HashMap<>();
        if (null != FnConfig.deviceInfo) {
            map.put("App-Name", FnConfig.deviceInfo.getAppName());
            map.put("App-Package", FnConfig.deviceInfo.getAppPackage());
            map.put("App-Version", FnConfig.deviceInfo.getVersionName());
            map.put("Version-Code", FnConfig.deviceInfo.getVersionCode());
            map.put("M-Brand", FnConfig.deviceInfo.getBrand());
            map.put("M-Model", FnConfig.deviceInfo.getModel());
            map.put("System-Version", FnConfig.deviceInfo.getSystemVersion());
            map.put("Device-Id", FnConfig.deviceInfo.getDeviceId());
            map.put("Sdk-Version", FnConfig.deviceInfo.getSdkVersionName());
            map.put("Imei-Id", "");
            // Several keys share a source: Oaid-Id repeats Device-Id, and Version-Identifier
            // repeats Version-Code.
            map.put("Oaid-Id", FnConfig.deviceInfo.getDeviceId());
            map.put("Brand-Identifier", "");
            map.put("Version-Identifier", FnConfig.deviceInfo.getVersionCode());
        }
        return map;
    }
}
