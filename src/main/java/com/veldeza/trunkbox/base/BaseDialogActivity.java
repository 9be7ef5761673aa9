package com.veldeza.trunkbox.base;

import android.os.Bundle;

import com.veldeza.trunkbox.R;

/**
 * A screen shown as a dialog window over the one below. Subclasses size and place the window in
 * initView.
 */
public abstract class BaseDialogActivity<V, P extends BasePresenter<V>> extends BaseActivity<V, P> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.DialogActivityTheme);
        super.onCreate(savedInstanceState);
    }
}
