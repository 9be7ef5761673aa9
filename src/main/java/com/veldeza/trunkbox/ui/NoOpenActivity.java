/*
 * Shows a dialog-styled activity that has no presenter and closes when its close image is tapped.
 */
package com.veldeza.trunkbox.ui;

import android.view.Gravity;
import android.view.WindowManager;

import butterknife.OnClick;

import com.veldeza.trunkbox.R;
import com.veldeza.trunkbox.base.BaseDialogActivity;
import com.veldeza.trunkbox.base.BasePresenter;

public class NoOpenActivity extends BaseDialogActivity {

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_no_open;
    }

    @Override
    public void initView() {
        super.initView();
        // Full screen width but only as tall as its content.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager
                .LayoutParams.WRAP_CONTENT);
        // Centres the window both vertically and horizontally.
        getWindow().setGravity(Gravity.CENTER);
    }

    @OnClick(R.id.iv_finish)
    public void onViewClicked() {
        // Finishes without setting a result for the caller.
        finish();
    }
}
