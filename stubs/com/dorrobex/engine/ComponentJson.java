/*
 * Stand-in for the app engine's ComponentJson (com.dorrobex.engine): a JSON node of the page's view tree
 * ({type, id, attributes, events, children}) or a set of attributes, over org.json.
 */
package com.dorrobex.engine;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ComponentJson {
    private final JSONObject json;

    public ComponentJson() {
        this(new JSONObject());
    }

    public ComponentJson(JSONObject json) {
        this.json = json;
    }

    public Object get(String key) {
        return json.opt(key);
    }

    public String getString(String key) {
        Object value = json.opt(key);
        return value == null ? null : value.toString();
    }

    public ComponentJson getObject(String key) {
        return wrap(json.opt(key));
    }

    /** The items of an array; objects come as ComponentJson. */
    public <T> List<T> getList(String key, Class<T> type) {
        JSONArray array = json.optJSONArray(key);
        if (array == null) {
            return null;
        }
        List<T> list = new ArrayList<T>();
        for (int i = 0; i < array.length(); i++) {
            Object item = array.opt(i);
            list.add(type.cast(type == ComponentJson.class ? wrap(item) : item));
        }
        return list;
    }

    /** The value at a dotted path, such as "user.name". */
    public Object getValue(String path) {
        Object value = json;
        for (String name : path.split("\\.")) {
            value = value instanceof JSONObject ? ((JSONObject) value).opt(name) : null;
        }
        return value;
    }

    public Iterable<String> keys() {
        List<String> keys = new ArrayList<String>();
        for (Iterator<String> it = json.keys(); it.hasNext();) {
            keys.add(it.next());
        }
        return keys;
    }

    public void put(String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public void putAll(ComponentJson other) {
        for (String key : other.keys()) {
            put(key, other.get(key));
        }
    }

    public boolean isEmpty() {
        return json.length() == 0;
    }

    public static Object toMap(ComponentJson json) {
        Map<String, Object> map = new LinkedHashMap<String, Object>();
        for (String key : json.keys()) {
            map.put(key, json.get(key));
        }
        return map;
    }

    /** A ComponentJson over a JSON object or a map; null for anything else. */
    public static ComponentJson wrap(Object value) {
        if (value instanceof ComponentJson) {
            return (ComponentJson) value;
        }
        if (value instanceof Map) {
            return new ComponentJson(new JSONObject((Map<?, ?>) value));
        }
        return value instanceof JSONObject ? new ComponentJson((JSONObject) value) : null;
    }

    public static ComponentJson of(String key, Object value) {
        ComponentJson json = new ComponentJson();
        json.put(key, value);
        return json;
    }
}
