/*
 * Handles two requests for a LoginView: asking the server to send an SMS code to a phone number,
 * and logging in with that phone, the code and a push registration id. Each call subscribes a
 * MySubscriber wrapping a SubscriberListener, with true as its second argument, and only the
 * listener's onNext has a body. On success the view is called back. A failed response shows the
 * server's message as a toast only when it is non-empty. The two calls share no state, and nothing
 * here makes getSmsCode run before login.
 */
package com.veldeza.trunkbox.mvp.presenter;

import android.app.Dialog;
import android.text.TextUtils;

import com.veldeza.trunkbox.base.BasePresenter;
import com.veldeza.trunkbox.base.ResponseBean;
import com.veldeza.trunkbox.mvp.Api;
import com.veldeza.trunkbox.mvp.MySubscriber;
import com.veldeza.trunkbox.mvp.SubscriberListener;
import com.veldeza.trunkbox.mvp.model.LoginBean;
import com.veldeza.trunkbox.mvp.view.LoginView;
import com.veldeza.trunkbox.utils.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

public class LoginPre extends BasePresenter<LoginView> {
    /**
     * Sends phone, SMS code and push registration id in one request. On success the whole
     * ResponseBean, not just its result, is handed to the view.
     */
    public void login(String phone, String smsCode, String registrationId) {
        Api.loginRegisterUrl(phone, smsCode, registrationId)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<>(new SubscriberListener<ResponseBean<LoginBean>>() {
                    @Override
                    public void onNext(ResponseBean<LoginBean> result) {
                        if (result.isSuccess()) {
                            getView().loginSuccess(result);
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

    /**
     * Passes phone unchanged to Api.getSmsCode. The raw ResponseBean carries no typed result, so
     * success only calls getCodeSuccess with no arguments.
     */
    public void getSmsCode(String phone) {
        Api.getSmsCode(phone).subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<>(new SubscriberListener<ResponseBean>() {
                    @Override
                    public void onNext(ResponseBean result) {
                        // A failed send leaves the view untouched, and the user sees only the
                        // server's message, or nothing if it is empty.
                        if (result.isSuccess()) {
                            getView().getCodeSuccess();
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
