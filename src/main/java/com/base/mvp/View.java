package com.base.mvp;

/**
 * 功能: 主里面的view(一般为activity或fragment)
 */
public interface View<T extends  BasePresenter> extends BaseView<T>{
}
