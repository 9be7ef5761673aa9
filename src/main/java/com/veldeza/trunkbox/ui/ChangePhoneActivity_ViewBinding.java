/*
 * Binds the four ChangePhoneActivity fields and sends clicks on the get-code, change-phone and
 * leave-message views to onViewClicked, which chooses the action by view id. The three clickable
 * views are stored only so unbind can detach their listeners. unbind nulls the target's fields and
 * throws if it is called twice.
 */
package com.veldeza.trunkbox.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veldeza.trunkbox.R;
import com.veldeza.trunkbox.widget.TitleLayout;

public class ChangePhoneActivity_ViewBinding implements Unbinder {
    private ChangePhoneActivity target;

    /**
     * Get-code view, held only so unbind can remove its listener.
     */
    private View view7f080190;
    /**
     * Change-phone view, held for the same reason.
     */
    private View view7f080173;
    /**
     * Leave-message view, held for the same reason.
     */
    private View view7f08019b;

    @UiThread
    public ChangePhoneActivity_ViewBinding(ChangePhoneActivity target) {
        // Uses the activity's window decor view as the root, so every id must be found in its
        // content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChangePhoneActivity_ViewBinding(final ChangePhoneActivity target, View source) {
        this.target = target;

        View view;
        target.titleLayout = Utils.findRequiredViewAsType(source, R.id.titleLayout, "field 'titleLayout'", TitleLayout.class);
        target.tvOriginalPhone = Utils.findRequiredViewAsType(source, R.id.tv_originalPhone, "field 'tvOriginalPhone'", TextView.class);
        target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
        target.etNewPhone = Utils.findRequiredViewAsType(source, R.id.et_newPhone, "field 'etNewPhone'", EditText.class);
        // None of the three clickable views has an activity field, so each is only looked up and
        // given a listener.
        view = Utils.findRequiredView(source, R.id.tv_getCode, "method 'onViewClicked'");
        view7f080190 = view;
        // The debouncing listener ignores taps in quick succession, limiting duplicate SMS
        // requests from a fast double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_changePhone, "method 'onViewClicked'");
        view7f080173 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_leaveMsg, "method 'onViewClicked'");
        view7f08019b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ChangePhoneActivity target = this.target;
        // The first unbind clears the target, so a repeat call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleLayout = null;
        target.tvOriginalPhone = null;
        target.etCode = null;
        target.etNewPhone = null;

        // Removing each listener frees the anonymous classes that refer to the activity.
        view7f080190.setOnClickListener(null);
        view7f080190 = null;
        view7f080173.setOnClickListener(null);
        view7f080173 = null;
        view7f08019b.setOnClickListener(null);
        view7f08019b = null;
    }
}
