package com.fn.sdk.library;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import org.json.JSONException;

/**
 * json 文本转数据对象
 */
public class JsonParser {
    private static final JsonParser instance = new JsonParser();
    private final Gson gson = new Gson();

    public static JsonParser getInstance() {
        return instance;
    }

    public Object parseToObject(String json, Class<?> cls) throws JSONException {
        try {
            return gson.fromJson(json, cls);
        } catch (JsonParseException e) {
            throw new JSONException(e.getMessage());
        }
    }
}
