/*
 * Serves an OrderCancelView with two requests: loading the list of cancel reasons, and cancelling
 * an order by id with a closing cause. Both wrap a SubscriberListener in a MySubscriber with true
 * as the second argument, and only their onNext bodies act. Success calls the view, and failure
 * toasts the server's message when it is non-empty. No state is kept between the calls, and
 * nothing here requires the reasons to be loaded before cancelling.
 */
package com.veldeza.trunkbox.mvp.presenter;

import android.app.Dialog;
import android.text.TextUtils;

import com.veldeza.trunkbox.base.BasePresenter;
import com.veldeza.trunkbox.base.ResponseBean;
import com.veldeza.trunkbox.base.ResponseListBean;
import com.veldeza.trunkbox.mvp.Api;
import com.veldeza.trunkbox.mvp.MySubscriber;
import com.veldeza.trunkbox.mvp.SubscriberListener;
import com.veldeza.trunkbox.mvp.model.OrderCancelReasonBean;
import com.veldeza.trunkbox.mvp.view.OrderCancelView;
import com.veldeza.trunkbox.utils.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

public class OrderCancelPre extends BasePresenter<OrderCancelView> {
    /**
     * The reasons arrive in a ResponseListBean rather than a ResponseBean. Its getResult() goes to
     * getOrderCancelReasonSuccess as returned, with no filtering or sorting.
     */
    public void getCancelOrderReason(){
        Api.getCancelOrderReason().subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<>(new SubscriberListener<ResponseListBean<OrderCancelReasonBean>>() {
                    @Override
                    public void onNext(ResponseListBean<OrderCancelReasonBean> result) {
                        if (result.isSuccess()) {
                            getView().getOrderCancelReasonSuccess(result.getResult());
                        } else {
                            if (!TextUtils.isEmpty(result.getMessage())){
                                ToastUtil.showToast(result.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onDialog(Dialog dialog) {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                }, true));
    }

    /**
     * orderId and closingCause are passed to Api.orderCancel unchanged, with no null or empty
     * check. The response has no typed result, so success only calls cancelOrderSuccess.
     */
    public void orderCancel(String orderId,String closingCause){
        Api.orderCancel(orderId, closingCause).subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<>(new SubscriberListener<ResponseBean>() {
                    @Override
                    public void onNext(ResponseBean result) {
                        if (result.isSuccess()) {
                            getView().cancelOrderSuccess();
                        } else {
                            if (!TextUtils.isEmpty(result.getMessage())){
                                ToastUtil.showToast(result.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onDialog(Dialog dialog) {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                }, true));
    }
}
