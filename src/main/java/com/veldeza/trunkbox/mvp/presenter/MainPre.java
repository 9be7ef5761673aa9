/*
 * Backs a MainView with a paged message list that uses the same refresh and load-more scheme as
 * the invoice list. It also makes one-shot requests for a price, the default address, order
 * creation, user info, a text of a given type, message tips, a coupon and marking messages read.
 * getRefreshData sets the shared mCurrentPage to 1, and getMoreData raises it before each request
 * and lowers it again on failure. The one-shot methods keep no state. Each wraps a listener whose
 * only working method is onNext in a MySubscriber, passing true or false as its second argument,
 * and calls a MainView method on success or toasts a non-empty server message otherwise.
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
import com.veldeza.trunkbox.mvp.model.CreateOrderBean;
import com.veldeza.trunkbox.mvp.model.GetPriceBean;
import com.veldeza.trunkbox.mvp.model.MessageBean;
import com.veldeza.trunkbox.mvp.model.MsgListBean;
import com.veldeza.trunkbox.mvp.model.ShowCouponBean;
import com.veldeza.trunkbox.mvp.model.UserInfoBean;
import com.veldeza.trunkbox.mvp.model.address.DefaultAddressDetailBean;
import com.veldeza.trunkbox.mvp.view.MainView;
import com.veldeza.trunkbox.utils.LogUtil;
import com.veldeza.trunkbox.utils.ToastUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import org.json.JSONException;

public class MainPre extends BasePresenter<MainView> {

    /**
     * Message-list page of the last request, 0 until the first refresh, so a load-more before any
     * refresh requests page 1.
     */
    private int mCurrentPage;

    /**
     * Reloads the message list from page 1. The refresh indicator is shown on subscribe and hidden
     * by whichever of onError or onComplete ends the stream, each only while a view is attached.
     */
    public void getRefreshData() {
        mCurrentPage = 1;
        Api.messageList(mCurrentPage).subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBean<MsgListBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().showRefreshView(true);
                    }

                    @Override
                    public void onNext(ResponseBean<MsgListBean> result) {
                        if (result.isSuccess()) {
                            // The page's items sit under getResult().getData(). A failed response
                            // leaves the view's list as it was.
                            getView().getRefreshDataSuccess(result.getResult().getData());
                        } else {
                            if (!TextUtils.isEmpty(result.getMessage())) {
                                ToastUtil.showToast(result.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isViewAttached()) {
                            getView().showRefreshView(false);
                        }
                        // Logs the throwable before the toast chain, so the exact exception is
                        // recorded even when it falls through to the generic message.
                        LogUtil.i("MainPre", e + "===========");
                        // The first matching type wins: a timeout, a connection failure, an
                        // illegal state, one of three parse exceptions, then an ApiException,
                        // whose own message is shown only if non-empty. Anything else gets a fixed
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
     * Loads the next message page and reports to getMoreDataSuccess or getMoreDataFail. The
     * refresh indicator is not touched here.
     */
    public void getMoreData() {
        // With the counter at 1 after a refresh, this requests page 2.
        mCurrentPage++;
        Api.messageList(mCurrentPage).subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBean<MsgListBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBean<MsgListBean> result) {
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
                        // A thrown error undoes the increment as a failed response does. A failed
                        // request for page 3 drops the counter to 2, so the next load-more asks
                        // for 3 again.
                        mCurrentPage--;
                        if (isViewAttached()) {
                            getView().getMoreDataFail();
                        }
                        // Every load-more error shows this one toast, with no mapping by exception
                        // type.
                        ToastUtil.showToast("网络错误");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Requests the price for a sender address, a receiver address and a pickup type. The requests
     * from here on pass a listener and a flag to MySubscriber. Only successful responses reach the
     * view, and failures show up only as a non-empty server message.
     */
    public void getPrice(String sendAddress, String receiveAddress, int pickUpType) {
        // The three arguments go to Api.getPrice unchanged. None is checked for null or empty
        // here, so bad input surfaces only through the server's message.
        Api.getPrice(sendAddress, receiveAddress, pickUpType)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<>(new SubscriberListener<ResponseBean<GetPriceBean>>() {
                    @Override
                    public void onNext(ResponseBean<GetPriceBean> result) {
                        if (result.isSuccess()) {
                            // The view receives the whole GetPriceBean from getResult(), not a
                            // list inside it.
                            getView().getPriceSuccess(result.getResult());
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
                }, false));
    }

    /**
     * Takes no arguments and passes the DefaultAddressDetailBean to getDefaultAddsSuccess. Unlike
     * getPrice and createOrder, it passes true as MySubscriber's second argument.
     */
    public void getDefaultAddressDetail() {
        Api.getDefaultAddressDetail().subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<>(new SubscriberListener<ResponseBean<DefaultAddressDetailBean>>() {
                    @Override
                    public void onNext(ResponseBean<DefaultAddressDetailBean> result) {
                        if (result.isSuccess()) {
                            getView().getDefaultAddsSuccess(result.getResult());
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
     * Passes distance, pickup start and end time, message, pickup type, goods type and address
     * JSON to Api.createOrder in that order. On success the created order goes to the view.
     */
    public void createOrder(String distance, String pickUpStartTime, String pickUpEndTime, String leaveMsg, int pickUpType, String goodsType, String jsonAdd) {
        // No argument is checked here, so a creation the server rejects shows up only as its
        // message, and createOrderSuccess is not called.
        Api.createOrder(distance, pickUpStartTime, pickUpEndTime, leaveMsg, pickUpType, goodsType, jsonAdd).subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<>(new SubscriberListener<ResponseBean<CreateOrderBean>>() {
                    @Override
                    public void onNext(ResponseBean<CreateOrderBean> result) {
                        if (result.isSuccess()) {
                            getView().createOrderSuccess(result.getResult());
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
                }, false));
    }

    /**
     * Takes no arguments, so which user's info comes back depends entirely on Api.getUserInfoUrl.
     * The UserInfoBean goes to getUserInfoSuccess.
     */
    public void getUserInfoUrl() {
        Api.getUserInfoUrl().subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<>(new SubscriberListener<ResponseBean<UserInfoBean>>() {
                    @Override
                    public void onNext(ResponseBean<UserInfoBean> result) {
                        if (result.isSuccess()) {
                            getView().getUserInfoSuccess(result.getResult());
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
                }, false));
    }

    /**
     * Fetches the server's text of the given type. On success it goes to getContentSuccess.
     */
    public void getContent(int type) {
        // type goes straight to Api.getMessageUrl. The result is a MessageBean, the same type
        // messageTipUrl receives, but here it reaches the view through getContentSuccess.
        Api.getMessageUrl(type).subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<>(new SubscriberListener<ResponseBean<MessageBean>>() {
                    @Override
                    public void onNext(ResponseBean<MessageBean> result) {
                        if (result.isSuccess()) {
                            getView().getContentSuccess(result.getResult());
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
                }, false));
    }

    /**
     * Requests message tips with no arguments and hands the MessageBean to getMsgTipsSuccess
     * rather than getContentSuccess.
     */
    public void messageTipUrl() {
        Api.messageTipUrl().subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<>(new SubscriberListener<ResponseBean<MessageBean>>() {
                    @Override
                    public void onNext(ResponseBean<MessageBean> result) {
                        if (result.isSuccess()) {
                            getView().getMsgTipsSuccess(result.getResult());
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
                }, false));
    }

    /**
     * Always calls Api.showCoupon with the fixed argument 2, so callers cannot choose another
     * value. This request and getDefaultAddressDetail are the one-shot ones here that pass true to
     * MySubscriber.
     */
    public void showCoupon() {
        Api.showCoupon(2).subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<>(new SubscriberListener<ResponseBean<ShowCouponBean>>() {
                    @Override
                    public void onNext(ResponseBean<ShowCouponBean> result) {
                        if (result.isSuccess()) {
                            getView().showCouponSuccess(result.getResult());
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
     * Calls Api.messageIsReadUrl with no arguments. The raw ResponseBean has no typed result, so
     * success just calls messageIsReadSuccess with no data.
     */
    public void messageIsReadUrl() {
        Api.messageIsReadUrl().subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<>(new SubscriberListener<ResponseBean>() {
                    @Override
                    public void onNext(ResponseBean result) {
                        if (result.isSuccess()) {
                            getView().messageIsReadSuccess();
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
                }, false));
    }

}
