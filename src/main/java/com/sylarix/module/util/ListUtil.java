// 列表判空, 同 CollectionUtil
package com.sylarix.module.util;

import java.util.List;

public class ListUtil {

    public static boolean isEmpty(List<?> list) {
        // Null or a list with no elements gives true.
        return CollectionUtil.isEmpty(list);
    }
}
