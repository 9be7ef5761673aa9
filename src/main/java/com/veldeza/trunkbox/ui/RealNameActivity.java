/*
 * Collects a real name, an ID number and a photo, then submits them through RealNamePre. Tapping
 * the photo goes through the generated permissions dispatcher, which requests storage access and
 * shows PermissionDialog as the rationale before opening a single-picture selector with request
 * code 1001. The chosen picture is compressed and uploaded by the presenter. onUploadSuccess then
 * records the returned id and displays the image. Submission needs all three values, with an ID
 * number that passes both a pattern check and IdCardUtil. onRealNameSuccess closes the screen.
 */
package com.veldeza.trunkbox.ui;

import android.Manifest;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.veldeza.trunkbox.R;
import com.veldeza.trunkbox.mvp.model.UploadBean;
import com.veldeza.trunkbox.widget.TitleLayout;

import com.veldeza.trunkbox.base.BaseActivity;
import com.veldeza.trunkbox.mvp.presenter.RealNamePre;
import com.veldeza.trunkbox.mvp.view.RealNameView;
import com.veldeza.trunkbox.utils.IdCardUtil;
import com.veldeza.trunkbox.utils.GlideImageLoader;
import com.veldeza.trunkbox.utils.PermissionHelper;
import com.veldeza.trunkbox.utils.PermissionDialog;
import com.veldeza.trunkbox.utils.ToastUtil;
import com.veldeza.trunkbox.utils.PictureCacheUtil;
import com.nanchen.compresshelper.CompressHelper;

import java.io.File;
import java.util.ArrayList;

import net.arvin.selector.SelectorHelper;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * 描述：实名认证
 **/
@RuntimePermissions
public class RealNameActivity extends BaseActivity<RealNameView, RealNamePre> implements RealNameView {

    public TitleLayout titleLayout;
    public EditText mEtName;
    public EditText mEtIdNumber;
    public ImageView mIvIdPic;
    /**
     * Set only in onUploadSuccess; it stays empty until an upload succeeds, and submission is
     * blocked until then.
     */
    public String uploadedPicId;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_real_name;
    }

    @Override
    public RealNamePre createPresenter() {
        return new RealNamePre();
    }

    @Override
    public void initView() {
        super.initView();
        titleLayout.setTitle("实名认证");
    }

    @Override
    public void onDestroy() {
        String[] storagePermissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        String[] denied = PermissionHelper.findDeniedPermissions(context, storagePermissions);
        // The picture cache is cleared only when no storage permission is denied; otherwise it is
        // left as it is.
        if (denied.length <= 0) {
            PictureCacheUtil.clearCache(context);
        }
        super.onDestroy();
    }

    @OnShowRationale({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public void showRationale(PermissionRequest request) {
        PermissionDialog.showDialog(request, this);
    }

    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.iv_id_pic:
                // Goes through the generated dispatcher rather than calling openImagePicker
                // directly, so the storage permissions are checked first.
                RealNameActivityPermissionsDispatcher.openImagePickerWithPermissionCheck(this);
                break;
            case R.id.tv_confirm:
                submitRealName();
                break;
        }
    }

    public final void submitRealName() {
        // The input is trimmed, so an entry of only spaces counts as empty.
        String name = mEtName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtil.showToast("请填写您的真实姓名");
            return;
        }
        String idNumber = mEtIdNumber.getText().toString().trim();
        if (TextUtils.isEmpty(idNumber)) {
            ToastUtil.showToast("请填写您的身份证号");
            return;
        }
        //简单的身份证号码验证
        String regularEx = "^[1-9]\\d{5}[1-9]{1}\\d{3}((0[1-9])|(10|11|12))(([0-2][1-9])|10|20|30|31)\\d{3}[0-9Xx]$";
        // The long pattern takes 18 characters: six digits with a non-zero first digit, a
        // four-digit year not starting with 0, month 01 to 12, a day matching 01 to 31 (so 00 or
        // 32 fail), three digits and a final digit or X. The short pattern is the 15-digit form,
        // with a two-digit year and no final check character.
        String shortReg = "^[1-9]\\d{5}\\d{2}((0[1-9])|(10|11|12))(([0-2][1-9])|10|20|30|31)\\d{3}$";
        // A number is rejected only if it matches neither form.
        if (!idNumber.matches(regularEx) && !idNumber.matches(shortReg)) {
            ToastUtil.showToast("请填写正确的身份证号");
            return;
        }
        //更严格的身份证合法验证
        if (!IdCardUtil.isValidIdCard(idNumber)) {
            ToastUtil.showToast("请填写正确的身份证号");
            return;
        }
        // The photo is checked last, so text-field errors are reported before a missing upload.
        if (TextUtils.isEmpty(uploadedPicId)) {
            ToastUtil.showToast("请上传您的个人照片");
            return;
        }
        // The uploaded file's id is sent, not its local path.
        mPresenter.realNameAuth(name, idNumber, uploadedPicId);
    }

    @Override
    public void onUploadSuccess(UploadBean uploadBean, File headFile) {
        this.uploadedPicId = uploadBean.getUrlId();
        // Shows the compressed local file that was uploaded.
        GlideImageLoader.loadImage(getBaseContext(), headFile.getPath(), mIvIdPic);
    }

    @Override
    public void onRealNameSuccess() {
        ToastUtil.showToast("上传实名信息成功!请等待认证");
        finish();
    }

    @NeedsPermission({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public void openImagePicker() {
        // Request code 1001 is the one that onActivityResult matches.
        SelectorHelper.selectPicture(this, false, false, 1001);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding lets the dispatcher run openImagePicker or not, according to the grant
        // results.
        RealNameActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * The picked picture is compressed and uploaded; onUploadSuccess then shows the compressed file.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        // Both RESULT_OK and request 1001 are required; any other reply is ignored.
        if (resultCode == RESULT_OK && requestCode == 1001) {
            ArrayList<String> pictures = data.getStringArrayListExtra("key_back_pictures");
            // Only the first picked path is used, and an empty or missing list does nothing.
            if (pictures != null && pictures.size() > 0) {
                // The compressed copy, not the original file, is uploaded and later displayed.
                File file = CompressHelper.getDefault(this).compressToFile(new File(pictures.get(0)));
                mPresenter.uploadFileUrl(file);
            }
        }
    }
}
