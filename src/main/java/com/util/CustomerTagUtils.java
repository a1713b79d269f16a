/*
 * Joins the names in a tag list into one string separated by "、", and returns an empty string for
 * a null or empty list.
 */
package com.util;

import app.rensarex.customer.model.CustomerTagModel;

import java.util.List;

public class CustomerTagUtils {

    public static String joinTagNames(List<CustomerTagModel> tagList) {
        StringBuffer buffer = new StringBuffer();

        if (tagList != null && tagList.size() != 0) {
            for (CustomerTagModel tagModel : tagList) {
                buffer.append(tagModel.getTagName());
                buffer.append("、");
            }

            // Cuts off the separator appended after the last name: "A、B、" is 4 characters long, so
            // keeping the first 3 gives "A、B".
            return buffer.subSequence(0, buffer.toString().trim().length() - 1).toString();
        } else {
            return "";
        }
    }
}
