/*
 * Presenter for filing a complaint: uploadFileUrl sends one file and returns its UploadBean to
 * ComplaintsView, and orderComplaint posts the complaint as a prebuilt params string. The two
 * calls are independent here. Nothing in the presenter links an upload's result to the complaint,
 * so the view carries it into params if it is needed. Both use MySubscriber: the upload passes
 * false as second argument and the complaint passes true.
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
import com.veldeza.trunkbox.mvp.view.ComplaintsView;
import com.veldeza.trunkbox.utils.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.File;

public class ComplaintsPre extends BasePresenter<ComplaintsView> {

    /**
     * Passes false as MySubscriber's second argument, so no loading dialog shows. The
     * UploadBean result goes to uploadFileSuccess only on success.
     */
    public void uploadFileUrl(File file) {
        Api.uploadFileUrl(file)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<ResponseBean<UploadBean>>(new SubscriberListener<ResponseBean<UploadBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBean<UploadBean> uploadBeanResponseBean) {
                        if (uploadBeanResponseBean.isSuccess()) {
                            getView().uploadFileSuccess(uploadBeanResponseBean.getResult());
                        } else {
                            if (!TextUtils.isEmpty(uploadBeanResponseBean.getMessage())) {
                                ToastUtil.showToast(uploadBeanResponseBean.getMessage());
                            }
                        }
                    }

                    // Empty: on a stream error the view gets neither a result nor an error
                    // callback from this code.
                    @Override
                    public void onError(Throwable t) {

                    }

                    @Override
                    public void onDialog(Dialog dialog) {

                    }
                },false));
    }

    /**
     * Success calls complaintSuccess with no data. A failed response only toasts its message when
     * that message is non-empty.
     */
    public void orderComplaint(String params){
        Api.orderComplaint(params)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<>(new SubscriberListener<ResponseBean>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(ResponseBean responseBean) {
                        if (responseBean.isSuccess()) {
                            getView().complaintSuccess();
                        } else {
                            if (!TextUtils.isEmpty(responseBean.getMessage())) {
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


}
