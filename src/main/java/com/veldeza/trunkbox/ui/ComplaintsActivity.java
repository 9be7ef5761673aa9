/*
 * Collects a complaint about an order, made of a name, phone, message and up to six compressed
 * photos, and submits it through ComplaintsPre. Submitting checks the three text fields; with no
 * photos the complaint JSON goes out at once with an empty pics value, otherwise each photo is
 * uploaded and uploadFileSuccess sends the complaint once the count of returned urlIds equals the
 * count of files. Picking photos goes through the permissions dispatcher, which calls needPer only
 * when camera and storage access are held, and picked images return in onActivityResult to be
 * compressed and appended to fileList, the list the grid adapter shows. A successful submission
 * finishes the screen and posts an event.
 */
package com.veldeza.trunkbox.ui;

import android.Manifest;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.veldeza.trunkbox.R;
import com.veldeza.trunkbox.adapter.GvAdapter;
import com.veldeza.trunkbox.base.BaseActivity;
import com.veldeza.trunkbox.base.MessageEvent;
import com.veldeza.trunkbox.mvp.model.UploadBean;
import com.veldeza.trunkbox.mvp.presenter.ComplaintsPre;
import com.veldeza.trunkbox.mvp.view.ComplaintsView;
import com.veldeza.trunkbox.utils.PermissionDialog;
import com.veldeza.trunkbox.widget.MyGridView;
import com.veldeza.trunkbox.widget.TitleLayout;
import com.nanchen.compresshelper.CompressHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.arvin.selector.SelectorHelper;

import org.greenrobot.eventbus.EventBus;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class ComplaintsActivity extends BaseActivity<ComplaintsView, ComplaintsPre> implements ComplaintsView {

    @BindView(R.id.titleLayout)
    TitleLayout titleLayout;
    @BindView(R.id.et_userName)
    EditText etUserName;
    @BindView(R.id.et_contactPhone)
    EditText etContactPhone;
    @BindView(R.id.et_message)
    EditText etMessage;
    @BindView(R.id.tv_msgLength)
    TextView tvMsgLength;
    @BindView(R.id.gv_photo)
    MyGridView gvPhoto;

    /**
     * Shared with GvAdapter as the same instance, so appending here and notifying the adapter is
     * enough to refresh the grid.
     */
    private List<File> fileList = new ArrayList<>();
    private GvAdapter gvAdapter;
    /**
     * Filled by upload callbacks in the order they arrive; its size is what decides when the
     * complaint is sent.
     */
    private List<String> urlIdsList;
    private String userName;
    private String contactPhone;
    private String message;
    private String orderId;
    @Override
    protected int getLayoutRes() {
        return R.layout.activity_complaints;
    }

    @Override
    protected ComplaintsPre createPresenter() {
        return new ComplaintsPre();
    }

    @Override
    public void initView() {
        super.initView();
        titleLayout.setTitle("投诉");
        orderId = getIntent().getStringExtra("orderId");
        etMessage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Counts the raw text including spaces, so 12 characters shows "12/500"; the limit
                // itself is not enforced here.
                String msgLength = etMessage.getText().toString().length() + "/500";
                tvMsgLength.setText(msgLength);
            }
        });
        gvAdapter = new GvAdapter(this, fileList);
        gvPhoto.setAdapter(gvAdapter);
        gvPhoto.setOnItemClickListener((parent, view, position, id) -> {
            // Only a tap on the grid's last child is handled; when that child's position is 6 or
            // more, no more pictures are requested.
            if (position == parent.getChildCount() - 1) {
                if (position >= 6) {
                    showToast("已经选择足够多图片了");
                } else {
                    // The dispatcher calls needPer directly when all three permissions are held,
                    // otherwise shows the rationale or asks the system.
                    ComplaintsActivityPermissionsDispatcher.needPerWithPermissionCheck(ComplaintsActivity.this);
                }
            }
        });
    }

    @OnClick(R.id.tv_commit)
    public void onViewClicked() {
        userName = etUserName.getText().toString().trim();
        contactPhone = etContactPhone.getText().toString().trim();
        message = etMessage.getText().toString().trim();
        if (TextUtils.isEmpty(userName)) {
            showToast("请输入用户姓名");
            return;
        }
        if (TextUtils.isEmpty(contactPhone)) {
            showToast("请输入联系电话电话");
            return;
        }
        if (TextUtils.isEmpty(message)) {
            showToast("请输入您的留言");
            return;
        }
        // A fresh list on each submit makes the size check in uploadFileSuccess start again from
        // zero.
        urlIdsList = new ArrayList<>();
        // With pictures, the complaint is sent once every upload has returned
        if (fileList != null && !fileList.isEmpty()) {
            for (int i = 0; i < fileList.size(); i++) {
                mPresenter.uploadFileUrl(fileList.get(i));
            }
        } else {
            // Gson turns the raw map into a JSON object with these five keys.
            Map map = new HashMap();
            map.put("orderId", orderId);
            map.put("name", userName);
            map.put("phone", contactPhone);
            map.put("comment", message);
            map.put("pics", "");
            mPresenter.orderComplaint(new Gson().toJson(map));
        }
    }

    @Override
    public void uploadFileSuccess(UploadBean uploadBean) {
        // One id is added per successful upload; with 3 files the complaint goes out on the third
        // callback. pics is put in as the already-encoded JSON array string, so the outer JSON
        // carries it as a string value. If an upload never succeeds, nothing here sends the
        // complaint.
        urlIdsList.add(uploadBean.getUrlId());
        Gson gson = new Gson();
        String urlIdsString = gson.toJson(urlIdsList);
        if (urlIdsList.size() == fileList.size()) {
            Map map = new HashMap();
            map.put("orderId", orderId);
            map.put("name", userName);
            map.put("phone", contactPhone);
            map.put("comment", message);
            map.put("pics", urlIdsString);
            mPresenter.orderComplaint(gson.toJson(map));
        }
    }

    @Override
    public void complaintSuccess() {
        showToast("提交成功");
        finish();
        // Posted after finish, so other subscribers learn that the complaint for this order was
        // submitted.
        EventBus.getDefault().post(new MessageEvent("complaint_order_success"));
    }

    @NeedsPermission({
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void needPer() {
        // Requests only the remaining slots: 2 photos already chosen allows up to 4 more. Request
        // code 1001 is matched in onActivityResult.
        SelectorHelper.selectPictures(this, 6 - fileList.size(), 1001);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding lets the dispatcher choose between needPer, denyPer and neverAskPer for this
        // request.
        ComplaintsActivityPermissionsDispatcher.onRequestPermissionsResult(ComplaintsActivity.this, requestCode, grantResults);
    }

    @OnShowRationale({
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void showPer(PermissionRequest request) {
        // The dialog receives the request object, whose proceed asks for the permissions again and
        // whose cancel calls denyPer.
        PermissionDialog.showDialog(request, ComplaintsActivity.this);
    }

    @OnPermissionDenied({
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void denyPer() {
        showToast("权限被拒绝");
    }

    @OnNeverAskAgain({
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void neverAskPer() {
        showToast("权限被拒绝，如需使用请手动开启");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null intent returns before the result code is read, so a picker closed without data
        // changes nothing.
        if (data == null) {
            return;
        }
        if (resultCode == RESULT_OK) {
            if (requestCode == 1001) {
                ArrayList<String> pictures = data.getStringArrayListExtra("key_back_pictures");
                if (pictures != null && pictures.size() > 0) {
                    for (int i = 0; i < pictures.size(); i++) {
                        File file = new File(pictures.get(i));
                        // Each picked path is compressed into a new file, and the compressed
                        // copies are what get uploaded.
                        File newFile = CompressHelper.getDefault(ComplaintsActivity.this).compressToFile(file);
                        fileList.add(newFile);
                    }
                    gvAdapter.notifyDataSetChanged();
                }
            }
        }
    }
}
