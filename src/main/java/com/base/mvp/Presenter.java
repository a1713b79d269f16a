package com.base.mvp;

/**
 * 功能: 对外部接口(一般是网络接口)
 */
public interface Presenter<T> extends BasePresenter {
}
