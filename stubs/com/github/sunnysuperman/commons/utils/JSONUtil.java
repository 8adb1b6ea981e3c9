// Stands in for com.github.sunnysuperman.commons.utils: JSON helpers, done by
// fastjson.
package com.github.sunnysuperman.commons.utils;

import com.alibaba.fastjson.JSON;

import java.util.Map;

public class JSONUtil {
    public static String toJSONString(Object value) {
        return JSON.toJSONString(value);
    }

    /** A JSON object text as a map; null for null or blank text. */
    public static Map<String, Object> parseJSONObject(String text) {
        return text == null || text.trim().isEmpty() ? null : JSON.parseObject(text);
    }
}
