/*
 * Callbacks for the pay screen. The payment data arrives in one call, and the coupon list pages
 * the same way as the other list views here.
 */
package com.veldeza.trunkbox.mvp.view;

import com.veldeza.trunkbox.mvp.model.CouponListBean;
import com.veldeza.trunkbox.mvp.model.PayOrderBean;

import java.util.List;

/**
 * Paying an order, with its coupons.
 */
public interface PayOrderView {

    void getPayDataSuccess(PayOrderBean payOrderBean);
    void showRefreshView(Boolean isRefresh);
    void getRefreshDataSuccess(List<CouponListBean.DataBean> list);
    void getMoreDataSuccess(List<CouponListBean.DataBean> list);
    void getMoreDataFail();
}
