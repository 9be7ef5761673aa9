/*
 * Presenter for a paged coupon list, using the same refresh and load-more scheme as the address
 * list. getRefreshData resets mCurrentPage to 1, and getMoreData raises it before each request and
 * lowers it again on failure. Both pass the same fixed second argument to Api.couponList, so their
 * requests differ only in page. Refresh turns the view's refresh state on at subscribe and off at
 * completion or error. Load-more reports failure through getMoreDataFail.
 */
package com.veldeza.trunkbox.mvp.presenter;

import android.net.ParseException;
import android.text.TextUtils;

import com.google.gson.JsonParseException;
import com.veldeza.trunkbox.base.BasePresenter;
import com.veldeza.trunkbox.base.ResponseBean;
import com.veldeza.trunkbox.mvp.Api;
import com.veldeza.trunkbox.mvp.ApiException;
import com.veldeza.trunkbox.mvp.model.CouponListBean;
import com.veldeza.trunkbox.mvp.view.CouponListView;
import com.veldeza.trunkbox.utils.ToastUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import org.json.JSONException;

public class CouponListPre extends BasePresenter<CouponListView> {

    /**
     * Page last requested. It is 0 until the first refresh, so a getMoreData call before any
     * refresh asks for page 1.
     */
    private int mCurrentPage;

    public void getRefreshData() {
        mCurrentPage = 1;
        Api.couponList(mCurrentPage,"")
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBean<CouponListBean>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        // Shown when the request starts and hidden by whichever of onError or
                        // onComplete ends the stream.
                        if (isViewAttached()) {
                            getView().showRefreshView(true);
                        }
                    }

                    @Override
                    public void onNext(ResponseBean<CouponListBean> couponListBeanResponseBean) {
                        if (couponListBeanResponseBean.isSuccess()){
                            // Success replaces the shown coupons with page 1. On a failed response
                            // the old list stays, and onComplete still hides the indicator.
                            getView().getRefreshDataSuccess(couponListBeanResponseBean.getResult().getData());
                        }else {
                            if (!TextUtils.isEmpty(couponListBeanResponseBean.getMessage())){
                                ToastUtil.showToast(couponListBeanResponseBean.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if (isViewAttached()) {
                            getView().showRefreshView(false);
                        }
                        // The first matching type wins. JsonParseException, JSONException and
                        // android.net.ParseException share one parse-error text. An ApiException
                        // uses its own message and toasts nothing if that message is empty.
                        if (throwable instanceof SocketTimeoutException) {
                            ToastUtil.showToast("连接超时，请检查您的网络状态");
                        } else if (throwable instanceof ConnectException) {
                            ToastUtil.showToast("网络中断，请检查您的网络状态");
                        } else if (throwable instanceof IllegalStateException) {
                            ToastUtil.showToast("无效状态异常");
                        }else if (throwable instanceof JsonParseException
                                || throwable instanceof JSONException
                                || throwable instanceof ParseException) {
                            ToastUtil.showToast("参数解析错误");
                        } else if (throwable instanceof ApiException) {
                            ApiException mApiException = (ApiException) throwable;
                            if (!TextUtils.isEmpty(mApiException.getErrorMessage())){
                                ToastUtil.showToast(mApiException.getErrorMessage());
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

    public void getMoreData() {
        // Raised first so the request targets the following page, for example 1 to 2 after a
        // refresh. The success branch keeps the raised value.
        mCurrentPage += 1;
        Api.couponList(mCurrentPage,"")
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBean<CouponListBean>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(ResponseBean<CouponListBean> couponListBeanResponseBean) {
                        if (couponListBeanResponseBean.isSuccess()) {
                            getView().getMoreDataSuccess(couponListBeanResponseBean.getResult().getData());
                        } else {
                            // the failed page is asked for again at the next load-more
                            mCurrentPage -= 1;
                            getView().getMoreDataFail();
                            if (!TextUtils.isEmpty(couponListBeanResponseBean.getMessage())) {
                                ToastUtil.showToast(couponListBeanResponseBean.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Lowered as in the failed-response branch, so from 3 it returns to 2 and
                        // the next call retries page 3. Unlike refresh, every error here shows the
                        // one generic text.
                        mCurrentPage -= 1;
                        if (isViewAttached()) {
                            getView().getMoreDataFail();
                        }
                        ToastUtil.showToast("网络错误");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
