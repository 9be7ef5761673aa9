/*
 * Shows a two-button confirmation dialog whose text, button labels and warning icon come from
 * fragment arguments. newInstance packs the values into a Bundle and onCreate reads them back.
 * onCreateView then binds the views through ButterKnife and applies the values, so the fields are
 * loaded before the view is built. onStart sizes the window, onDestroyView releases the bindings,
 * and button clicks go to the optional OnConfirmListener.
 */
package com.veldeza.trunkbox.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import android.support.v7.app.AppCompatDialogFragment;

import com.veldeza.trunkbox.R;

public class ConfirmAlertDialog extends AppCompatDialogFragment {

    public Button btnCancel;
    public Button btnSure;
    public TextView tvContent;
    public ImageView iv;
    public String content;
    /**
     * When null, button clicks do nothing. It is not stored in the arguments, so a recreated
     * instance has none until it is set again.
     */
    public OnConfirmListener listener;
    public Unbinder unbinder;
    public boolean isWarn;
    public String cancelText;
    public String sureText;

    public interface OnConfirmListener {
        void cancel();
        void onSure();
    }

    public ConfirmAlertDialog() {

    }

    public void setListener(OnConfirmListener listener) {
        this.listener = listener;
    }

    /**
     * Values go into the arguments Bundle rather than straight into fields, so the framework can
     * restore them when the fragment is recreated.
     */
    public static ConfirmAlertDialog newInstance(String content, String cancelText, String sureText, boolean isWarn) {
        ConfirmAlertDialog alertDialog = new ConfirmAlertDialog();
        Bundle bundle = new Bundle();
        bundle.putString("content", content);
        bundle.putString("cancelText", cancelText);
        bundle.putString("sureText", sureText);
        bundle.putBoolean("isWarn", isWarn);
        alertDialog.setArguments(bundle);
        return alertDialog;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (null != bundle) {
            content = bundle.getString("content");
            cancelText = bundle.getString("cancelText");
            sureText = bundle.getString("sureText");
            // A missing isWarn key reads as false, which hides the icon.
            isWarn = bundle.getBoolean("isWarn");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title feature must be dropped before the content view is attached.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_confirm_two, container, false);
        // bind fills btnCancel, btnSure, tvContent and iv and attaches click listeners to both
        // buttons.
        unbinder = ButterKnife.bind(this, view);
        tvContent.setText(content);
        if (!isWarn) {
            iv.setVisibility(View.GONE);
        }
        // A null or empty label keeps the layout's default button text.
        if (!TextUtils.isEmpty(cancelText)) {
            btnCancel.setText(cancelText);
        }
        if (!TextUtils.isEmpty(sureText)) {
            btnSure.setText(sureText);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onStart() {
        super.onStart();
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The width is three quarters of the screen, truncated to whole pixels: a 1080-pixel
        // display gives 810. The height wraps the content.
        getDialog().getWindow().setLayout((int) (dm.widthPixels * 0.75), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void onViewClicked(View view) {
        // Neither branch dismisses the dialog; what happens next is left to the listener.
        switch (view.getId()) {
            case R.id.btn_cancel:
                if (listener != null) {
                    listener.cancel();
                }
                break;
            case R.id.btn_sure:
                if (listener != null) {
                    listener.onSure();
                }
                break;
        }
    }

}
