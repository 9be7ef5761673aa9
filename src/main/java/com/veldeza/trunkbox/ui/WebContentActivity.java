/*
 * Works without a presenter. initView reads the type extra, sets the title and fetches the text
 * straight from Api.getMessageUrl. A successful reply's content goes into tv_content, and any
 * other reply's non-empty message is shown as a toast. The listener ignores errors, dialogs and
 * subscriptions.
 */
package com.veldeza.trunkbox.ui;

import android.app.Dialog;
import android.text.TextUtils;
import android.widget.TextView;

import com.veldeza.trunkbox.R;
import com.veldeza.trunkbox.base.BaseActivity;
import com.veldeza.trunkbox.base.BasePresenter;
import com.veldeza.trunkbox.base.ResponseBean;
import com.veldeza.trunkbox.mvp.Api;
import com.veldeza.trunkbox.mvp.MySubscriber;
import com.veldeza.trunkbox.mvp.SubscriberListener;
import com.veldeza.trunkbox.mvp.model.MessageBean;
import com.veldeza.trunkbox.widget.TitleLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * Shows the text the server holds for the "type" extra: 4 the user agreement, 6 the insured-price
 * terms.
 */
public class WebContentActivity extends BaseActivity {

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_web_content;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initView() {
        super.initView();
        // Defaults to -1 when the extra is missing, and the value is passed on to the server
        // unchanged. Any type other than 6, for example 4 or -1, gets the user-agreement title.
        int type = getIntent().getIntExtra("type", -1);
        ((TitleLayout) findViewById(R.id.titleLayout)).setTitle(type == 6 ? "保价条款" : "用户协议");
        TextView tvContent = findViewById(R.id.tv_content);
        // No observeOn is added here, so setText in onNext depends on the Observable already
        // delivering on the main thread.
        Api.getMessageUrl(type)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<>(new SubscriberListener<ResponseBean<MessageBean>>() {
                    @Override
                    public void onNext(ResponseBean<MessageBean> result) {
                        if (result.isSuccess()) {
                            tvContent.setText(result.getResult().getContent());
                        } else if (!TextUtils.isEmpty(result.getMessage())) {
                            showToast(result.getMessage());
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
}
