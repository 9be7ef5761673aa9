/*
 * Connects ReceiveAddsActivity's bound fields and its onViewClicked handler to views in the
 * layout. Each id is looked up under the given root, and a missing required view fails the lookup
 * with a message naming the field or method. tv_chooseArea is both a field and a click target,
 * while tv_commit is click-only. Both route clicks through DebouncingOnClickListener to the same
 * handler. unbind clears the fields and listeners and throws if called twice.
 */
package com.veldeza.trunkbox.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veldeza.trunkbox.R;
import com.veldeza.trunkbox.widget.TitleLayout;

public class ReceiveAddsActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  private ReceiveAddsActivity target;

  /**
   * The two view fields hold the clickable views only so unbind can detach their listeners.
   */
  private View view2131231093;

  private View view2131231100;

  @UiThread
  public ReceiveAddsActivity_ViewBinding(ReceiveAddsActivity target) {
    // The decor view as root lets the lookup search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReceiveAddsActivity_ViewBinding(final ReceiveAddsActivity target, View source) {
    this.target = target;

    View view;
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.titleLayout, "field 'titleLayout'", TitleLayout.class);
    target.etReceiveName = Utils.findRequiredViewAsType(source, R.id.et_receiveName, "field 'etReceiveName'", EditText.class);
    target.etReceivePhone = Utils.findRequiredViewAsType(source, R.id.et_receivePhone, "field 'etReceivePhone'", EditText.class);
    // One lookup serves both the field and the click listener.
    view = Utils.findRequiredView(source, R.id.tv_chooseArea, "field 'tvChooseArea' and method 'onViewClicked'");
    target.tvChooseArea = Utils.castView(view, R.id.tv_chooseArea, "field 'tvChooseArea'", TextView.class);
    view2131231093 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etAddsDetail = Utils.findRequiredViewAsType(source, R.id.et_addsDetail, "field 'etAddsDetail'", EditText.class);
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
    // The commit view has no activity field; only this class keeps it.
    view = Utils.findRequiredView(source, R.id.tv_commit, "method 'onViewClicked'");
    view2131231100 = view;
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
    ReceiveAddsActivity target = this.target;
    // Calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleLayout = null;
    target.etReceiveName = null;
    target.etReceivePhone = null;
    target.tvChooseArea = null;
    target.etAddsDetail = null;
    target.rvContent = null;

    // Removing the listeners drops the views' references to the target activity.
    view2131231093.setOnClickListener(null);
    view2131231093 = null;
    view2131231100.setOnClickListener(null);
    view2131231100 = null;
  }
}
