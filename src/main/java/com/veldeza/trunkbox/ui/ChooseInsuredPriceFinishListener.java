package com.veldeza.trunkbox.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Routes a tap on tv_finish to the screen's onViewClicked; the _ViewBinding sets it.
 */
final class ChooseInsuredPriceFinishListener extends DebouncingOnClickListener {
    private final ChooseInsuredPriceActivity target;

    ChooseInsuredPriceFinishListener(ChooseInsuredPriceActivity_ViewBinding binding, ChooseInsuredPriceActivity target) {
        this.target = target;
    }

    @Override
    public void doClick(View p0) {
        target.onViewClicked();
    }
}
