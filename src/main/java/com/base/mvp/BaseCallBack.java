/*
 * Groups the callback contracts that hand asynchronous results back to a caller: one-item
 * outcomes, optionally with an error code, list pages with a total count, and bare submit
 * outcomes.
 */
package com.base.mvp;

import java.util.List;

/**
 * 功能: 数据回调接口
 */
public interface BaseCallBack {

    /**
     * 数据加载回调
     */
    interface LoadCallback<T> {
        void onLoadedSuccess(T data);
        void onLoadedFail(T data);
    }

    /**
     * 列表数据加载回调
     */
    interface LoadListCallback<T> {
        void onLoadedList(List<T> list, int totalCount);
    }

    /**
     * 提交请求回调
     */
    interface SubmitCallback {
        void onSuccess();
        void onFail();
    }

    /**
     * 数据加载回调(带错误码)
     */
    interface LoadCallbackByErrorCode<T> {
        void onLoadedSuccess(T data);
        void onLoadedFail(T data, String errorCode);
    }

}
