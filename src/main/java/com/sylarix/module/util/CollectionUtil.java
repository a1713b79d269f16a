// 集合判空
package com.sylarix.module.util;

import java.util.Collection;

public class CollectionUtil {

    /** null 或没有元素 */
    public static boolean isEmpty(Collection<?> collection) {
        // Null is checked first, so isEmpty is never called on a null collection.
        return collection == null || collection.isEmpty();
    }
}
