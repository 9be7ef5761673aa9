/*
 * Loads a paged list of orders filtered by a status value and hands it to an OrderListView.
 * getRefreshData restarts at page 1 and getMoreData appends the next page. Both use mCurrentPage,
 * so a refresh should come before load-more for the pages to continue from 2. Each request
 * subscribes an anonymous RxJava Observer that passes successful results to the view and shows
 * server messages or error text as toasts.
 */
package com.veldeza.trunkbox.mvp.presenter;

import android.net.ParseException;
import android.text.TextUtils;

import com.google.gson.JsonParseException;
import com.veldeza.trunkbox.base.BasePresenter;
import com.veldeza.trunkbox.base.ResponseBean;
import com.veldeza.trunkbox.mvp.Api;
import com.veldeza.trunkbox.mvp.ApiException;
import com.veldeza.trunkbox.mvp.model.OrderListBean;
import com.veldeza.trunkbox.mvp.view.OrderListView;
import com.veldeza.trunkbox.utils.ToastUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import org.json.JSONException;

public class OrderListPre extends BasePresenter<OrderListView> {
    /**
     * Page number of the last page requested. It is 0 until the first refresh, so a load-more
     * before any refresh asks for page 1.
     */
    private int mCurrentPage;


    /**
     * Resets paging to page 1 and requests the orders with the given status. The view's refresh
     * indicator turns on at subscription and off on error or completion.
     */
    public void getRefreshData(int status) {
        mCurrentPage = 1;
        Api.orderList(mCurrentPage,status)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBean<OrderListBean>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        // The view may already be detached when the request starts, so the
                        // indicator is only touched while one is attached.
                        if (isViewAttached()) {
                            getView().showRefreshView(true);
                        }
                    }

                    @Override
                    public void onNext(ResponseBean<OrderListBean> bean) {
                        // A response the server marks unsuccessful is not treated as an error
                        // here. It only toasts a non-empty message and leaves the indicator for
                        // onComplete to turn off.
                        if (bean.isSuccess()){
                            getView().getRefreshDataSuccess(bean.getResult().getData());
                        }else {
                            if (!TextUtils.isEmpty(bean.getMessage())){
                                ToastUtil.showToast(bean.getMessage());
                            }
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The indicator is stopped here because in RxJava onComplete is not called
                        // after onError.
                        if (isViewAttached()) {
                            getView().showRefreshView(false);
                        }
                        // Maps the exception type to a fixed toast: timeout, lost connection,
                        // illegal state, and the three parse exception types each get their own
                        // text. An ApiException shows its own message only when that is non-empty,
                        // and anything else gets a generic network error text.
                        if (e instanceof SocketTimeoutException) {
                            ToastUtil.showToast("连接超时，请检查您的网络状态");
                        } else if (e instanceof ConnectException) {
                            ToastUtil.showToast("网络中断，请检查您的网络状态");
                        } else if (e instanceof IllegalStateException) {
                            ToastUtil.showToast("无效状态异常");
                        } else if (e instanceof JsonParseException
                                || e instanceof JSONException
                                || e instanceof ParseException) {
                            ToastUtil.showToast("参数解析错误");
                        } else if (e instanceof ApiException) {
                            ApiException exception = (ApiException) e;
                            if(!TextUtils.isEmpty(exception.getErrorMessage())){
                                ToastUtil.showToast(exception.getErrorMessage());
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

    /**
     * The counter goes up before the request and back down when it fails. After a refresh (page 1),
     * two calls fetch pages 2 and 3.
     */
    public void getMoreData(int status) {
        mCurrentPage++;
        Api.orderList(mCurrentPage,status)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBean<OrderListBean>>() {

                    // Load-more shows no refresh indicator; the view only hears back through
                    // getMoreDataSuccess or getMoreDataFail.
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBean<OrderListBean> bean) {
                        if (bean.isSuccess()) {
                            getView().getMoreDataSuccess(bean.getResult().getData());
                        } else {
                            // the failed page is asked for again at the next load-more
                            mCurrentPage--;
                            getView().getMoreDataFail();
                            if (!TextUtils.isEmpty(bean.getMessage())) {
                                ToastUtil.showToast(bean.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Undoes the increment made before the request. For example, if page 2
                        // fails, the counter returns to 1 and the next call asks for page 2 again.
                        mCurrentPage--;
                        if (isViewAttached()) {
                            getView().getMoreDataFail();
                        }
                        // Unlike the refresh path, every error type gets the same generic network
                        // error toast.
                        ToastUtil.showToast("网络错误");
                    }

                    // Nothing to do on completion, because load-more has no indicator to stop.
                    @Override
                    public void onComplete() {

                    }
                });
    }
}
