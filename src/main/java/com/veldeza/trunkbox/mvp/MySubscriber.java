/*
 * Adapts an RxJava stream to a screen. It can show a loading dialog as soon as it is constructed,
 * and it forwards onSubscribe and onNext to an optional SubscriberListener. On error it picks a
 * toast message by exception type and then hides the dialog. onComplete only hides the dialog,
 * since the listener has no completion callback.
 */
package com.veldeza.trunkbox.mvp;

import android.app.Dialog;
import android.text.TextUtils;

import com.google.gson.JsonParseException;
import com.veldeza.trunkbox.App;
import com.veldeza.trunkbox.utils.LogUtil;
import com.veldeza.trunkbox.utils.ToastUtil;
import com.veldeza.trunkbox.widget.LoadingDialogUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.text.ParseException;

import org.json.JSONException;

/**
 *
 * @Description:  Observer的实现,给出统一的异常提示
 */
public class MySubscriber<T> implements Observer<T> {


    /**
     * May be null; every callback checks it before forwarding.
     */
    private SubscriberListener<T>  subscriberListener;

    private boolean isShowDialog = false;

    private  Dialog      loadingDialog;

    /**
     * 需要时显示加载对话框
     * @param subscriberListener 回调监听，可为null
     * @param isShowDialog 是否显示加载对话框
     */
    public MySubscriber(SubscriberListener<T> subscriberListener, boolean isShowDialog) {
        this.subscriberListener = subscriberListener;
        this.isShowDialog = isShowDialog;
        loadingDialog = LoadingDialogUtil.getInstance(App.getContext());

        // The dialog is shown only when one was obtained and isShowDialog is true. A failing
        // show() is caught and printed, and onDialog is still called, so the listener gets the
        // dialog either way.
        if(loadingDialog!=null&&isShowDialog) {
            try {
                loadingDialog.show();
            }catch (Exception e){
                e.printStackTrace();
            }
            if(subscriberListener!=null) { subscriberListener.onDialog(loadingDialog); }
        }
    }

    @Override
    public void onError(Throwable e) {
        LogUtil.i("MySubscriber",e+"=====e=====");
        if (e != null) {
            LogUtil.i("MySubscriber",e+"=====getMessage====="+e.getMessage());
        }
        // Branches are tried in order and the first matching type wins; a null error matches none
        // and ends in the final else branch.
        if (e instanceof SocketTimeoutException ) {
            ToastUtil.showToast("连接超时，请检查您的网络状态");
            if(subscriberListener!=null) {
                subscriberListener.onError(e);
            }
        } else if (e instanceof ConnectException ) {
            ToastUtil.showToast("网络中断，请检查您的网络状态");
            if(subscriberListener!=null) {
                subscriberListener.onError(e);
            }
        } else if (e instanceof IllegalStateException ) {
            ToastUtil.showToast("无效状态异常");
            if(subscriberListener!=null) {
                subscriberListener.onError(e);
            }
        }else if(e instanceof JsonParseException || e instanceof JSONException || e instanceof ParseException){
            ToastUtil.showToast("参数解析错误");
            if(subscriberListener!=null) {
                subscriberListener.onError(e);
            }
        } else if (e instanceof ApiException) {
            LogUtil.i("MySubscriber","ApiException=====");
            ApiException apiException=(ApiException)e;
            if(!TextUtils.isEmpty(apiException.getErrorMessage())) {
                ToastUtil.showToast(apiException.getErrorMessage());
            }
        }else {
            ToastUtil.showToast("网络错误");
            if(subscriberListener!=null) {
                subscriberListener.onError(e);
            }
        }
        //隐藏dialog对话框
        if(loadingDialog!=null && loadingDialog.isShowing()){
            try {
                loadingDialog.dismiss();
            }catch (Exception ex){
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void onComplete() {
        //隐藏dialog对话框
        if(loadingDialog!=null && loadingDialog.isShowing()){
            try {
                loadingDialog.dismiss();
            }catch (Exception e){
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onSubscribe(Disposable d) {
        if(subscriberListener!=null) {
            // Handing on the Disposable lets the listener cancel the stream.
            subscriberListener.onSubscribe(d);
        }
    }

    @Override
    public void onNext(T t) {
        if(subscriberListener!=null) {
            subscriberListener.onNext(t);
        }
    }


}
