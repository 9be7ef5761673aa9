/*
 * Binds ConfirmAlertDialog's two buttons, text view and icon from an inflated view and attaches
 * click listeners to both buttons. It keeps the button views so unbind can detach those listeners,
 * and unbind can succeed only once.
 */
package com.veldeza.trunkbox.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veldeza.trunkbox.R;

public class ConfirmAlertDialog_ViewBinding implements Unbinder {
    public ConfirmAlertDialog target;

    public View viewCancel;
    public View viewSure;

    public ConfirmAlertDialog_ViewBinding(final ConfirmAlertDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with the quoted description when the id is absent, so a layout
        // without btn_cancel stops binding right away.
        view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'onViewClicked'");
        target.btnCancel = Utils.castView(view, R.id.btn_cancel, "field 'btnCancel'", Button.class);
        viewCancel = view;
        view.setOnClickListener(new ConfirmCancelClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.btn_sure, "field 'btnSure' and method 'onViewClicked'");
        target.btnSure = Utils.castView(view, R.id.btn_sure, "field 'btnSure'", Button.class);
        viewSure = view;
        view.setOnClickListener(new ConfirmSureClickListener(this, target));
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    }

    @Override
    public void unbind() {
        ConfirmAlertDialog target = this.target;
        // A second unbind throws, because target was cleared by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.btnCancel = null;
        target.btnSure = null;
        target.tvContent = null;
        target.iv = null;

        // Listeners are removed from the kept views so the button views no longer refer to the
        // dialog.
        viewCancel.setOnClickListener(null);
        viewCancel = null;
        viewSure.setOnClickListener(null);
        viewSure = null;
    }
}
