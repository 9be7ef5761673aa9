/*
 * Callbacks for identity checking: an uploaded picture together with its local file, then the
 * check's success.
 */
package com.veldeza.trunkbox.mvp.view;

import com.veldeza.trunkbox.mvp.model.UploadBean;

import java.io.File;

/**
 * 实名认证
 */
public interface RealNameView {

    void onUploadSuccess(UploadBean uploadBean, File headFile);

    void onRealNameSuccess();
}
