package com.base.mvp;

/**
 * 功能: presenter基类
 */
public interface BasePresenter {
}
