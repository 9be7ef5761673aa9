/*
 * Presenter for choosing from past addresses: it loads the history list, loads the area list and
 * can save an address, reporting each success to HistoryAddsView. All three calls go through
 * MySubscriber with true as second argument and keep no presenter state, so this code imposes no
 * order between them. The area and add requests match those in AddAddsPre. Only the history list
 * comes back as a ResponseListBean.
 */
package com.veldeza.trunkbox.mvp.presenter;

import android.app.Dialog;
import android.text.TextUtils;

import com.veldeza.trunkbox.base.BasePresenter;
import com.veldeza.trunkbox.base.ResponseBean;
import com.veldeza.trunkbox.base.ResponseListBean;
import com.veldeza.trunkbox.mvp.Api;
import com.veldeza.trunkbox.mvp.MySubscriber;
import com.veldeza.trunkbox.mvp.SubscriberListener;
import com.veldeza.trunkbox.mvp.model.address.HistoryAddsBean;
import com.veldeza.trunkbox.mvp.model.address.ProvinceList;
import com.veldeza.trunkbox.mvp.view.HistoryAddsView;
import com.veldeza.trunkbox.utils.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

public class HistoryAddsPre extends BasePresenter<HistoryAddsView> {

    /**
     * Fetches the saved history with no paging or parameters and passes the ResponseListBean
     * result to getHistoryAdds. A failed response toasts only a non-empty message.
     */
    public void addressHistoryList(){
        Api.addressHistoryList()
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<>(new SubscriberListener<ResponseListBean<HistoryAddsBean>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(ResponseListBean<HistoryAddsBean> historyAddsResponseBean) {
                        if (historyAddsResponseBean.isSuccess()){
                            getView().getHistoryAdds(historyAddsResponseBean.getResult());
                        }else {
                            if (!TextUtils.isEmpty(historyAddsResponseBean.getMessage())){
                                ToastUtil.showToast(historyAddsResponseBean.getMessage());
                            }
                        }
                    }

                    // Empty: on a stream error this code gives the view no callback.
                    @Override
                    public void onError(Throwable throwable) {

                    }

                    @Override
                    public void onDialog(Dialog dialog) {

                    }
                },true));
    }

    /**
     * Loads the ProvinceList for area selection and passes the result unchanged to
     * getAreaListSuccess.
     */
    public void getAreaList(){
        Api.getAreaList()
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<>(new SubscriberListener<ResponseBean<ProvinceList>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(ResponseBean<ProvinceList> provinceListResponseBean) {
                        if (provinceListResponseBean.isSuccess()) {
                            getView().getAreaListSuccess(provinceListResponseBean.getResult());
                        } else {
                            if (!TextUtils.isEmpty(provinceListResponseBean.getMessage())){
                                ToastUtil.showToast(provinceListResponseBean.getMessage());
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

    /**
     * Submits one prebuilt params string. Success calls addAddsSuccess with no data, so the view
     * does not get the saved address back here.
     */
    public void addAddress(String params){
        Api.addAddress(params)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<>(new SubscriberListener<ResponseBean>() {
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
                },true));
    }
}
