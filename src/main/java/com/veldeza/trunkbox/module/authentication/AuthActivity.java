/*
 * Authentication screen with a front and a back image view, built on the toolbar base activity. A
 * click on either image is passed to the matching PermissionResultHandler method, and permission
 * results and activity results from the system go to the same handler. The activity also provides
 * the permission request helpers, the settings dialog and the denial toast, which the handler and
 * callback classes can call back into. It runs without a presenter, because createPresenter
 * returns null.
 */
package com.veldeza.trunkbox.module.authentication;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import android.support.v7.app.AlertDialog;

import com.veldeza.trunkbox.R;
import com.veldeza.trunkbox.module.base.ToolbarMVPActivity;
import com.veldeza.trunkbox.module.base.presenter.BasePresenter;
import com.veldeza.trunkbox.util.PermissionUtils;
import com.veldeza.trunkbox.util.permission.PermissionRequester;

import permissions.dispatcher.PermissionRequest;

public class AuthActivity extends ToolbarMVPActivity {
    /**
     * Set by AuthActivity_ViewBinding from iv_auth_front, as mIvAuthBack is from iv_auth_back;
     * both are set back to null by unbind.
     */
    public ImageView mIvAuthFront;
    public ImageView mIvAuthBack;




    @Override
    public CharSequence getToolbarTitle() {
        return mContext.getString(R.string.authentication);
    }

    @Override
    public int getLayoutId() {
        return R.layout.authentication_activity_auth;
    }

    @Override
    public BasePresenter createPresenter() {
        // Returning null means this screen has no presenter attached.
        return null;
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        initEvent();

    }

    public final void initEvent(){

    }

    @Override
    public void loadData() {
        super.loadData();
    }

    /**
     * Dispatches by view id, and any id other than the two image views falls to default and is
     * ignored.
     */
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.iv_auth_front:
                PermissionResultHandler.handleFrontClick(this);
                break;
            case R.id.iv_auth_back:
                PermissionResultHandler.handleBackClick(this);
                break;
            default:
                break;
        }
    }

    public void requestCameraPermission() {
        // The callback receives this activity, and the storage request below follows the same
        // pattern.
        PermissionRequester.request(mActivity, new CameraPermissionCallback(this));
    }

    public void requestStoragePermission() {
        PermissionRequester.request(mActivity, new StoragePermissionCallback(this));
    }

    public void handlePermissionRequest(PermissionRequest permission) {
        PermissionUtils.handle(permission, this);
    }

    /**
     * Dialog that cannot be cancelled and asks the user to enable camera and file read/write
     * permissions in settings; SettingsConfirmListener and SettingsCancelListener decide what each
     * button does.
     */
    public void showPermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setCancelable(false);
        builder.setTitle("提示");
        builder.setMessage("请在设置中开启相机、文件读写权限");
        builder.setPositiveButton("设置", new SettingsConfirmListener(this));
        builder.setNegativeButton("取消", new SettingsCancelListener(this));
        builder.show();
    }

    @SuppressLint("ShowToast")
    public void showPermissionDeniedToast() {
        Toast.makeText(mContext, "请授权再进行操作", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // super runs first, and then only the request code and grant array go to
        // PermissionResultHandler; the permission names are not passed on.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionResultHandler.handleResult(this, requestCode, grantResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is forwarded unfiltered, together with its request code, result
        // code and intent, which may be null.
        PermissionResultHandler.handlePicture(this, requestCode, resultCode, data);
    }


}
