/*
 * Passes each debounced tap on the front image to the activity's onViewClick with the tapped view.
 * It shares that method with the back image's listener.
 */
package com.veldeza.trunkbox.module.authentication;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * The front image's click, bound by AuthActivity_ViewBinding to onViewClick.
 */
public class FrontImageClickListener extends DebouncingOnClickListener {
    public AuthActivity target;

    public FrontImageClickListener(AuthActivity_ViewBinding binding, AuthActivity target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        target.onViewClick(v);
    }
}
