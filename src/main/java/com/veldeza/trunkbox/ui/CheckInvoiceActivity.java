/*
 * Supplies the invoice-check layout to the dialog-style base activity and returns no presenter, so
 * this screen has no presenter of its own.
 */
package com.veldeza.trunkbox.ui;

import com.veldeza.trunkbox.R;
import com.veldeza.trunkbox.base.BaseDialogActivity;
import com.veldeza.trunkbox.base.BasePresenter;

public class CheckInvoiceActivity extends BaseDialogActivity {
    @Override
    protected int getLayoutRes() {
        return R.layout.activity_check_invoice;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }
}
