// JSON 数组字段(模型数组)转成 bean 里保存用的 List
package com.sylarix.module.util;

import com.utils.ArrayUtil;

import java.util.List;

public class JsonUtil {

    /** null 得空列表 */
    public static <T> List<T> toJson(T[] array) {
        // Only converts an array to a list. Nothing is parsed here.
        return ArrayUtil.toList(array);
    }
}
