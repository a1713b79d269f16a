/*
 * Pins the edge cases of StringCheckUtil's character checks and byte length, and of StringUtils2's
 * two emptiness tests.
 */
package com.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StringCheckUtilTest {

    @Test
    public void singleLetterOrHanziOrAnyDigitsPass() {
        assertTrue(StringCheckUtil.isLetterChineseOrDigits("a"));
        assertTrue(StringCheckUtil.isLetterChineseOrDigits("中"));
        assertTrue(StringCheckUtil.isLetterChineseOrDigits("2024"));
        // Empty text and digit strings of any length pass. Letters or Han characters pass only one
        // at a time, so "ab" fails.
        assertTrue(StringCheckUtil.isLetterChineseOrDigits(""));
        assertFalse(StringCheckUtil.isLetterChineseOrDigits("ab"));
        assertFalse(StringCheckUtil.isLetterChineseOrDigits("#"));
        assertFalse(StringCheckUtil.isLetterOrChinese("1"));
    }

    @Test
    public void hanziCountsTwiceInByteLength() {
        // The two letters count one each and the Han character counts two: 1 + 1 + 2 = 4.
        assertEquals(4, StringCheckUtil.getByteLength("ab中"));
        assertEquals(0, StringCheckUtil.getByteLength(""));
    }

    @Test
    public void blankAndNullOrEmptyDifferOnSpacesAndNullText() {
        // isBlank treats spaces as blank but not the word null. isNullOrEmpty does the reverse.
        assertTrue(StringUtils2.isBlank("  "));
        assertFalse(StringUtils2.isNullOrEmpty("  "));
        assertTrue(StringUtils2.isNullOrEmpty("null"));
        assertFalse(StringUtils2.isBlank("null"));
    }
}
