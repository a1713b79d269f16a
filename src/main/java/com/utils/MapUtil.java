// 键值对转 Map(请求参数用), 如 toMap("GuiderId", "1", "Type", "2")
package com.utils;

import java.util.LinkedHashMap;
import java.util.Map;

public class MapUtil {

    /**
     * @param keyValues 键、值交替; 个数须为偶数
     */
    public static Map<String, String> toMap(String... keyValues) {
        // An odd count is rejected before anything is put. For example, ("a", "1", "b") throws
        // naming "b", and no arguments give an empty map.
        if (keyValues.length % 2 != 0) {
            throw new IllegalArgumentException("key without value: " + keyValues[keyValues.length - 1]);
        }
        // LinkedHashMap keeps the pairs in call order. A repeated key keeps its first position but
        // takes the later value.
        Map<String, String> map = new LinkedHashMap<String, String>();
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put(keyValues[i], keyValues[i + 1]);
        }
        return map;
    }
}
