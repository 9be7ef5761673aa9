/*
 * Forwards each debounced click on the sure button, with its view, to the dialog's onViewClicked.
 * The cancel button's listener shares that method, so the view tells the buttons apart.
 */
package com.veldeza.trunkbox.dialog;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * The sure button's click, bound by ConfirmAlertDialog_ViewBinding to onViewClicked.
 */
public class ConfirmSureClickListener extends DebouncingOnClickListener {
    public ConfirmAlertDialog target;

    public ConfirmSureClickListener(ConfirmAlertDialog_ViewBinding binding, ConfirmAlertDialog target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        target.onViewClicked(v);
    }
}
