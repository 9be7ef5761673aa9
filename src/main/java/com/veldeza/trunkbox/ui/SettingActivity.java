/*
 * Settings screen with a title and a logout button. It has no presenter, so createPresenter
 * returns null.
 */
package com.veldeza.trunkbox.ui;

import com.veldeza.trunkbox.R;
import com.veldeza.trunkbox.base.BaseActivity;
import com.veldeza.trunkbox.base.BasePresenter;
import com.veldeza.trunkbox.utils.ActivityCollector;
import com.veldeza.trunkbox.utils.SPUtils;
import com.veldeza.trunkbox.widget.TitleLayout;

/**
 * 设置：退出登录
 */
public class SettingActivity extends BaseActivity {

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_setting;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initView() {
        super.initView();
        ((TitleLayout) findViewById(R.id.titleLayout)).setTitle("设置");
        // Log out: forget the userkey and the phone, close every screen and start again at the login.
        findViewById(R.id.tv_logout).setOnClickListener(v -> {
            // Empty strings are written instead of removing the keys. UserPrefs.getValue reads an
            // empty value back as null.
            SPUtils.putSp("userkey", "");
            SPUtils.putSp("user_phone", "");
            // The order matters: every tracked screen is finished first, so the login screen,
            // started afterwards, stays open.
            ActivityCollector.finishAll();
            openAct(LoginActivity.class);
        });
    }
}
