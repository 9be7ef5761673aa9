/*
 * Presenter for the real-name check. uploadFileUrl sends the photo and passes the server's
 * UploadBean with the local file to the view, and realNameAuth submits name, ID number and the
 * photo id. The upload must succeed first, so the photo id exists when realNameAuth is called.
 * Failures with a message show a toast, and failures without one show nothing.
 */
package com.veldeza.trunkbox.mvp.presenter;

import android.app.Dialog;
import android.text.TextUtils;

import com.veldeza.trunkbox.base.BasePresenter;
import com.veldeza.trunkbox.base.ResponseBean;
import com.veldeza.trunkbox.mvp.Api;
import com.veldeza.trunkbox.mvp.MySubscriber;
import com.veldeza.trunkbox.mvp.SubscriberListener;
import com.veldeza.trunkbox.mvp.model.UploadBean;
import com.veldeza.trunkbox.mvp.view.RealNameView;
import com.veldeza.trunkbox.utils.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.File;

/**
 * Presenter for the real-name check: uploads the photo, then submits name, ID number and the
 * photo's id.
 */
public class RealNamePre extends BasePresenter<RealNameView> {

    /**
     * The uploaded file goes back to the view with the answer, so it can show the local copy.
     */
    public void uploadFileUrl(File file) {
        // subscribeOn sets the thread where the subscription is made; where answers arrive depends
        // on the Observable that Api returns.
        Api.uploadFileUrl(file)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<ResponseBean<UploadBean>>(new SubscriberListener<ResponseBean<UploadBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBean<UploadBean> bean) {
                        // On success the view gets both the answer and the same File passed in, so
                        // it can show the local image at once. A failed answer with an empty
                        // message produces no feedback at all.
                        if (bean.isSuccess()) {
                            getView().onUploadSuccess(bean.getResult(), file);
                        } else if (!TextUtils.isEmpty(bean.getMessage())) {
                            ToastUtil.showToast(bean.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onDialog(Dialog dialog) {

                    }
                }, true));
    }

    /**
     * The picId comes from the id the upload answered; calling this before the upload succeeds
     * leaves nothing valid to send.
     */
    public void realNameAuth(String name, String idCard, String picId) {
        Api.realNameAuth(name, idCard, picId)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<>(new SubscriberListener<ResponseBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBean bean) {
                        // Only a successful answer reaches the view. A failure only toasts its
                        // message, if there is one, and leaves the view unchanged.
                        if (bean.isSuccess()) {
                            getView().onRealNameSuccess();
                        } else if (!TextUtils.isEmpty(bean.getMessage())) {
                            ToastUtil.showToast(bean.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onDialog(Dialog dialog) {

                    }
                }, true));
    }
}
