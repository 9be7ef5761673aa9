/*
 * Changes the account's phone number in two steps: an SMS code is requested for the new number,
 * then the number and code go to ChangePhonePre.editPhoneUrl. The current number is fetched in
 * initView and shown after passing through Regexp.checkNone. On success the new number is stored
 * under "user_phone" through SPUtils and the screen closes. A third button opens LeaveMsgActivity.
 */
package com.veldeza.trunkbox.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.veldeza.trunkbox.R;
import com.veldeza.trunkbox.base.BaseActivity;
import com.veldeza.trunkbox.mvp.model.UserInfoBean;
import com.veldeza.trunkbox.mvp.presenter.ChangePhonePre;
import com.veldeza.trunkbox.mvp.view.ChangePhoneView;
import com.veldeza.trunkbox.utils.Regexp;
import com.veldeza.trunkbox.utils.SPUtils;
import com.veldeza.trunkbox.widget.TitleLayout;

public class ChangePhoneActivity extends BaseActivity<ChangePhoneView, ChangePhonePre> implements ChangePhoneView {

    @BindView(R.id.titleLayout)
    TitleLayout titleLayout;
    @BindView(R.id.tv_originalPhone)
    TextView tvOriginalPhone;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.et_newPhone)
    EditText etNewPhone;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_change_phone;
    }

    @Override
    protected ChangePhonePre createPresenter() {
        return new ChangePhonePre();
    }

    @Override
    public void initView() {
        super.initView();
        titleLayout.setTitle("修改手机号");
        // The request starts at setup, and getUserInfoSuccess fills the current-number text when
        // the reply arrives.
        mPresenter.getUserInfoUrl();
        // Both focus calls put the cursor in the new-number field; requestFocusFromTouch also
        // works while the device is in touch mode.
        etNewPhone.requestFocusFromTouch();
        etNewPhone.requestFocus();
    }

    @Override
    public void changePhoneSuccess() {
        showToast("修改手机号成功");
        // The stored number is the field's trimmed text at the moment the response arrives, read
        // again here rather than kept from the submit.
        SPUtils.putSp("user_phone", etNewPhone.getText().toString().trim());
        finish();
    }

    @Override
    public void getUserInfoSuccess(UserInfoBean bean) {
        tvOriginalPhone.setText(Regexp.checkNone(bean.getPhone()));
    }

    @Override
    public void getCodeSuccess() {
        showToast("短信发送成功");
    }

    @OnClick({R.id.tv_getCode, R.id.tv_changePhone, R.id.tv_leaveMsg})
    public void onViewClicked(View view) {
        // Both fields are read on every click, including the leave-message tap, which does not use
        // them.
        String newPhone = etNewPhone.getText().toString().trim();
        String code = etCode.getText().toString().trim();
        switch (view.getId()) {
            case R.id.tv_getCode:
                // Sending a code and the final submit both need Regexp.checkMobile to accept the
                // number. The submit also needs a non-empty code, and nothing here ties that code
                // to an earlier request.
                if (!Regexp.checkMobile(newPhone)) {
                    showToast("请输入正确的手机号");
                    return;
                }
                mPresenter.getSmsCode(newPhone);
                break;
            case R.id.tv_changePhone:
                if (!Regexp.checkMobile(newPhone)) {
                    showToast("请输入正确的手机号");
                    return;
                }
                if (TextUtils.isEmpty(code)) {
                    showToast("请输入验证码");
                    return;
                }
                mPresenter.editPhoneUrl(newPhone, code);
                break;
            case R.id.tv_leaveMsg:
                // Opens another screen without closing this one.
                openAct(LeaveMsgActivity.class);
                break;
        }
    }
}
