/*
 * Puts the dialog built by LoadingDialogUtil inside a fragment, so the fragment manager shows and
 * restores it. getInstance makes a new fragment on every call.
 */
package com.veldeza.trunkbox.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialogFragment;

import com.veldeza.trunkbox.widget.LoadingDialogUtil;

/**
 * The app's loading dialog (LoadingDialogUtil) as a dialog fragment.
 */
public class LoadingDialog extends AppCompatDialogFragment {
    /**
     * False unless set. It is read only in onCreateDialog, so it must be set before the fragment
     * builds its dialog.
     */
    public boolean canceledOnTouchOutside;

    public static LoadingDialog getInstance() {
        return new LoadingDialog();
    }

    public void setCanceledOnTouchOutside(boolean cancel) {
        canceledOnTouchOutside = cancel;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = LoadingDialogUtil.getInstance(getActivity());
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        return dialog;
    }
}
