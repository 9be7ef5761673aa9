/*
 * Serves the user profile screen: uploading a file, editing sex, head image and nickname, and
 * reading the user's info, each reported to a UserInfoView. Every method subscribes a MySubscriber
 * around a SubscriberListener and forwards the result only when the response is marked successful.
 * Otherwise it toasts any non-empty server message. The upload passes false as the MySubscriber
 * flag, while the edit and the read pass true. The presenter keeps no state, so each call stands
 * on its own.
 */
package com.veldeza.trunkbox.mvp.presenter;

import android.app.Dialog;
import android.text.TextUtils;

import com.veldeza.trunkbox.base.BasePresenter;
import com.veldeza.trunkbox.base.ResponseBean;
import com.veldeza.trunkbox.mvp.Api;
import com.veldeza.trunkbox.mvp.MySubscriber;
import com.veldeza.trunkbox.mvp.SubscriberListener;
import com.veldeza.trunkbox.mvp.model.EditUserInfoBean;
import com.veldeza.trunkbox.mvp.model.UploadBean;
import com.veldeza.trunkbox.mvp.model.UserInfoBean;
import com.veldeza.trunkbox.mvp.view.UserInfoView;
import com.veldeza.trunkbox.utils.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.File;

public class UserInfoPre extends BasePresenter<UserInfoView> {

    /**
     * Uploads the given file and passes the UploadBean to the view on success. Like the payment
     * request, it gives false as MySubscriber's second argument.
     */
    public void uploadFileUrl(File file) {
        Api.uploadFileUrl(file)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber(new SubscriberListener<ResponseBean<UploadBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBean<UploadBean> bean) {
                        if (bean.isSuccess()) {
                            getView().uploadFileSuccess(bean.getResult());
                        } else if (!TextUtils.isEmpty(bean.getMessage())) {
                            ToastUtil.showToast(bean.getMessage());
                        }
                    }

                    // Upload errors are not reported to the view by this listener.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onDialog(Dialog dialog) {

                    }
                }, false));
    }

    /**
     * Sends sex, head image and nickname exactly as given, without checking them here. The
     * view gets the result only on success.
     */
    public void editUser(String sex, String headImg, String nickname) {
        Api.editUser(sex, headImg, nickname)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber(new SubscriberListener<ResponseBean<EditUserInfoBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBean<EditUserInfoBean> bean) {
                        // Success hands the returned EditUserInfoBean to the view. A failure with
                        // an empty message leaves the screen unchanged.
                        if (bean.isSuccess()) {
                            getView().editUserSuccess(bean.getResult());
                        } else if (!TextUtils.isEmpty(bean.getMessage())) {
                            ToastUtil.showToast(bean.getMessage());
                        }
                    }

                    // onError is empty, so the view hears nothing when the edit request fails.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onDialog(Dialog dialog) {

                    }
                }, true));
    }

    /**
     * Reads the current user's info with no parameters; the view gets it through
     * getUserInfoSuccess.
     */
    public void getUserInfoUrl() {
        Api.getUserInfoUrl()
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber(new SubscriberListener<ResponseBean<UserInfoBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBean<UserInfoBean> bean) {
                        // A failed response with an empty message produces no toast and no view
                        // call.
                        if (bean.isSuccess()) {
                            getView().getUserInfoSuccess(bean.getResult());
                        } else if (!TextUtils.isEmpty(bean.getMessage())) {
                            ToastUtil.showToast(bean.getMessage());
                        }
                    }

                    // As in the other requests here, errors reach neither the view nor a toast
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
