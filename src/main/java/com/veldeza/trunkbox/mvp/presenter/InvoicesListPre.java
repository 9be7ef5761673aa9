/*
 * Drives a paged invoice list for an InvoicesListView. A refresh resets the shared page counter to
 * 1 and a load-more advances it, and each hands the returned page data to the view through its own
 * callback. Both call Api.invoiceList with the counter and an invoice type. A failed load-more
 * steps the counter back, so the same page number is requested next time. Refresh errors are
 * turned into toasts by exception type, while every load-more error shows one generic toast.
 */
package com.veldeza.trunkbox.mvp.presenter;

import android.net.ParseException;
import android.text.TextUtils;

import com.google.gson.JsonParseException;
import com.veldeza.trunkbox.base.BasePresenter;
import com.veldeza.trunkbox.base.ResponseBean;
import com.veldeza.trunkbox.mvp.Api;
import com.veldeza.trunkbox.mvp.ApiException;
import com.veldeza.trunkbox.mvp.model.InvoicesListBean;
import com.veldeza.trunkbox.mvp.view.InvoicesListView;
import com.veldeza.trunkbox.utils.ToastUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import org.json.JSONException;

public class InvoicesListPre extends BasePresenter<InvoicesListView> {

    /**
     * Page number of the last request, which starts at Java's default 0 until the first refresh,
     * so a load-more before any refresh asks for page 1. After a refresh, a failed load-more and a
     * successful one, the pages requested are 1, 2 and 2.
     */
    private int mCurrentPage;

    /**
     * Reloads from page 1 for the given invoice type. The refresh indicator is shown on subscribe
     * and hidden in onError or onComplete, because an Observer gets only one of those two calls.
     */
    public void getRefreshData(final int type) {
        // Resetting before the request means a refresh also restarts paging, so the next load-more
        // asks for page 2.
        mCurrentPage = 1;
        Api.invoiceList(mCurrentPage, type).subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBean<InvoicesListBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The indicator is shown only while a view is attached, and onError and
                        // onComplete use the same check before hiding it.
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().showRefreshView(true);
                    }

                    @Override
                    public void onNext(ResponseBean<InvoicesListBean> result) {
                        // On success the page's items are taken from getResult().getData(). On
                        // failure the view is not called and the server's message is toasted only
                        // if it is non-empty.
                        if (result.isSuccess()) {
                            getView().getRefreshDataSuccess(result.getResult().getData());
                        } else {
                            if (!TextUtils.isEmpty(result.getMessage())) {
                                ToastUtil.showToast(result.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The indicator is hidden before the type checks, so it stops whichever
                        // branch below runs.
                        if (isViewAttached()) {
                            getView().showRefreshView(false);
                        }
                        // The checks run in order and the first match wins: a timeout, a
                        // connection failure, an illegal state, any of three parse exception
                        // types, then an ApiException. An ApiException whose error message is
                        // empty shows no toast at all, and anything else gets a fixed
                        // network-error toast.
                        if (e instanceof SocketTimeoutException) {
                            ToastUtil.showToast("连接超时，请检查您的网络状态");
                        } else if (e instanceof ConnectException) {
                            ToastUtil.showToast("网络中断，请检查您的网络状态");
                        } else if (e instanceof IllegalStateException) {
                            ToastUtil.showToast("无效状态异常");
                        } else if (e instanceof JsonParseException || e instanceof JSONException || e instanceof ParseException) {
                            ToastUtil.showToast("参数解析错误");
                        } else if (e instanceof ApiException) {
                            ApiException apiException = (ApiException) e;
                            if (!TextUtils.isEmpty(apiException.getErrorMessage())) {
                                ToastUtil.showToast(apiException.getErrorMessage());
                            }
                        } else {
                            ToastUtil.showToast("网络错误");
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().showRefreshView(false);
                    }
                });
    }

    /**
     * Loads the next page of the same type. Data goes to getMoreDataSuccess, not to the
     * refresh callback.
     */
    public void getMoreData(int type) {
        // Incremented before the request so the call below asks for the following page. After a
        // refresh and two successful load-mores the counter is 3, so this requests page 4.
        mCurrentPage++;
        Api.invoiceList(mCurrentPage, type).subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBean<InvoicesListBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBean<InvoicesListBean> result) {
                        if (result.isSuccess()) {
                            getView().getMoreDataSuccess(result.getResult().getData());
                        } else {
                            // the failed page is asked for again at the next load-more
                            mCurrentPage--;
                            getView().getMoreDataFail();
                            if (!TextUtils.isEmpty(result.getMessage())) {
                                ToastUtil.showToast(result.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A thrown error undoes the increment just as a failed response does. A
                        // failed request for page 2 drops the counter to 1, and the next load-more
                        // asks for 2 again.
                        mCurrentPage--;
                        if (isViewAttached()) {
                            getView().getMoreDataFail();
                        }
                        // Unlike a refresh, every load-more error shows this same toast whatever
                        // its exception type.
                        ToastUtil.showToast("网络错误");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

}
