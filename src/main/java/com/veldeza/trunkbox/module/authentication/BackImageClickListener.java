/*
 * Sends each debounced click on the back image to the activity's onViewClick with the tapped view.
 * The front image's listener calls the same method.
 */
package com.veldeza.trunkbox.module.authentication;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * The back image's click, bound by AuthActivity_ViewBinding to onViewClick.
 */
public class BackImageClickListener extends DebouncingOnClickListener {
    public AuthActivity target;

    public BackImageClickListener(AuthActivity_ViewBinding binding, AuthActivity target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        target.onViewClick(v);
    }
}
