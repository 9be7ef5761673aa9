/*
 * Connects LeaveMsgActivity's annotated fields to the layout views and routes clicks on tv_commit
 * to onViewClicked. The views are looked up in the given source, or in the activity's decor view
 * when none is given. unbind nulls those fields, detaches the single listener, and throws if it is
 * called a second time.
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

public class LeaveMsgActivity_ViewBinding implements Unbinder {
  /**
   * Stays non-null until unbind, which relies on a null value here to reject a repeated call.
   */
  private LeaveMsgActivity target;

  /**
   * Kept only so that unbind can remove the submit listener; the activity has no field for this
   * view.
   */
  private View tvCommitView;

  @UiThread
  public LeaveMsgActivity_ViewBinding(LeaveMsgActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LeaveMsgActivity_ViewBinding(final LeaveMsgActivity target, View source) {
    this.target = target;

    View view;
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.titleLayout, "field 'titleLayout'", TitleLayout.class);
    target.etOriginalPhone = Utils.findRequiredViewAsType(source, R.id.et_originalPhone, "field 'etOriginalPhone'", EditText.class);
    target.etNewPhone = Utils.findRequiredViewAsType(source, R.id.et_newPhone, "field 'etNewPhone'", EditText.class);
    target.etMessage = Utils.findRequiredViewAsType(source, R.id.et_message, "field 'etMessage'", EditText.class);
    target.tvMsgLength = Utils.findRequiredViewAsType(source, R.id.tv_msgLength, "field 'tvMsgLength'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_commit, "method 'onViewClicked'");
    tvCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onViewClicked takes no argument in this activity, so the clicked view is dropped.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LeaveMsgActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleLayout = null;
    target.etOriginalPhone = null;
    target.etNewPhone = null;
    target.etMessage = null;
    target.tvMsgLength = null;

    // Detaching the listener releases the anonymous listener that captures the activity.
    tvCommitView.setOnClickListener(null);
    tvCommitView = null;
  }
}
