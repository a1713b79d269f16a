/*
 * Parses JSON text into model objects, either one object or a list, using a Gson instance that
 * skips java.text.Format fields, with a FastJson branch selected by parserType.
 */
package com.sylarix.module.api;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;

public class JsonParser<T> {
    // 模型里的格式化工具(如 OrderModel 的 DecimalFormat)不是数据, 不参与解析
    Gson gson = new GsonBuilder().setExclusionStrategies(new ExclusionStrategy() {
        @Override
        public boolean shouldSkipField(FieldAttributes f) {
            // Matches on the declared type, so a field declared as DecimalFormat is skipped while
            // a String or double field is still read.
            return java.text.Format.class.isAssignableFrom(f.getDeclaredClass());
        }

        @Override
        public boolean shouldSkipClass(Class<?> clazz) {
            return false;
        }
    }).create();
    private int parserType = 0;// 0 Gson 1 FastJson
    public T parse(String json, Class<? extends T> modle) {
        return  parserType ==0? gson.fromJson(json, modle) : JSONObject.parseObject(json, modle);
    }

    public List<T> parseList(String json, Class<? extends T> modle) {

        List<T> results;
        if (parserType == 0) {
            results = new ArrayList<T>();
            com.google.gson.JsonParser parser = new com.google.gson.JsonParser();
            JsonElement el = parser.parse(json);
            JsonArray arry;
            // The Gson path needs a top-level JSON array; getAsJsonArray throws
            // IllegalStateException for an object or primitive, and each element is mapped with
            // the same exclusion rules.
            arry = el.getAsJsonArray();

            for (JsonElement jsonObject : arry) {
                T result = gson.fromJson(jsonObject, modle);
                results.add(result);
            }
        } else {
            results = (List) JSONArray.parseArray(json, modle);
        }
        return results;
    }
}
