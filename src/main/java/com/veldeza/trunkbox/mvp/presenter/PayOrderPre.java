/*
 * Drives a payment screen: it requests payment data for an order and pages through the coupons
 * usable for that order, handing the results to a PayOrderView. The payment request goes through
 * MySubscriber with a SubscriberListener. The coupon list uses plain RxJava Observers in the same
 * refresh and load-more shape as the order list presenter. mCurrentPage is shared by the two
 * coupon methods: getRefreshData resets it to 1, and each getMoreData moves it one page on and
 * steps back when that page fails.
 */
package com.veldeza.trunkbox.mvp.presenter;

import android.app.Dialog;
import android.net.ParseException;
import android.text.TextUtils;

import com.google.gson.JsonParseException;
import com.veldeza.trunkbox.base.BasePresenter;
import com.veldeza.trunkbox.base.ResponseBean;
import com.veldeza.trunkbox.mvp.Api;
import com.veldeza.trunkbox.mvp.ApiException;
import com.veldeza.trunkbox.mvp.MySubscriber;
import com.veldeza.trunkbox.mvp.SubscriberListener;
import com.veldeza.trunkbox.mvp.model.CouponListBean;
import com.veldeza.trunkbox.mvp.model.PayOrderBean;
import com.veldeza.trunkbox.mvp.view.PayOrderView;
import com.veldeza.trunkbox.utils.LogUtil;
import com.veldeza.trunkbox.utils.ToastUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import org.json.JSONException;

public class PayOrderPre extends BasePresenter<PayOrderView> {

    /**
     * Coupon page last requested. It starts at 0, so a load-more before any refresh would request
     * page 1.
     */
    private int mCurrentPage;

    /**
     * Requests payment data for the order with the chosen pay type and coupon. This call passes
     * false to MySubscriber, so no loading dialog shows.
     */
    public void orderPayUrl(String orderId, String payType, String couponId) {
        // orderId, payType and couponId go into the request as given, with no check in this
        // presenter.
        Api.orderPayUrl(orderId, payType, couponId)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber(new SubscriberListener<ResponseBean<PayOrderBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBean<PayOrderBean> bean) {
                        // Only a success reaches the view. A failed response shows the server
                        // message if it has one and otherwise shows nothing.
                        if (bean.isSuccess()) {
                            getView().getPayDataSuccess(bean.getResult());
                        } else if (!TextUtils.isEmpty(bean.getMessage())) {
                            ToastUtil.showToast(bean.getMessage());
                        }
                    }

                    // This listener adds no handling of its own when the payment request fails.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onDialog(Dialog dialog) {

                    }
                }, false));
    }

    /**
     * Restarts the list of the coupons usable for the given order at page 1. It follows the same
     * refresh flow as the order list.
     */
    public void getRefreshData(String orderId) {
        mCurrentPage = 1;
        // Coupons are requested by page and order id, where the order list filters by status
        // instead.
        Api.couponList(mCurrentPage, orderId)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBean<CouponListBean>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Touches the indicator only while a view is attached, as in onError and
                        // onComplete below.
                        if (isViewAttached()) {
                            getView().showRefreshView(true);
                        }
                    }

                    @Override
                    public void onNext(ResponseBean<CouponListBean> bean) {
                        if (bean.isSuccess()) {
                            getView().getRefreshDataSuccess(bean.getResult().getData());
                        } else {
                            if (!TextUtils.isEmpty(bean.getMessage())) {
                                ToastUtil.showToast(bean.getMessage());
                            }
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isViewAttached()) {
                            getView().showRefreshView(false);
                        }

                        if (e != null) {
                            // Logs the error message and then the exception itself under the class
                            // name before choosing a toast.
                            LogUtil.i("PayOrderPre", e.getMessage() + "===========");
                        }
                        LogUtil.i("PayOrderPre", "=========" + e);

                        // Same mapping from exception type to toast as the order list refresh. An
                        // ApiException with an empty message shows nothing.
                        if (e instanceof SocketTimeoutException) {
                            ToastUtil.showToast("连接超时，请检查您的网络状态");
                        } else if (e instanceof ConnectException) {
                            ToastUtil.showToast("网络中断，请检查您的网络状态");
                        } else if (e instanceof IllegalStateException) {
                            ToastUtil.showToast("无效状态异常");
                        } else if (e instanceof JsonParseException
                                || e instanceof JSONException
                                || e instanceof ParseException) {
                            ToastUtil.showToast("参数解析错误");
                        } else if (e instanceof ApiException) {
                            ApiException exception = (ApiException) e;
                            if (!TextUtils.isEmpty(exception.getErrorMessage())) {
                                ToastUtil.showToast(exception.getErrorMessage());
                            }
                        } else {
                            ToastUtil.showToast("网络错误");
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (isViewAttached()) {
                            getView().showRefreshView(false);
                        }
                    }
                });
    }

    /**
     * Raises the page before the request and lowers it again when it fails. After a refresh, two
     * calls fetch coupon pages 2 and 3.
     */
    public void getMoreData(String orderId) {
        mCurrentPage++;
        Api.couponList(mCurrentPage, orderId)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBean<CouponListBean>>() {

                    // No indicator is used here; the outcome goes to getMoreDataSuccess or
                    // getMoreDataFail.
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBean<CouponListBean> bean) {
                        if (bean.isSuccess()) {
                            getView().getMoreDataSuccess(bean.getResult().getData());
                        } else {
                            // the failed page is asked for again at the next load-more
                            mCurrentPage--;
                            getView().getMoreDataFail();
                            if (!TextUtils.isEmpty(bean.getMessage())) {
                                ToastUtil.showToast(bean.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Steps back to the last page that loaded. For example, after page 3 fails
                        // the counter returns to 2, so the next load-more asks for page 3 again.
                        mCurrentPage--;
                        if (isViewAttached()) {
                            getView().getMoreDataFail();
                        }
                        // Every error type gets the same generic network error toast here.
                        ToastUtil.showToast("网络错误");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
