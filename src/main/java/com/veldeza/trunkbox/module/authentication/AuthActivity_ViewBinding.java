/*
 * Connects an AuthActivity to its layout. The superclass constructor binds the toolbar views
 * first; then the front and back image views are looked up, stored in the activity's fields and
 * given a click listener each. unbind undoes this and then calls the superclass unbind. Because
 * target is cleared on the first call, a second call throws IllegalStateException.
 */
package com.veldeza.trunkbox.module.authentication;

import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.veldeza.trunkbox.R;
import com.veldeza.trunkbox.module.base.ToolbarMVPActivity_ViewBinding;

public class AuthActivity_ViewBinding extends ToolbarMVPActivity_ViewBinding {
  public AuthActivity target;

  public View ivAuthFrontView;

  public View ivAuthBackView;

  public AuthActivity_ViewBinding(final AuthActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView fails when the id is absent from the source view, and its message names the
    // field and the method for diagnosis.
    view = Utils.findRequiredView(source, R.id.iv_auth_front, "field 'mIvAuthFront' and method 'onViewClick'");
    target.mIvAuthFront = Utils.castView(view, R.id.iv_auth_front, "field 'mIvAuthFront'", ImageView.class);
    // The raw view is kept here so that unbind can remove its listener after the activity field
    // has been nulled.
    ivAuthFrontView = view;
    view.setOnClickListener(new FrontImageClickListener(this,target));
    view = Utils.findRequiredView(source, R.id.iv_auth_back, "field 'mIvAuthBack' and method 'onViewClick'");
    target.mIvAuthBack = Utils.castView(view, R.id.iv_auth_back, "field 'mIvAuthBack'", ImageView.class);
    ivAuthBackView = view;
    view.setOnClickListener(new BackImageClickListener(this,target));

  }

  @Override
  public void unbind() {
    AuthActivity target = this.target;
    // Guards against unbinding twice: target is already null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvAuthFront = null;
    target.mIvAuthBack = null;


    ivAuthFrontView.setOnClickListener(null);
    ivAuthFrontView = null;
    ivAuthBackView.setOnClickListener(null);
    ivAuthBackView = null;

    // The superclass unbind runs last and clears the toolbar fields after this class's own
    // references.
    super.unbind();
  }
}
