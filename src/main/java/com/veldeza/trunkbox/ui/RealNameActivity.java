package com.veldeza.trunkbox.ui;

import android.Manifest;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.veldeza.trunkbox.R;
import com.veldeza.trunkbox.mvp.model.UploadBean;
import com.veldeza.trunkbox.widget.TitleLayout;

import app.common.core.base.BaseActivity;
import app.common.core.mvp.presenter.RealNamePresenter;
import app.common.core.mvp.view.RealNameView;
import app.common.core.support.RealNameActivityPermissionsDispatcher;
import app.common.core.support.RealNameImageCallback;
import app.common.core.util.IdCardUtil;
import app.common.core.util.ImageLoader;
import app.common.core.util.PermissionHelper;
import app.common.core.util.PermissionUtils;
import app.common.core.util.ToastUtil;
import app.common.core.util.picture.PermissionRequester;

import java.io.File;

import permissions.dispatcher.PermissionRequest;

/**
 * 描述：实名认证
 **/
public class RealNameActivity extends BaseActivity<RealNameView, RealNamePresenter> implements RealNameView {

    public TitleLayout titleLayout;
    public EditText mEtName;
    public EditText mEtIdNumber;
    public ImageView mIvIdPic;
    public String uploadedPicId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_real_name;
    }

    @Override
    public RealNamePresenter createPresenter() {
        return new RealNamePresenter();
    }

    @Override
    public void initView() {
        super.initView();
        titleLayout.setTitle("实名认证");
    }

    /**
     * The picker cache is cleared only while both storage permissions are granted. The check uses
     * context, so it runs before super.onDestroy().
     */
    @Override
    public void onDestroy() {
        String[] array = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        String[] denied = PermissionHelper.findDeniedPermissions(context, array);
        if (denied.length <= 0) {
            PermissionRequester.clearCache(context, 1);
        }
        super.onDestroy();
    }

    public void handleResult(PermissionRequest result) {
        PermissionUtils.showRationale(result, this);
    }

    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.iv_id_pic:
                // Goes through the PermissionsDispatcher helper, so openImagePicker runs only
                // after the permission check; don't call it directly from here.
                RealNameActivityPermissionsDispatcher.openImagePickerWithPermissionCheck(this);
                break;
            case R.id.tv_confirm:
                submitRealName();
                break;
        }
    }

    public final void submitRealName() {
        // Trimmed first, so input made only of spaces counts as empty.
        String name = mEtName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtil.show("请填写您的真实姓名");
            return;
        }
        String idNumber = mEtIdNumber.getText().toString().trim();
        if (TextUtils.isEmpty(idNumber)) {
            ToastUtil.show("请填写您的身份证号");
            return;
        }
        //简单的身份证号码验证
        String regularEx = "^[1-9]\\d{5}[1-9]{1}\\d{3}((0[1-9])|(10|11|12))(([0-2][1-9])|10|20|30|31)\\d{3}[0-9Xx]$";
        // Older 15-digit form with a 2-digit year and no check char. Its length is 6+2+2+2+3 = 15.
        String shortReg = "^[1-9]\\d{5}\\d{2}((0[1-9])|(10|11|12))(([0-2][1-9])|10|20|30|31)\\d{3}$";
        if (!idNumber.matches(regularEx) && !idNumber.matches(shortReg)) {
            ToastUtil.show("请填写正确的身份证号");
            return;
        }
        //更严格的身份证合法验证
        if (!IdCardUtil.isValidIdCard(idNumber)) {
            ToastUtil.show("请填写正确的身份证号");
            return;
        }
        // uploadedPicId is set only in onUploadSuccess, so the photo must finish uploading before
        // submit.
        if (TextUtils.isEmpty(uploadedPicId)) {
            ToastUtil.show("请上传您的个人照片");
            return;
        }
        presenter.realNameAuth(name, idNumber, uploadedPicId);
    }

    @Override
    public void onUploadSuccess(UploadBean uploadBean, File headFile) {
        // The returned id is what gets submitted. The preview comes from the local file, not the
        // server.
        this.uploadedPicId = uploadBean.getUrlId();
        ImageLoader.load(getBaseContext(), headFile, mIvIdPic);
    }

    @Override
    public void onRealNameSuccess() {
        ToastUtil.show("上传实名信息成功!请等待认证");
        finish();
    }

    public void openImagePicker() {
        PermissionRequester.pickImage(this, new RealNameImageCallback(this));
    }
}
