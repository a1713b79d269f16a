// Stand-in for the Taobao TAE SDK's Result (not served): a TOP call's code and response text.
package com.taobao.tae.sdk.model;

public class Result {

    public int code;
    public Object data;

    public static Result success(Object data) {
        Result result = new Result();
        result.code = 0;
        result.data = data;
        return result;
    }

    public static Result error(int code, Object data) {
        Result result = new Result();
        result.code = code;
        result.data = data;
        return result;
    }
}
