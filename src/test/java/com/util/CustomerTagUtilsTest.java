/*
 * Checks that joinTagNames puts the enumeration comma only between tag names, and gives empty text
 * for a null or empty list.
 */
package com.util;

import static org.junit.Assert.assertEquals;

import app.rensarex.customer.model.CustomerTagModel;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

public class CustomerTagUtilsTest {

    /**
     * Builds a tag with only its name set, which is all that joinTagNames reads here.
     */
    private static CustomerTagModel tag(String name) {
        CustomerTagModel model = new CustomerTagModel();
        model.setTagName(name);
        return model;
    }

    @Test
    public void tagsAreJoinedWithoutTrailingSeparator() {
        assertEquals("老客户、VIP", CustomerTagUtils.joinTagNames(Arrays.asList(tag("老客户"), tag("VIP"))));
    }

    @Test
    public void noTagsGiveEmptyText() {
        assertEquals("", CustomerTagUtils.joinTagNames(null));
        assertEquals("", CustomerTagUtils.joinTagNames(new ArrayList<CustomerTagModel>()));
    }
}
