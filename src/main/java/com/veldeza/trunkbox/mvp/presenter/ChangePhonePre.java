/*
 * Presenter for changing the account phone number: it requests an SMS code, submits the new number
 * with that code, and loads the user's info, reporting each success to ChangePhoneView. Every
 * request goes through MySubscriber with true as second argument. A failed response is toasted
 * only when its message is non-empty, and stream errors reach the view through no method here. The
 * presenter holds no state, so nothing in it enforces calling getSmsCode before editPhoneUrl.
 */
package com.veldeza.trunkbox.mvp.presenter;

import android.app.Dialog;
import android.text.TextUtils;

import com.veldeza.trunkbox.base.BasePresenter;
import com.veldeza.trunkbox.base.ResponseBean;
import com.veldeza.trunkbox.mvp.Api;
import com.veldeza.trunkbox.mvp.MySubscriber;
import com.veldeza.trunkbox.mvp.SubscriberListener;
import com.veldeza.trunkbox.mvp.model.UserInfoBean;
import com.veldeza.trunkbox.mvp.view.ChangePhoneView;
import com.veldeza.trunkbox.utils.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

public class ChangePhonePre extends BasePresenter<ChangePhoneView> {

    /**
     * Sends the new phone and the SMS code in one request. Success calls changePhoneSuccess with
     * no data, so fresh user details come only from a separate getUserInfoUrl call.
     */
    public void editPhoneUrl(String phone,String sms_code){
        Api.editPhoneUrl(phone, sms_code)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<ResponseBean>(new SubscriberListener<ResponseBean>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(ResponseBean responseBean) {
                        if (responseBean.isSuccess()){
                            getView().changePhoneSuccess();
                        }else{
                            if (!TextUtils.isEmpty(responseBean.getMessage())){
                                ToastUtil.showToast(responseBean.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }

                    @Override
                    public void onDialog(Dialog dialog) {

                    }
                },true));
    }

    /**
     * Requests a code for the given phone. getCodeSuccess only signals that the response was
     * marked successful.
     */
    public void getSmsCode(String phone){
        Api.getSmsCode(phone)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<ResponseBean>(new SubscriberListener<ResponseBean>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(ResponseBean responseBean) {
                        if (responseBean.isSuccess()){
                            getView().getCodeSuccess();
                        }else{
                            if (!TextUtils.isEmpty(responseBean.getMessage())){
                                ToastUtil.showToast(responseBean.getMessage());
                            }
                        }
                    }

                    // Empty: a stream failure while asking for a code triggers no getCodeSuccess
                    // and no toast from this code.
                    @Override
                    public void onError(Throwable throwable) {

                    }

                    @Override
                    public void onDialog(Dialog dialog) {

                    }
                },true));
    }

    /**
     * Loads the current UserInfoBean and passes the result unchanged to getUserInfoSuccess.
     */
    public void getUserInfoUrl(){
        Api.getUserInfoUrl()
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<>(new SubscriberListener<ResponseBean<UserInfoBean>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(ResponseBean<UserInfoBean> userInfoBeanResponseBean) {
                        if (userInfoBeanResponseBean.isSuccess()){
                            getView().getUserInfoSuccess(userInfoBeanResponseBean.getResult());
                        }else {
                            if (!TextUtils.isEmpty(userInfoBeanResponseBean.getMessage())){
                                ToastUtil.showToast(userInfoBeanResponseBean.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }

                    @Override
                    public void onDialog(Dialog dialog) {

                    }
                },true));
    }
}
