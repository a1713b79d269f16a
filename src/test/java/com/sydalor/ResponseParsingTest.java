/*
 * Checks how BaseResponse, JsonResult and ArticleListResponse read the server envelope of Code,
 * Message and Result, where Result is JSON text that each class parses again. envelope builds that
 * shape. The tests cover the success code, missing fields, and article lists with their total.
 */
package com.sydalor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sylarix.module.api.JsonResult;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResponseParsingTest {

    /**
     * Result is put in as a string rather than a nested object, so each response class must parse
     * it a second time.
     */
    private static JSONObject envelope(String code, String message, String result) throws Exception {
        return new JSONObject().put("Code", code).put("Message", message).put("Result", result);
    }

    @Test
    public void onlyCode000IsSuccess() throws Exception {
        // Only 000 counts as success. 001 is a refusal that keeps its Message.
        BaseResponse ok = new BaseResponse(envelope("000", "", "{\"name\":\"王\"}"));
        BaseResponse refused = new BaseResponse(envelope("001", "密码错误", ""));
        assertTrue(ok.isSuccess());
        assertEquals("王", ok.getResultString("name"));
        assertFalse(refused.isSuccess());
        assertTrue(refused.isStatus001());
        assertEquals("密码错误", refused.getMessage());

        // JsonResult still reads the total out of Result when Code marks a failure.
        JsonResult result = new JsonResult(envelope("001", "密码错误", "{\"total\":3}"));
        assertTrue(result.isFailure());
        assertFalse(result.isSuccess());
        assertEquals(3, result.getTotal());
    }

    @Test
    public void missingFieldsGiveNullCodeAndEmptyResult() throws Exception {
        // For an empty object, Message comes back null rather than empty, a result field reads as
        // empty text, and the total reads as 0.
        BaseResponse response = new BaseResponse(new JSONObject());
        assertNull(response.getMessage());
        assertFalse(response.isSuccess());
        assertEquals("", response.getResultString("name"));
        assertEquals(0, new JsonResult(new JSONObject()).getTotal());
    }

    @Test
    public void guiderActivityArticlesKeepOnlyTheDates() throws Exception {
        String result = "{\"count\":2,\"rows\":["
                + "{\"itemWikipediaId\":7,\"title\":\"新品\",\"itemWikipediaType\":\"guiderActivity\","
                + "\"storeNameList\":\"一店\",\"activeStartTime\":\"2020-01-02 10:00:00\",\"activeEndTime\":\"2020-02-03 10:00:00\"},"
                + "{\"itemWikipediaId\":8,\"title\":\"搭配\",\"itemWikipediaType\":\"article\"}]}";
        // The last two arguments name the keys of the total and of the list inside Result.
        ArticleListResponse response = new ArticleListResponse(envelope("000", "", result), "count", "rows");
        assertEquals(2, response.getTotal());
        assertEquals(2, response.getArticles().size());
        // For the guiderActivity row, only the date part of the start and end times is kept. The
        // second row, an article, is still listed with its title.
        assertEquals("2020-01-02", response.getArticles().get(0).getActiveStartTime());
        assertEquals("2020-02-03", response.getArticles().get(0).getActiveEndTime());
        assertEquals("搭配", response.getArticles().get(1).getTitle());
    }

    @Test
    public void aMissingListKeepsTheTotal() throws Exception {
        // Without the rows key, the total is still read and the list is empty rather than null.
        ArticleListResponse noList = new ArticleListResponse(envelope("000", "", "{\"count\":5}"), "count", "rows");
        assertEquals(5, noList.getTotal());
        assertTrue(noList.getArticles().isEmpty());
    }
}
