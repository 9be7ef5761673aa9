/*
 * Callbacks through which the main screen receives each request's result. The message list pages
 * like the other list views here: a refresh indicator, a refreshed page and a further page. Only
 * loading more has a failure callback.
 */
package com.veldeza.trunkbox.mvp.view;

import com.veldeza.trunkbox.mvp.model.CreateOrderBean;
import com.veldeza.trunkbox.mvp.model.GetPriceBean;
import com.veldeza.trunkbox.mvp.model.MessageBean;
import com.veldeza.trunkbox.mvp.model.MsgListBean;
import com.veldeza.trunkbox.mvp.model.ShowCouponBean;
import com.veldeza.trunkbox.mvp.model.UserInfoBean;
import com.veldeza.trunkbox.mvp.model.address.DefaultAddressDetailBean;

import java.util.List;

/**
 * The main screen: messages, price, default address, order, user info, coupon.
 */
public interface MainView {

    /**
     * isRefresh is a boxed Boolean, so an implementation that unboxes it would throw if null is
     * passed.
     */
    void showRefreshView(Boolean isRefresh);
    void getRefreshDataSuccess(List<MsgListBean.DataBean> list);
    void getMoreDataSuccess(List<MsgListBean.DataBean> list);
    void getMoreDataFail();
    void getPriceSuccess(GetPriceBean bean);
    void getDefaultAddsSuccess(DefaultAddressDetailBean bean);
    void createOrderSuccess(CreateOrderBean bean);
    void getUserInfoSuccess(UserInfoBean bean);
    void getContentSuccess(MessageBean bean);
    void getMsgTipsSuccess(MessageBean bean);
    void messageIsReadSuccess();
    void showCouponSuccess(ShowCouponBean bean);
}
