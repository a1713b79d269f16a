/*
 * List views receive the loaded items and their total count for display.
 */
package com.base.mvp;

import java.util.List;

/**
 * 功能: 专门用于展示列表数据用的
 */
public interface ViewForList<T extends BasePresenter>  extends BaseView<T>{
    void showData(List<?> datas, int count);
}
