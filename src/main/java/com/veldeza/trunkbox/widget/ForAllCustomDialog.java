/*
 * Builds a titleless dialog showing a message and two text buttons from a custom layout. The
 * Builder only records the message, the two button string resource ids and their listeners. create
 * then inflates the layout, fills it, and wires each button to call its listener with the new
 * dialog and BUTTON_POSITIVE or BUTTON_NEGATIVE. A click does nothing else here, so closing the
 * dialog is left to the listener.
 */
package com.veldeza.trunkbox.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.veldeza.trunkbox.R;

/**
 * The app's confirm dialog: a message and two buttons.
 */
public class ForAllCustomDialog extends Dialog {

    public ForAllCustomDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private Context context;
        private String message;
        /**
         * String resource ids for setText(int); both buttons must be set before create, as an id
         * left at 0 names no resource.
         */
        private int positiveTextId;
        private int negativeTextId;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
            this.positiveTextId = textId;
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
            this.negativeTextId = textId;
            this.negativeListener = listener;
            return this;
        }

        public ForAllCustomDialog create() {
            final ForAllCustomDialog dialog = new ForAllCustomDialog(context);
            // Must come before setContentView, which the platform requires for window features.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_for_all_custom, null);
            ((TextView) view.findViewById(R.id.tv_message)).setText(message);
            TextView positive = view.findViewById(R.id.tv_positive);
            positive.setText(positiveTextId);
            // The listener gets the dialog built here, so it can dismiss it.
            positive.setOnClickListener(v -> positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE));
            TextView negative = view.findViewById(R.id.tv_negative);
            negative.setText(negativeTextId);
            negative.setOnClickListener(v -> negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE));
            dialog.setContentView(view);
            return dialog;
        }
    }
}
