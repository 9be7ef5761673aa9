/*
 * Presents a bottom-anchored dialog that lists types fetched from the server and returns the one
 * the user taps. initView sizes the window, prepares the list and starts the request. On a
 * successful response, a new adapter is built from the response's type list and attached; tapping
 * a row puts that row's id and value into the result intent and closes the dialog. An unauthorized
 * response opens the login screen instead, and other failures show the server's message if one is
 * present.
 */
package com.veldeza.trunkbox.ui;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.veldeza.trunkbox.R;
import com.veldeza.trunkbox.adapter.ObjectTypeAdapter;
import com.veldeza.trunkbox.base.BaseDialogActivity;
import com.veldeza.trunkbox.base.BasePresenter;
import com.veldeza.trunkbox.base.ResponseBean;
import com.veldeza.trunkbox.mvp.Api;
import com.veldeza.trunkbox.mvp.MySubscriber;
import com.veldeza.trunkbox.mvp.SubscriberListener;
import com.veldeza.trunkbox.mvp.model.ObjectTypeBean;
import com.veldeza.trunkbox.widget.MyDividerItemDecoration;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

public class ObjectTypeActivity extends BaseDialogActivity {

    @BindView(R.id.rv_content)
    RecyclerView rvContent;

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_object_type;
    }

    @OnClick(R.id.tv_finish)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void initView() {
        super.initView();
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager
                .LayoutParams.WRAP_CONTENT);
        // Full width, content height, pinned to the bottom edge of the screen.
        getWindow().setGravity(Gravity.BOTTOM);
        rvContent.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager
                .VERTICAL, false));
        rvContent.addItemDecoration(new MyDividerItemDecoration(this, ContextCompat.getColor
                (this, R.color.blacke9e9e9)));
        // The request starts only after the list has its layout manager and divider, so the
        // adapter attached in the callback lays out straight away.
        getDictInfo();
    }

    private void getDictInfo() {
        Api.getDictInfo().subscribeOn(AndroidSchedulers.mainThread()).subscribe(new MySubscriber(new SubscriberListener<ResponseBean<ObjectTypeBean>>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(ResponseBean<ObjectTypeBean> response) {
                if (response.isSuccess()) {
                    // The adapter is created only on success, so the list stays empty until then
                    // and after any failure.
                    final ObjectTypeAdapter objectTypeAdapter = new ObjectTypeAdapter(response.getResult().getType
                            ());
                    rvContent.setAdapter(objectTypeAdapter);
                    objectTypeAdapter.setOnItemClickListener((adapter, view, position) -> {
                        Intent intent = new Intent();
                        // The row is read from the adapter's own data at the tapped position, so
                        // the returned entry matches the row the user saw.
                        intent.putExtra("sendTypeId", objectTypeAdapter.getData().get(position)
                                .getId());
                        intent.putExtra("sendTypeName", objectTypeAdapter.getData().get(position)
                                .getVal());
                        // The caller receives result code 0, with the id under sendTypeId and the
                        // value under sendTypeName.
                        setResult(0, intent);
                        finish();
                    });
                } else if (response.is401()) {
                    openAct(LoginActivity.class);
                } else if (!TextUtils.isEmpty(response.getMessage())) {
                    showToast(response.getMessage());
                }
            }

            @Override
            public void onError(Throwable t) {

            }

            @Override
            public void onDialog(Dialog dialog) {

            }
        }, true));
    }
}
