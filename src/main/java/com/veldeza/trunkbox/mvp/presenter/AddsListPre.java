/*
 * Presenter for a paged address list: it refreshes from page one, appends further pages, deletes
 * an address and saves an edit, reporting to AddsListView. The paging pair shares mCurrentPage.
 * getRefreshData resets it to 1, and getMoreData raises it before each request and lowers it again
 * on any failure, so getRefreshData is meant to run first. These two use plain Observers and drive
 * the view's refresh and load-more states themselves. deleteAdds and editAddress go through
 * MySubscriber with true as second argument and have empty error listeners.
 */
package com.veldeza.trunkbox.mvp.presenter;

import android.app.Dialog;
import android.net.ParseException;
import android.text.TextUtils;

import com.google.gson.JsonParseException;
import com.veldeza.trunkbox.base.BasePresenter;
import com.veldeza.trunkbox.base.ResponseBean;
import com.veldeza.trunkbox.mvp.Api;
import com.veldeza.trunkbox.mvp.ApiException;
import com.veldeza.trunkbox.mvp.MySubscriber;
import com.veldeza.trunkbox.mvp.SubscriberListener;
import com.veldeza.trunkbox.mvp.model.address.AddsListBean;
import com.veldeza.trunkbox.mvp.view.AddsListView;
import com.veldeza.trunkbox.utils.ToastUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import org.json.JSONException;

public class AddsListPre extends BasePresenter<AddsListView> {

    /**
     * Page last asked for. It is 0 until getRefreshData sets it to 1, so a getMoreData call made
     * before any refresh asks for page 1.
     */
    private int mCurrentPage;

    /**
     * The type goes straight to Api.addressList. getMoreData takes its own type and shares the
     * same page counter, so callers pass the same type to both to page through one list.
     */
    public void getRefreshData(final int type) {
        mCurrentPage = 1;
        Api.addressList(mCurrentPage,type)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBean<AddsListBean>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        // Runs when the request starts and turns the refresh indicator on.
                        // Whichever of onError or onComplete ends the stream turns it off again.
                        if (isViewAttached()) {
                            getView().showRefreshView(true);
                        }
                    }

                    @Override
                    public void onNext(ResponseBean<AddsListBean> addsListBeanResponseBean) {
                        if (addsListBeanResponseBean.isSuccess()) {
                            // Success replaces the list with the data of page 1. A failed response
                            // only toasts and leaves the old list in place, while onComplete still
                            // clears the indicator.
                            getView().getRefreshDataSuccess(addsListBeanResponseBean.getResult().getData());
                        }else {
                            if (!TextUtils.isEmpty(addsListBeanResponseBean.getMessage())){
                                ToastUtil.showToast(addsListBeanResponseBean.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if (isViewAttached()) {
                            getView().showRefreshView(false);
                        }
                        // The instanceof checks run in order and the first match picks the
                        // message: timeout, refused connection, illegal state, a JSON or parse
                        // error, an ApiException's own text, and otherwise a generic network text.
                        // For example, a SocketTimeoutException stops at the first branch.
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
                            // An ApiException whose error message is empty shows no toast at all.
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

    public void getMoreData(int type) {
        // Raised before the request so the call asks for the next page. After a refresh at page 1,
        // this requests page 2.
        mCurrentPage += 1;
        Api.addressList(mCurrentPage,type)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBean<AddsListBean>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(ResponseBean<AddsListBean> addsListBeanResponseBean) {
                        if (addsListBeanResponseBean.isSuccess()) {
                            // Success appends through getMoreDataSuccess and keeps the raised
                            // page, so the next call asks for page 3.
                            getView().getMoreDataSuccess(addsListBeanResponseBean.getResult().getData());
                        } else {
                            // the failed page is asked for again at the next load-more
                            mCurrentPage -= 1;
                            getView().getMoreDataFail();
                            if (!TextUtils.isEmpty(addsListBeanResponseBean.getMessage())) {
                                ToastUtil.showToast(addsListBeanResponseBean.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Lowered here too, as in the failed-response branch. From page 2 the
                        // counter falls back to 1, so the next load-more asks for page 2 again.
                        // Every error gets the same generic toast, without the cause split used on
                        // refresh.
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

    /**
     * Deletes one address by id. Success calls deleteAddsSuccess with no data and leaves
     * mCurrentPage as it is.
     */
    public void deleteAdds(String id){
        Api.deleteAddress(id)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<>(new SubscriberListener<ResponseBean>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(ResponseBean responseBean) {
                        if (responseBean.isSuccess()){
                            getView().deleteAddsSuccess();
                        }else {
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
     * Sends the same edit request as AddAddsPre.editAddress. Success is reported through
     * addAddsSuccess on this list view.
     */
    public void editAddress(String params){
        Api.editAddress(params)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<ResponseBean>(new SubscriberListener<ResponseBean>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(ResponseBean responseBean) {
                        if (responseBean.isSuccess()){
                            getView().addAddsSuccess();
                        }else {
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
                }, true));
    }

}
