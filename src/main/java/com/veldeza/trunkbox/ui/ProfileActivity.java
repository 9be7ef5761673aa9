/*
 * Shows the signed-in user's avatar, nickname and sex, and sends any change back through the
 * presenter. initView subscribes to EventBus and asks for the profile. getUserInfoSuccess then
 * fills the views and the three fields sex, nickname and headImg. Every editUser call sends all
 * three together, so a change to one value resends the other two as loaded. An avatar change goes
 * through the permission check, a camera-or-album popup, onActivityResult (compress and upload),
 * and then uploadFileSuccess, which calls editUser with the uploaded id. After a successful edit
 * the profile is reloaded and a "change_profile_success" event is posted.
 */
package com.veldeza.trunkbox.ui;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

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
import com.veldeza.trunkbox.utils.GlideImageLoader;
import com.veldeza.trunkbox.utils.LogUtil;
import com.veldeza.trunkbox.utils.PermissionDialog;
import com.veldeza.trunkbox.utils.SPUtils;
import com.veldeza.trunkbox.widget.BottomPopupOption;
import com.veldeza.trunkbox.widget.RactCornerImg;
import com.veldeza.trunkbox.widget.TitleLayout;
import com.nanchen.compresshelper.CompressHelper;

import java.io.File;
import java.util.ArrayList;

import net.arvin.selector.SelectorHelper;
import net.arvin.selector.utils.PSGlideUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/*
 * 功    能：个人信息
 */
@RuntimePermissions
public class ProfileActivity extends BaseActivity<UserInfoView, UserInfoPre> implements UserInfoView {

    @BindView(R.id.titleLayout)
    TitleLayout titleLayout;
    @BindView(R.id.rb_boy)
    RadioButton rbBoy;
    @BindView(R.id.rb_girl)
    RadioButton rbGirl;
    @BindView(R.id.iv_head)
    RactCornerImg ivHead;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    /**
     * sex is "0" or "1" as set in this class. Both fields stay null until getUserInfoSuccess fills
     * them; after that they carry the unchanged values into every editUser call.
     */
    private String sex, nickname;//修改的性别，昵称
    /**
     * Holds the avatar URL from the last loaded profile. An avatar upload passes its returned id
     * straight to editUser and does not store it here.
     */
    private String headImg;

    @Override
    protected UserInfoPre createPresenter() {
        return new UserInfoPre();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_profile;
    }

    @Override
    public void initView() {
        super.initView();
        titleLayout.setTitle("个人资料");
        // EventBus does not accept the same subscriber twice, so registration only happens when it
        // is not already in place.
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        // The answer arrives in getUserInfoSuccess, which fills the views and the fields used by
        // later edits.
        mPresenter.getUserInfoUrl();
    }

    @OnClick({R.id.rb_boy, R.id.rb_girl, R.id.ll_changeHeadImage, R.id.ll_changeNickname})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rb_boy:
                // An edit is sent only when the click leaves this button checked. sex is set first
                // so the edit carries the new value while headImg and nickname stay as loaded.
                if (rbBoy.isChecked()) {
                    sex = "0";
                    LogUtil.i("ProfileActivity", "rb_boy====");
                    mPresenter.editUser(sex, headImg, nickname);
                }
                break;
            case R.id.rb_girl:
                if (rbGirl.isChecked()) {
                    sex = "1";
                    LogUtil.i("ProfileActivity", "rb_girl====");
                    mPresenter.editUser(sex, headImg, nickname);
                }
                break;
            case R.id.ll_changeHeadImage:
                // The dispatcher calls needPer at once when camera and both storage permissions
                // are granted. Otherwise it either shows the rationale dialog or asks the system
                // for them.
                ProfileActivityPermissionsDispatcher.needPerWithPermissionCheck(this);
                break;
            case R.id.ll_changeNickname:
                // Passes the current values so the nickname screen can send sex and the head image
                // along with the new name.
                openAct(ChangeNicknameActivity.class, "sex", sex, "headImg", headImg);
                break;
        }
    }

    /**
     * 获取修改昵称
     */
    @Subscribe
    public void Event(MessageEvent event){
        // Only this tag triggers a reload. The reload refreshes the nickname shown here and the
        // fields sent with later edits.
        if (event.getEventTag().equals("change_nickname_success")){
            mPresenter.getUserInfoUrl();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picker closed without a result can return null data. The method returns before the
        // result code is even checked.
        if (data == null) {
            return;
        }
        if (resultCode == RESULT_OK) {
            // These codes match the ones passed in needPer: 1001 for the camera and 1002 for the
            // album. Both paths deliver their paths under "key_back_pictures", and only the first
            // path is used.
            if (requestCode == 1001 || requestCode == 1002) {
                ArrayList<String> list = data.getStringArrayListExtra("key_back_pictures");
                if (list != null && list.size() > 0) {
                    //压缩图片
                    PSGlideUtil.loadImage(this, list.get(0), ivHead);
                    File file = new File(list.get(0));
                    //通过传入原始file,返回一个压缩后的file
                    File newfile = CompressHelper.getDefault(this).compressToFile(file);
                    mPresenter.uploadFileUrl(newfile);
                }
            }
        }
    }

    @Override
    public void getUserInfoSuccess(UserInfoBean bean) {
        GlideImageLoader.loadImage(this, bean.getAvatarUrl(), ivHead);
        tvNickname.setText(bean.getName());
        // nickname is read back from the TextView after setText, so the value later sent matches
        // what is shown.
        nickname = tvNickname.getText().toString();
        headImg = bean.getAvatarUrl();
        // Any sex value other than "男" maps to "1". setChecked here does not fire the click
        // listener, so loading the profile sends no edit.
        if (bean.getSex().equals("男")) {
            sex = "0";
            rbBoy.setChecked(true);
        } else {
            sex = "1";
            rbGirl.setChecked(true);
        }
    }

    @Override
    public void editUserSuccess(EditUserInfoBean bean) {
        //缓存新的userkey
        SPUtils.putSp("userkey", bean.getUserkey());
        showToast("修改个人信息成功");
        // The reload resets headImg to the avatar URL returned by the server, replacing what was
        // shown from the local file.
        mPresenter.getUserInfoUrl();
        EventBus.getDefault().post(new MessageEvent("change_profile_success"));
    }

    @Override
    public void uploadFileSuccess(UploadBean bean) {
        // The upload id takes the avatar's place in the edit, while sex and nickname go out
        // unchanged.
        mPresenter.editUser(sex, bean.getUrlId(), nickname);
    }

    @NeedsPermission({android.Manifest.permission.CAMERA,
            android.Manifest.permission.READ_EXTERNAL_STORAGE,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE
    })
    void needPer() {
        // Popup item 0 takes a photo with request code 1001, and item 1 picks from the album with
        // 1002. Both answers return to onActivityResult.
        BottomPopupOption bottomPopupOption = new BottomPopupOption(this);
        //设置要展示的条目
        bottomPopupOption.setItemText("拍照", "从相册中选取");
        bottomPopupOption.showPopupWindow();
        //设置条目点击
        bottomPopupOption.setItemClickListener(position -> {
            bottomPopupOption.dismiss();
            switch (position) {
                case 0:
                    SelectorHelper.takePhoto(ProfileActivity.this, false, 1001);
                    break;
                case 1:
                    SelectorHelper.selectPicture(ProfileActivity.this, false, false, 1002);
                    break;
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The dispatcher acts only on its own request code and ignores every other code.
        ProfileActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @OnShowRationale({android.Manifest.permission.CAMERA,
            android.Manifest.permission.READ_EXTERNAL_STORAGE,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE
    })
    void showPer(PermissionRequest request) {
        // The dialog gets the request object. proceed asks the system for the permissions, and
        // cancel ends in denyPer.
        PermissionDialog.showDialog(request, this);
    }

    @OnPermissionDenied({android.Manifest.permission.CAMERA,
            android.Manifest.permission.READ_EXTERNAL_STORAGE,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE
    })
    void denyPer() {
        // Reached on a plain denial, or when the rationale dialog is cancelled.
        showToast("权限被拒绝");
    }

    @OnNeverAskAgain({android.Manifest.permission.CAMERA,
            android.Manifest.permission.READ_EXTERNAL_STORAGE,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE
    })
    void neverAskPer() {
        // Reached when a denial comes with no rationale to show, so the system will not prompt
        // again.
        showToast("权限被拒绝，如需使用请手动开启");
    }

}
