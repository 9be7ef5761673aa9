/*
 * Callbacks for one status's paged order list: a refresh indicator, the refreshed page, a further
 * page, and failure to load more.
 */
package com.veldeza.trunkbox.mvp.view;

import com.veldeza.trunkbox.mvp.model.OrderListBean;

import java.util.List;

/**
 * The paged orders of one status.
 */
public interface OrderListView {

    void showRefreshView(Boolean isRefresh);
    void getRefreshDataSuccess(List<OrderListBean.DataBean> list);
    void getMoreDataSuccess(List<OrderListBean.DataBean> list);
    void getMoreDataFail();
}
