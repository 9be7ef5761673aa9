/*
 * Shows the available charging methods in a dialog-style screen. initView sets up a vertical list
 * and calls Api.computingMethod directly, with no presenter. A successful response's result list
 * becomes a ChargeMethodAdapter; a 401 opens LoginActivity, and any other failure with a message
 * shows it as a toast. The close icon just finishes the screen.
 */
package com.veldeza.trunkbox.ui;

import android.app.Dialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import butterknife.BindView;
import butterknife.OnClick;

import com.veldeza.trunkbox.R;
import com.veldeza.trunkbox.adapter.ChargeMethodAdapter;
import com.veldeza.trunkbox.base.BaseDialogActivity;
import com.veldeza.trunkbox.base.BasePresenter;
import com.veldeza.trunkbox.base.ResponseListBean;
import com.veldeza.trunkbox.mvp.Api;
import com.veldeza.trunkbox.mvp.MySubscriber;
import com.veldeza.trunkbox.mvp.SubscriberListener;
import com.veldeza.trunkbox.mvp.model.ChargeMethodBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

public class ChargeMethodActivity extends BaseDialogActivity {

    @BindView(R.id.rv_content)
    RecyclerView rvContent;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_charge_method;
    }

    @Override
    protected BasePresenter createPresenter() {
        // Returns no presenter because this screen makes its one request itself in
        // computingMethodUrl.
        return null;
    }

    @Override
    public void initView() {
        super.initView();
        // The layout manager is set before the request starts, so the adapter can be attached as
        // soon as the response arrives.
        rvContent.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        computingMethodUrl();
    }

    @OnClick(R.id.iv_finish)
    public void onViewClicked() {
        finish();
    }

    private void computingMethodUrl() {
        Api.computingMethod()
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber(new SubscriberListener<ResponseListBean<ChargeMethodBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onDialog(Dialog dialog) {

                    }

                    @Override
                    public void onNext(ResponseListBean<ChargeMethodBean> bean) {
                        // Checked in order: success, then 401, then a non-empty message. A failure
                        // without a message, or an error reaching onError, leaves the list empty
                        // with no notice.
                        if (bean.isSuccess()) {
                            // A new adapter is made from the response's result list and replaces
                            // any adapter already set.
                            ChargeMethodAdapter adapter = new ChargeMethodAdapter(bean.getResult());
                            rvContent.setAdapter(adapter);
                        } else if (bean.is401()) {
                            // Opens login on top of this screen without finishing it.
                            openAct(LoginActivity.class);
                        } else if (!TextUtils.isEmpty(bean.getMessage())) {
                            showToast(bean.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                }, true));
    }
}
