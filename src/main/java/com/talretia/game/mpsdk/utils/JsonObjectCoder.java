/*
 * Turns JSON object text into plain Java collections. toMap walks the keys and toValue recurses,
 * so nested objects become HashMaps, arrays become ArrayLists and JSON null becomes Java null.
 */
package com.talretia.game.mpsdk.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON文本解码为Map（对象）与List（数组）
 */
public class JsonObjectCoder {
    /**
     * The second argument is ignored; text that isn't a JSON object throws JSONException.
     */
    public static Map decode(String json, Object unused) throws JSONException {
        return toMap(new JSONObject(json));
    }

    private static Map<String, Object> toMap(JSONObject obj) throws JSONException {
        Map<String, Object> map = new HashMap<>();
        Iterator<String> keys = obj.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, toValue(obj.get(key)));
        }
        return map;
    }

    private static Object toValue(Object value) throws JSONException {
        if (value instanceof JSONObject) {
            return toMap((JSONObject) value);
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(toValue(array.get(i)));
            }
            return list;
        }
        // Other values pass through as the types org.json produced, such as String, Integer or
        // Boolean.
        return value == JSONObject.NULL ? null : value;
    }
}
