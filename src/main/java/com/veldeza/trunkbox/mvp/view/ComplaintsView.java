package com.veldeza.trunkbox.mvp.view;

import com.veldeza.trunkbox.mvp.model.UploadBean;

/**
 * A complaint with photos.
 */
public interface ComplaintsView {

    /**
     * Called once for each uploaded photo, whose id is later sent with the complaint.
     */
    void uploadFileSuccess(UploadBean uploadBean);
    void complaintSuccess();
}
