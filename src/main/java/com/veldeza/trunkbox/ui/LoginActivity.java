/*
 * Logs the user in with a phone number and an SMS code through LoginPre, and receives the results
 * back as a LoginView. onViewClicked does one of three things depending on the view clicked: it
 * requests a code, attempts a login, or opens the user agreement page. The presenter reports
 * success through getCodeSuccess and loginSuccess. loginSuccess stores the returned user key,
 * coupon flag and phone number with SPUtils, closes every activity, and starts MainActivity.
 */
package com.veldeza.trunkbox.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.veldeza.trunkbox.App;
import com.veldeza.trunkbox.MainActivity;
import com.veldeza.trunkbox.R;
import com.veldeza.trunkbox.base.BaseActivity;
import com.veldeza.trunkbox.base.MessageEvent;
import com.veldeza.trunkbox.base.ResponseBean;
import com.veldeza.trunkbox.mvp.model.LoginBean;
import com.veldeza.trunkbox.mvp.presenter.LoginPre;
import com.veldeza.trunkbox.mvp.view.LoginView;
import com.veldeza.trunkbox.utils.ActivityCollector;
import com.veldeza.trunkbox.utils.Regexp;
import com.veldeza.trunkbox.utils.SPUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 登录页面
 */
public class LoginActivity extends BaseActivity<LoginView, LoginPre> implements LoginView {

    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_code)
    EditText etCode;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_login;
    }

    @Override
    public void initView() {
        super.initView();
        // Focus starts on the phone field when the screen opens.
        etPhone.requestFocus();
        etPhone.requestFocusFromTouch();
    }

    @Override
    protected LoginPre createPresenter() {
        return new LoginPre();
    }

    @OnClick({R.id.tv_getCode, R.id.tv_login, R.id.tv_agreement})
    public void onViewClicked(View view) {
        // Both fields are read on every click, even for the agreement link, which uses neither.
        String phone = etPhone.getText().toString().trim();//手机号
        String smsCode = etCode.getText().toString().trim();//验证码

        switch (view.getId()) {
            case R.id.tv_getCode://发送验证码
                // A code is requested only when Regexp.checkMobile accepts the phone number. Focus
                // then moves to the code box so the user can type the code as it arrives.
                if (!Regexp.checkMobile(phone)) {
                    showToast("请输入正确的手机号");
                    return;
                }
                etCode.requestFocus();
                etCode.requestFocusFromTouch();
                mPresenter.getSmsCode(phone);
                break;
            case R.id.tv_login://验证码登录
                if (!Regexp.checkMobile(phone)) {
                    showToast("请输入正确的手机号");
                    return;
                }
                if (TextUtils.isEmpty(smsCode)) {
                    showToast("请输入验证码");
                    return;
                }
                // The JPush registration id is fetched only while App.registrationId is still
                // empty. It is then stored there for later logins.
                if (TextUtils.isEmpty(App.registrationId)) {
                    App.registrationId = JPushInterface.getRegistrationID(this.context);
                }
                mPresenter.login(phone, smsCode, App.registrationId);
                break;
            case R.id.tv_agreement://用户协议
                // Opens WebContentActivity with the extra type set to 4.
                openAct(WebContentActivity.class, "type", 4);
                break;
        }
    }

    @Override
    public void loginSuccess(ResponseBean<LoginBean> bean) {
        // bean.getResult() is read without a null check, so this method expects a successful
        // response that carries a result.
        showToastLong(bean.getMessage());
        SPUtils.putSp("userkey", bean.getResult().getUserkey());
        SPUtils.putSp("isCoupon", bean.getResult().getIsCoupon());
        // The phone number saved here is read again from etPhone rather than taken from the
        // response, so it is whatever the field holds when login succeeds.
        SPUtils.putSp("user_phone", etPhone.getText().toString().trim());
        // All activities, this one included, are closed first; MainActivity then starts fresh, and
        // the login event is posted last, sticky, as MainActivity only registers once it is created.
        ActivityCollector.finishAll();
        openAct(MainActivity.class);
        EventBus.getDefault().postSticky(new MessageEvent("login_success"));
    }

    @Override
    public void getCodeSuccess() {
        showToast("短信发送成功");
    }
}
