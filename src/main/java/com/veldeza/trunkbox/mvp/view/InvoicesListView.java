package com.veldeza.trunkbox.mvp.view;

import com.veldeza.trunkbox.mvp.model.InvoicesListBean;

import java.util.List;

/**
 * The paged invoice list.
 */
public interface InvoicesListView {

    /**
     * Paged invoice-list callbacks. A refresh replaces the rows, and a more-data call appends a
     * page or reports failure.
     */
    void showRefreshView(Boolean isRefresh);
    void getRefreshDataSuccess(List<InvoicesListBean.DataBean> data);
    void getMoreDataSuccess(List<InvoicesListBean.DataBean> data);
    /**
     * Lets the view end its load-more state when the next page fails.
     */
    void getMoreDataFail();
}
