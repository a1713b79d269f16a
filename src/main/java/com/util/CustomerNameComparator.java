/*
 * Sorts customers by the pinyin of each one's getNamePy value, so Chinese names order by their
 * romanized spelling as plain string comparison.
 */
package com.util;

import app.rensarex.customer.model.Customer;

import java.util.Comparator;

/**客户联系人姓名排序
 *
 */
public class CustomerNameComparator implements Comparator {

    @Override
    public int compare(Object o1, Object o2) {
        // Unchecked casts: an element that is not a Customer throws ClassCastException during
        // sorting.
        Customer customer_01 = (Customer) o1;
        Customer customer_02 = (Customer) o2;
        String string1 = PinyinUtils.toPinyin(customer_01.getNamePy());
        String string2 = PinyinUtils.toPinyin(customer_02.getNamePy());
        return string1.compareTo(string2);
    }
}
