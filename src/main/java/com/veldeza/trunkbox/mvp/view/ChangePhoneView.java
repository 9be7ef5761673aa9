package com.veldeza.trunkbox.mvp.view;

import com.veldeza.trunkbox.mvp.model.UserInfoBean;

/**
 * Changing the phone number.
 */
public interface ChangePhoneView {

    /**
     * Callbacks for changing the phone number: the SMS code was sent, the current user info
     * arrived, or the change succeeded.
     */
    void changePhoneSuccess();
    void getUserInfoSuccess(UserInfoBean bean);
    void getCodeSuccess();
}
