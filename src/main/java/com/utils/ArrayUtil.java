// 数组转列表
package com.utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ArrayUtil {

    /** 可修改的新列表; null 得空列表 */
    public static <T> List<T> toList(T[] array) {
        if (array == null) {
            return new ArrayList<T>();
        }
        // Copying the fixed-size Arrays.asList view into an ArrayList lets callers add and remove
        // elements.
        return new ArrayList<T>(Arrays.asList(array));
    }
}
