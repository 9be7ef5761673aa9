package com.veldeza.trunkbox.mvp.view;

import com.veldeza.trunkbox.mvp.model.CouponListBean;

import java.util.List;

/**
 * The paged list of the user's coupons.
 */
public interface CouponListView {

    /**
     * Paged coupon-list callbacks. A refresh replaces the list, and a more-data call appends one
     * page or reports failure.
     */
    void showRefreshView(Boolean isRefresh);
    void getRefreshDataSuccess(List<CouponListBean.DataBean> data);
    void getMoreDataSuccess(List<CouponListBean.DataBean> data);
    /**
     * Lets the view stop its load-more state when the next page fails.
     */
    void getMoreDataFail();
}
