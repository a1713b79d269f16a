/*
 * Lets callers obtain a presenter of type T without naming its constructor.
 */
package com.base.mvp;

/**
 * 功能: presenter工厂
 */
public interface PresenterFactory<T extends BasePresenter> {
    T create();
}
