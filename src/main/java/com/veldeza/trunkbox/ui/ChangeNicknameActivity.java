/*
 * Lets the user enter a new nickname and submits it through UserInfoPre.editUser, along with the
 * sex and head image the caller passed in, so those two go back unchanged. On success it stores
 * the returned user key, shows a toast, posts an EventBus event and closes. The other UserInfoView
 * callbacks are left empty because this screen never requests user info or uploads a file.
 */
package com.veldeza.trunkbox.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.veldeza.trunkbox.R;
import com.veldeza.trunkbox.base.BaseActivity;
import com.veldeza.trunkbox.base.MessageEvent;
import com.veldeza.trunkbox.mvp.model.EditUserInfoBean;
import com.veldeza.trunkbox.mvp.model.UploadBean;
import com.veldeza.trunkbox.mvp.model.UserInfoBean;
import com.veldeza.trunkbox.mvp.presenter.UserInfoPre;
import com.veldeza.trunkbox.mvp.view.UserInfoView;
import com.veldeza.trunkbox.utils.SPUtils;
import com.veldeza.trunkbox.widget.TitleLayout;

import org.greenrobot.eventbus.EventBus;

public class ChangeNicknameActivity extends BaseActivity<UserInfoView, UserInfoPre> implements UserInfoView {

    @BindView(R.id.titleLayout)
    TitleLayout titleLayout;
    @BindView(R.id.et_nickname)
    EditText etNickname;

    /**
     * Copied from intent extras in initView. Either may be null if the caller leaves it out, and
     * both are passed to editUser as they are.
     */
    private String sex, headImg;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_change_nickname;
    }

    @Override
    protected UserInfoPre createPresenter() {
        return new UserInfoPre();
    }

    @Override
    public void initView() {
        super.initView();
        titleLayout.setTitle("更改昵称");
        sex = getIntent().getStringExtra("sex");
        headImg = getIntent().getStringExtra("headImg");
    }

    @OnClick({R.id.tv_sure, R.id.iv_clearText})
    public void onViewClicked(View view)
    {
        switch (view.getId()) {
            case R.id.iv_clearText:
                // Clears the field only; nothing is sent.
                etNickname.setText("");
                break;
            case R.id.tv_sure:
                String nickName = etNickname.getText().toString().trim();
                // The trimmed text is checked, so a nickname of only spaces is refused with a
                // toast before any request is made.
                if (TextUtils.isEmpty(nickName)) {
                    showToast("请输入昵称");
                    return;
                }
                mPresenter.editUser(sex, headImg, nickName);
                break;
        }
    }

    @Override
    public void editUserSuccess(EditUserInfoBean bean) {
        // The key returned by the edit replaces the one stored under "userkey" through SPUtils,
        // before the event lets other screens react.
        SPUtils.putSp("userkey", bean.getUserkey());
        showToast("修改昵称成功！");
        EventBus.getDefault().post(new MessageEvent("change_nickname_success"));
        finish();
    }

    @Override
    public void getUserInfoSuccess(UserInfoBean bean) {

    }

    @Override
    public void uploadFileSuccess(UploadBean bean) {

    }
}
