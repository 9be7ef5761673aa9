/*
 * Binds the list field of ChargeMethodActivity and sends clicks on the close icon to
 * onViewClicked. The close view is kept so that unbind can remove its listener, and unbind throws
 * if called twice.
 */
package com.veldeza.trunkbox.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veldeza.trunkbox.R;

public class ChargeMethodActivity_ViewBinding implements Unbinder {
    private ChargeMethodActivity target;

    /**
     * Close icon, held only so unbind can detach its listener.
     */
    private View view7f08008c;

    @UiThread
    public ChargeMethodActivity_ViewBinding(ChargeMethodActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChargeMethodActivity_ViewBinding(final ChargeMethodActivity target, View source) {
        this.target = target;

        View view;
        target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.iv_finish, "method 'onViewClicked'");
        view7f08008c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The bound method takes no parameters, so the clicked view is not passed on.
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ChargeMethodActivity target = this.target;
        // The first unbind clears the target, so a second one fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvContent = null;

        // Detaching the listener drops its reference to the activity.
        view7f08008c.setOnClickListener(null);
        view7f08008c = null;
    }
}
