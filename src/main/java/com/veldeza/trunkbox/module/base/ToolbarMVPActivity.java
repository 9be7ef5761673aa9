/*
 * Base activity for MVP screens whose layout contains a toolbar and a toolbar title text view.
 * initToolbar requires the toolbar to be bound, writes the subclass's getToolbarTitle into the
 * title view and installs the toolbar as the support action bar. The action bar's built-in title,
 * home-up and custom views are turned off. By default it also sets a navigation icon with a click
 * listener, and subclasses opt out through showNavigationIcon.
 */
package com.veldeza.trunkbox.module.base;

import android.os.Bundle;
import android.widget.TextView;

import android.support.v7.widget.Toolbar;

import com.veldeza.trunkbox.R;
import com.veldeza.trunkbox.module.base.presenter.BasePresenter;

public abstract class ToolbarMVPActivity<P extends BasePresenter> extends BaseMVPActivity<P> {
    public Toolbar toolbar;
    public TextView mTvToolbarTitle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        // toolbar is filled by view binding; if it is still null here, the layout has no
        // R.id.toolbar or binding has not run, and the screen fails at once.
        if (toolbar == null) {
            throw new IllegalStateException("Layout is required to include a Toolbar with id" +
                    "'toolbar'");
        }
        mTvToolbarTitle.setText(getToolbarTitle());
        setSupportActionBar(toolbar);
        // Runs after setSupportActionBar, because getSupportActionBar returns null until a toolbar
        // or action bar has been installed.
        setupActionBar();
        if (showNavigationIcon()) {
            toolbar.setNavigationIcon(R.drawable.icon3);
            toolbar.setNavigationOnClickListener(new ToolbarNavigationListener(this));
        }
    }

    public final void setupActionBar() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setDisplayShowCustomEnabled(false);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
    }

    /**
     * Subclasses return false to skip both the navigation icon and its click listener.
     */
    public boolean showNavigationIcon() {
        return true;
    }

    public abstract CharSequence getToolbarTitle();
}
