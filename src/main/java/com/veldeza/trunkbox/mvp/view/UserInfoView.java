/*
 * Callbacks for the profile screen: the loaded profile, the result of an edit, and the result of a
 * file upload.
 */
package com.veldeza.trunkbox.mvp.view;

import com.veldeza.trunkbox.mvp.model.EditUserInfoBean;
import com.veldeza.trunkbox.mvp.model.UploadBean;
import com.veldeza.trunkbox.mvp.model.UserInfoBean;

/**
 * The user's profile.
 */
public interface UserInfoView {

    void getUserInfoSuccess(UserInfoBean bean);
    void editUserSuccess(EditUserInfoBean bean);
    void uploadFileSuccess(UploadBean bean);
}
