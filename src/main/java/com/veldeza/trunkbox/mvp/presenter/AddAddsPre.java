/*
 * Presenter for an address form: it loads the area list, fetches one address's details, and
 * submits a new or edited address, passing each successful result to the attached AddAddsView.
 * Each method starts one request through Api, subscribes on the Android main thread, and wraps a
 * SubscriberListener in a MySubscriber with true as its second argument. When a response's
 * isSuccess is false, no view method is called and its message is toasted only if non-empty. The
 * listeners' onSubscribe, onError and onDialog bodies are empty, and the presenter keeps no state
 * between calls.
 */
package com.veldeza.trunkbox.mvp.presenter;

import android.app.Dialog;
import android.text.TextUtils;

import com.veldeza.trunkbox.base.BasePresenter;
import com.veldeza.trunkbox.base.ResponseBean;
import com.veldeza.trunkbox.mvp.Api;
import com.veldeza.trunkbox.mvp.MySubscriber;
import com.veldeza.trunkbox.mvp.SubscriberListener;
import com.veldeza.trunkbox.mvp.model.address.AddressDetailBean;
import com.veldeza.trunkbox.mvp.model.address.ProvinceList;
import com.veldeza.trunkbox.mvp.view.AddAddsView;
import com.veldeza.trunkbox.utils.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

public class AddAddsPre extends BasePresenter<AddAddsView> {


    /**
     * Loads the ProvinceList and passes its result to getAreaListSuccess. onNext calls getView()
     * with no isViewAttached check, so the view is expected to still be attached when the response
     * comes.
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
                            // A null or empty message gives no toast, so a failure without text
                            // passes without any sign on screen.
                            if (!TextUtils.isEmpty(provinceListResponseBean.getMessage())){
                                ToastUtil.showToast(provinceListResponseBean.getMessage());
                            }
                        }
                    }

                    // Empty: a stream error reaches no view method, and this code shows nothing
                    // for it.
                    @Override
                    public void onError(Throwable throwable) {

                    }

                    @Override
                    public void onDialog(Dialog dialog) {

                    }
                }, true));
    }

    /**
     * Sends the address fields as one prebuilt params string. Success calls addAddsSuccess with no
     * data, so the view learns only that the save was accepted.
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

    /**
     * Uses the same success callback, addAddsSuccess, as addAddress, so the view cannot tell from
     * the callback alone whether an add or an edit finished.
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

    /**
     * Fetches the AddressDetailBean for the given id and passes the result unchanged to
     * getAddsDetailSuccess.
     */
    public void getAddressDetail(String id){
        Api.getAddressDetail(id)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<>(new SubscriberListener<ResponseBean<AddressDetailBean>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(ResponseBean<AddressDetailBean> addressDetailBeanResponseBean) {
                        if (addressDetailBeanResponseBean.isSuccess()) {
                            getView().getAddsDetailSuccess(addressDetailBeanResponseBean.getResult());
                        }else {
                            if (!TextUtils.isEmpty(addressDetailBeanResponseBean.getMessage())){
                                ToastUtil.showToast(addressDetailBeanResponseBean.getMessage());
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
