/*
 * Connects RealNameActivity's title, two text fields and photo view, and attaches click listeners
 * to the photo view and the confirm view. The photo view is looked up once and serves both as the
 * mIvIdPic field and as a click target. Every lookup is required, so a missing id fails at
 * construction. unbind nulls target first, so a second call throws, and then clears the fields and
 * removes both listeners.
 */
package com.veldeza.trunkbox.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.veldeza.trunkbox.R;
import com.veldeza.trunkbox.widget.TitleLayout;

public class RealNameActivity_ViewBinding implements Unbinder {
  public RealNameActivity target;

  public View idPicView;

  public View confirmView;

  public RealNameActivity_ViewBinding(final RealNameActivity target, View source) {
    this.target = target;

    View view;
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.titleLayout, "field 'titleLayout'", TitleLayout.class);
    target.mEtName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mEtName'", EditText.class);
    target.mEtIdNumber = Utils.findRequiredViewAsType(source, R.id.et_id_number, "field 'mEtIdNumber'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_id_pic, "field 'mIvIdPic' and method 'onViewClick'");
    // castView checks that the view already found is an ImageView, which avoids a second lookup of
    // the same id.
    target.mIvIdPic = Utils.castView(view, R.id.iv_id_pic, "field 'mIvIdPic'", ImageView.class);
    idPicView = view;
    view.setOnClickListener(new RealNameIdPicListener(this, target));
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onViewClick'");
    confirmView = view;
    view.setOnClickListener(new RealNameConfirmListener(this, target));
  }

  @Override
  public void unbind() {
    RealNameActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleLayout = null;
    target.mEtName = null;
    target.mEtIdNumber = null;
    target.mIvIdPic = null;

    // idPicView and mIvIdPic refer to the same view, so both the listener and the field are
    // cleared for it.
    idPicView.setOnClickListener(null);
    idPicView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
