package com.veldeza.trunkbox.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Routes a tap on tv_confirm to the screen's onViewClick; the _ViewBinding sets it.
 */
final class RealNameConfirmListener extends DebouncingOnClickListener {
    private final RealNameActivity target;

    RealNameConfirmListener(RealNameActivity_ViewBinding binding, RealNameActivity target) {
        this.target = target;
    }

    @Override
    public void doClick(View p0) {
        target.onViewClick(p0);
    }
}
