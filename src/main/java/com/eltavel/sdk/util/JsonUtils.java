/*
 * Walks a fastjson tree as a fluent chain. create seeds value, getObjectValue and getArrayValue
 * step down, and getList, toJsonObject or concatArrayValue read the result. Each step overwrites
 * value, so one instance follows only one path.
 */
package com.eltavel.sdk.util;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * 逐层读取 JSON：路径不存在时得到空集合或空对象，而不是异常
 */
public class JsonUtils {
    /**
     * Current node of the walk; it becomes null once a step misses.
     */
    private Object value;
    private JSONObject json;
    private String concatValues;

    public static JsonUtils create(JSONObject json) {
        JsonUtils jsonUtils = new JsonUtils();
        jsonUtils.value = json;
        return jsonUtils;
    }

    public JsonUtils getObjectValue(String key) {
        // A missing key and a non-object current value both give null, which the later steps carry
        // through.
        value = value instanceof JSONObject object ? object.get(key) : null;
        return this;
    }

    public JsonUtils getArrayValue() {
        value = value instanceof JSONArray ? value : new JSONArray();
        return this;
    }

    public List<JSONObject> getList() {
        List<JSONObject> list = new ArrayList<>();
        if (value instanceof JSONArray array) {
            for (int i = 0; i < array.size(); i++) {
                list.add(array.getJSONObject(i));
            }
        }
        return list;
    }

    public JsonUtils toJsonObject() {
        json = value instanceof JSONObject object ? object : new JSONObject();
        return this;
    }

    public JSONObject getJson() {
        return json;
    }

    /**
     * 取数组中每一项 key 的值，以逗号拼接
     */
    public JsonUtils concatArrayValue(String key) {
        // Example: items {a:1} and {b:2} with key a give "1,null", because String.valueOf turns a
        // missing value into the text null.
        concatValues = getList().stream().map(item -> String.valueOf(item.get(key))).collect(Collectors.joining(","));
        return this;
    }

    public String getConcatValues() {
        return concatValues;
    }
}
