/*
 * Binds the title and nickname fields of ChangeNicknameActivity. It sends clicks on the confirm
 * text and the clear icon to onViewClicked, which tells them apart by view id. Both clickable
 * views are kept only so unbind can remove their listeners. unbind also nulls the target's fields
 * and throws if it runs twice.
 */
package com.veldeza.trunkbox.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veldeza.trunkbox.R;
import com.veldeza.trunkbox.widget.TitleLayout;

public class ChangeNicknameActivity_ViewBinding implements Unbinder {
    private ChangeNicknameActivity target;

    /**
     * Confirm view, held only for unbinding because the activity has no field for it.
     */
    private View view7f0801be;
    /**
     * Clear icon, held for the same reason.
     */
    private View view7f080089;

    @UiThread
    public ChangeNicknameActivity_ViewBinding(ChangeNicknameActivity target) {
        // Looks up views from the activity's window decor view, so all bound ids must be in its
        // content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChangeNicknameActivity_ViewBinding(final ChangeNicknameActivity target, View source) {
        this.target = target;

        View view;
        target.titleLayout = Utils.findRequiredViewAsType(source, R.id.titleLayout, "field 'titleLayout'", TitleLayout.class);
        target.etNickname = Utils.findRequiredViewAsType(source, R.id.et_nickname, "field 'etNickname'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_sure, "method 'onViewClicked'");
        view7f0801be = view;
        // Repeated quick taps are ignored by the debouncing listener, which limits duplicate
        // editUser requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_clearText, "method 'onViewClicked'");
        view7f080089 = view;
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
        ChangeNicknameActivity target = this.target;
        // A second unbind call fails here because the first one set the target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleLayout = null;
        target.etNickname = null;

        // Detaching the listeners lets go of the anonymous classes that refer to the activity.
        view7f0801be.setOnClickListener(null);
        view7f0801be = null;
        view7f080089.setOnClickListener(null);
        view7f080089 = null;
    }
}
