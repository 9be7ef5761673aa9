/*
 * Fetches the user's coupon data and the coupon-sharing data and hands each to a ShowCouponView.
 * Both methods subscribe a MySubscriber wrapping a SubscriberListener with the flag set to true,
 * unlike the payment request, which passes false. Both pass on only successful results and
 * otherwise toast a non-empty server message. The two requests share no state and can be called in
 * any order.
 */
package com.veldeza.trunkbox.mvp.presenter;

import android.app.Dialog;
import android.text.TextUtils;

import com.veldeza.trunkbox.base.BasePresenter;
import com.veldeza.trunkbox.base.ResponseBean;
import com.veldeza.trunkbox.mvp.Api;
import com.veldeza.trunkbox.mvp.MySubscriber;
import com.veldeza.trunkbox.mvp.SubscriberListener;
import com.veldeza.trunkbox.mvp.model.ShareCouponBean;
import com.veldeza.trunkbox.mvp.model.ShowCouponBean;
import com.veldeza.trunkbox.mvp.view.ShowCouponView;
import com.veldeza.trunkbox.utils.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

public class ShowCouponPre extends BasePresenter<ShowCouponView> {

    /**
     * Loads the user's coupon of the given type.
     */
    public void showCoupon(int type) {
        // The type value goes into the request unchecked.
        Api.showCoupon(type)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber(new SubscriberListener<ResponseBean<ShowCouponBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBean<ShowCouponBean> bean) {
                        // The view gets the result only when the response is marked successful. A
                        // failure with an empty message produces neither a toast nor a view call.
                        if (bean.isSuccess()) {
                            getView().showCouponSuccess(bean.getResult());
                        } else if (!TextUtils.isEmpty(bean.getMessage())) {
                            ToastUtil.showToast(bean.getMessage());
                        }
                    }

                    // This listener never calls the view on error, so the screen is not told the
                    // request failed.
                    @Override
                    public void onError(Throwable e) {

                    }

                    // The Dialog passed in is not used here.
                    @Override
                    public void onDialog(Dialog dialog) {

                    }
                }, true));
    }

    /**
     * Requests the data for sharing a coupon. It takes no input, and the view receives the result
     * through shareCouponSuccess only when the server reports success.
     */
    public void shareCoupon() {
        Api.shareCoupon()
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber(new SubscriberListener<ResponseBean<ShareCouponBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBean<ShareCouponBean> bean) {
                        if (bean.isSuccess()) {
                            getView().shareCouponSuccess(bean.getResult());
                        } else if (!TextUtils.isEmpty(bean.getMessage())) {
                            ToastUtil.showToast(bean.getMessage());
                        }
                    }

                    // As with showCoupon, a failed request reaches neither the view nor a toast
                    // from this listener.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onDialog(Dialog dialog) {

                    }
                }, true));
    }
}
