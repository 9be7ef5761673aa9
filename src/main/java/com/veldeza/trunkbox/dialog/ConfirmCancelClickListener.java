/*
 * Hands each click that the debouncing base class lets through to the dialog's onViewClicked with
 * the tapped view. The sure button's listener calls the same method, so the view is what separates
 * the two buttons.
 */
package com.veldeza.trunkbox.dialog;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * The cancel button's click, bound by ConfirmAlertDialog_ViewBinding to onViewClicked.
 */
public class ConfirmCancelClickListener extends DebouncingOnClickListener {
    public ConfirmAlertDialog target;

    public ConfirmCancelClickListener(ConfirmAlertDialog_ViewBinding binding, ConfirmAlertDialog target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        target.onViewClicked(v);
    }
}
