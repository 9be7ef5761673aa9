package com.veldeza.trunkbox.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Routes a tap on ll_baojia to the screen's onViewClick; the _ViewBinding sets it.
 */
final class InsuredPriceBaojiaListener extends DebouncingOnClickListener {
    private final InsuredPriceActivity target;

    InsuredPriceBaojiaListener(InsuredPriceActivity_ViewBinding binding, InsuredPriceActivity target) {
        this.target = target;
    }

    @Override
    public void doClick(View p0) {
        target.onViewClick(p0);
    }
}
