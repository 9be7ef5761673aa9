/*
 * Connects AddAddsActivity's annotated fields to views in its layout and sends clicks on the area
 * text and the confirm button to onViewClicked. The constructor looks up each required view by id
 * and casts it to the field's type. It keeps the two clickable views so that unbind can detach
 * their listeners. unbind nulls the target and every field, so a second call throws.
 */
package com.veldeza.trunkbox.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veldeza.trunkbox.R;
import com.veldeza.trunkbox.widget.TitleLayout;

public class AddAddsActivity_ViewBinding implements Unbinder {
    private AddAddsActivity target;

    /**
     * Kept only so unbind can remove the click listener from the area text view.
     */
    private View view7f080175;
    /**
     * Kept for the same reason for the confirm button, which has no field in the activity.
     */
    private View view7f08017f;

    @UiThread
    public AddAddsActivity_ViewBinding(AddAddsActivity target) {
        // Searches the activity's whole window decor view, so every bound id must exist in its
        // content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddAddsActivity_ViewBinding(final AddAddsActivity target, View source) {
        this.target = target;

        View view;
        target.titleLayout = Utils.findRequiredViewAsType(source, R.id.titleLayout, "field 'titleLayout'", TitleLayout.class);
        target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
        // The area text is both a field and a click target, so it is found once as a plain View
        // and then cast, and the same object gets the listener.
        view = Utils.findRequiredView(source, R.id.tv_chooseArea, "field 'tvChooseArea' and method 'onViewClicked'");
        target.tvChooseArea = Utils.castView(view, R.id.tv_chooseArea, "field 'tvChooseArea'", TextView.class);
        view7f080175 = view;
        // DebouncingOnClickListener ignores clicks that come in quick succession, so a fast double
        // tap runs onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.etAddsDetail = Utils.findRequiredViewAsType(source, R.id.et_addsDetail, "field 'etAddsDetail'", EditText.class);
        target.cbDefaultAdds = Utils.findRequiredViewAsType(source, R.id.cb_defaultAdds, "field 'cbDefaultAdds'", CheckBox.class);
        view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onViewClicked'");
        view7f08017f = view;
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
        AddAddsActivity target = this.target;
        // Throws if unbind runs a second time, because the target was cleared by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleLayout = null;
        target.etName = null;
        target.etPhone = null;
        target.tvChooseArea = null;
        target.etAddsDetail = null;
        target.cbDefaultAdds = null;

        // Removing the listeners drops the anonymous classes' hold on the activity.
        view7f080175.setOnClickListener(null);
        view7f080175 = null;
        view7f08017f.setOnClickListener(null);
        view7f08017f = null;
    }
}
