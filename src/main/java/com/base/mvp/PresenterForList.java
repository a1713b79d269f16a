/*
 * List presenters load a page from RequestParams, then report the items and the total through
 * LoadListCallback.
 */
package com.base.mvp;

import com.remote.RequestParams;

/**
 * 功能: 获取列表数据的接口(额外弄一个供获取在获取列表数据时使用)
 */
public interface PresenterForList<T> extends BasePresenter{
    void getData(RequestParams params, final BaseCallBack.LoadListCallback<T> callback);
}
