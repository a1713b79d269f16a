package com.base.mvp;

/**
 * 功能: view基类
 */
public interface BaseView<T extends  BasePresenter> {

    /**
     * 显示loading
     */
    void showLoading();

    /**
     * 隐藏loading
     */
    void hideLoding();
}
