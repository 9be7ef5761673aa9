package com.veldeza.trunkbox.mvp.view;

import com.veldeza.trunkbox.base.ResponseBean;
import com.veldeza.trunkbox.mvp.model.LoginBean;

/**
 * SMS login.
 */
public interface LoginView {

    /**
     * Gets the whole response, not just the LoginBean, so the view reads the result, such as
     * userkey and isCoupon, itself.
     */
    void loginSuccess(ResponseBean<LoginBean> bean);
    void getCodeSuccess();
}
