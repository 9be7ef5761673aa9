/*
 * Loads one order's details by id through Api.orderDetail and passes the OrderDetailBean from the
 * response to the OrderDetailView. The request is wrapped in a MySubscriber with true as its
 * second argument, and only the listener's onNext acts. A failed response leaves the view
 * untouched and shows the server's message as a toast only when it is non-empty.
 */
package com.veldeza.trunkbox.mvp.presenter;

import android.app.Dialog;
import android.text.TextUtils;

import com.veldeza.trunkbox.base.BasePresenter;
import com.veldeza.trunkbox.base.ResponseBean;
import com.veldeza.trunkbox.mvp.Api;
import com.veldeza.trunkbox.mvp.MySubscriber;
import com.veldeza.trunkbox.mvp.SubscriberListener;
import com.veldeza.trunkbox.mvp.model.OrderDetailBean;
import com.veldeza.trunkbox.mvp.view.OrderDetailView;
import com.veldeza.trunkbox.utils.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

public class OrderDetailPre extends BasePresenter<OrderDetailView> {
    /**
     * orderId is passed on unchanged, with no check for null or empty here.
     */
    public void orderDetail(String orderId) {
        Api.orderDetail(orderId).subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<>(new SubscriberListener<ResponseBean<OrderDetailBean>>() {
                    @Override
                    public void onNext(ResponseBean<OrderDetailBean> result) {
                        if (result.isSuccess()) {
                            getView().getOrderDetailSuccess(result.getResult());
                        } else {
                            if (!TextUtils.isEmpty(result.getMessage())) {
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
