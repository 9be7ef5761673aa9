/*
 * Subclasses fill in onCreate's fixed sequence by overriding getLayoutId, createPresenter and
 * initData. They may also override initToolbar and loadData, which do nothing by default.
 */
package com.veldeza.trunkbox.module.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.veldeza.trunkbox.module.base.presenter.BasePresenter;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Sets the layout, binds the views, makes the presenter, then runs initToolbar, initData and
 * loadData in that order.
 */
public abstract class BaseMVPActivity<P extends BasePresenter> extends AppCompatActivity {
    public Context mContext;
    public Activity mActivity;
    public P mPresenter;
    public Unbinder unbinder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which finds the annotated views inside
        // it.
        setContentView(getLayoutId());
        mContext = this;
        mActivity = this;
        unbinder = ButterKnife.bind(this);
        // The presenter is made after binding and after mContext is set, and before the three
        // hooks, so those hooks can already use mPresenter.
        mPresenter = createPresenter();
        initToolbar();
        initData(savedInstanceState);
        loadData();
    }

    @Override
    public void onDestroy() {
        // unbinder is only set in onCreate, so this relies on onCreate having run. Views are
        // released before the activity is torn down.
        unbinder.unbind();
        super.onDestroy();
    }

    public abstract int getLayoutId();

    public abstract P createPresenter();

    public abstract void initData(Bundle savedInstanceState);

    public void initToolbar() {
    }

    public void loadData() {
    }
}
