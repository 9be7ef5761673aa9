/*
 * Sends an original phone number, a new phone number and a free-text message to the server through
 * Api.leaveMessage. initView sets the title and attaches a watcher that keeps a character counter
 * in step with the message box. onViewClicked requires both phone fields to be filled and passes
 * all three values to leaveMsg. leaveMsg closes the screen on success, opens LoginActivity on a
 * 401, and otherwise shows the server's message if it has one.
 */
package com.veldeza.trunkbox.ui;

import android.app.Dialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.veldeza.trunkbox.R;
import com.veldeza.trunkbox.base.BaseActivity;
import com.veldeza.trunkbox.base.BasePresenter;
import com.veldeza.trunkbox.base.ResponseBean;
import com.veldeza.trunkbox.mvp.Api;
import com.veldeza.trunkbox.mvp.MySubscriber;
import com.veldeza.trunkbox.mvp.SubscriberListener;
import com.veldeza.trunkbox.widget.TitleLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * 留言
 */
public class LeaveMsgActivity extends BaseActivity {

    @BindView(R.id.titleLayout)
    TitleLayout titleLayout;
    @BindView(R.id.et_originalPhone)
    EditText etOriginalPhone;
    @BindView(R.id.et_newPhone)
    EditText etNewPhone;
    @BindView(R.id.et_message)
    EditText etMessage;
    @BindView(R.id.tv_msgLength)
    TextView tvMsgLength;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_leave_msg;
    }

    @Override
    public void initView() {
        super.initView();
        titleLayout.setTitle("留言");
        etMessage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter uses the untrimmed text against a fixed 500; for example, typing
                // hello shows 5/500.
                String msgLength = etMessage.getText().toString().length() + "/500";
                tvMsgLength.setText(msgLength);
            }
        });
    }

    @OnClick(R.id.tv_commit)
    public void onViewClicked() {
        // Only the two phone fields are required, and the message may be empty. Unlike the login
        // screen, the phone numbers are not checked for format here.
        String originalPhone = etOriginalPhone.getText().toString().trim();
        String newPhone = etNewPhone.getText().toString().trim();
        String message = etMessage.getText().toString().trim();

        if (TextUtils.isEmpty(originalPhone)) {
            showToast("请输入原手机号");
            return;
        }

        if (TextUtils.isEmpty(newPhone)) {
            showToast("请输入新手机号");
            return;
        }

        leaveMsg(originalPhone, newPhone, message);
    }

    /**
     * Only onNext acts on the response. On success the screen finishes without posting any
     * EventBus event. A 401 opens the login screen, and any other failure shows a toast only when
     * the message is non-empty.
     */
    private void leaveMsg(String originalPhone, String newPhone, String message) {
        Api.leaveMessage(originalPhone, newPhone, message)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<>(new SubscriberListener<ResponseBean>() {
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }

                    @Override
                    public void onNext(ResponseBean bean) {
                        if (bean.isSuccess()) {
                            finish();
                        } else {
                            if (bean.is401()) {
                                openAct(LoginActivity.class);
                            } else if (!TextUtils.isEmpty(bean.getMessage())) {
                                showToast(bean.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onDialog(Dialog dialog) {
                    }
                }, true));
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }
}
