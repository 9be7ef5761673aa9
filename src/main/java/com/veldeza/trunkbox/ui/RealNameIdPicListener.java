package com.veldeza.trunkbox.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Routes a tap on iv_id_pic to the screen's onViewClick; the _ViewBinding sets it.
 */
final class RealNameIdPicListener extends DebouncingOnClickListener {
    private final RealNameActivity target;

    RealNameIdPicListener(RealNameActivity_ViewBinding binding, RealNameActivity target) {
        this.target = target;
    }

    @Override
    public void doClick(View p0) {
        target.onViewClick(p0);
    }
}
