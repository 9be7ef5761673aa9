package com.veldeza.trunkbox.mvp.view;

import com.veldeza.trunkbox.mvp.model.address.AddsListBean;

import java.util.List;

/**
 * The paged list of the user's addresses.
 */
public interface AddsListView {

    /**
     * Paged address-list callbacks. Refresh replaces the list, more-data appends a page or reports
     * failure, and delete or add asks for a reload.
     */
    void showRefreshView(Boolean isRefresh);
    /**
     * Receives the first page, replacing whatever the list shows.
     */
    void getRefreshDataSuccess(List<AddsListBean.DataBean> data);
    void getMoreDataSuccess(List<AddsListBean.DataBean> data);
    void getMoreDataFail();
    void deleteAddsSuccess();
    void addAddsSuccess();
}
