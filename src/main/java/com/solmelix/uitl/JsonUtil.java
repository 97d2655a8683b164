package com.solmelix.uitl;

import com.alibaba.fastjson.JSON;

import java.util.List;

/** fastjson: a nested object or array read into a String field keeps its JSON text. */
public class JsonUtil {
    public static <T> T fromJson(String json, Class<T> type) {
        return JSON.parseObject(json, type);
    }

    public static <T> List<T> fromJsonList(String json, Class<T> type) {
        return JSON.parseArray(json, type);
    }

    public static String toJson(Object object) {
        return JSON.toJSONString(object);
    }
}
