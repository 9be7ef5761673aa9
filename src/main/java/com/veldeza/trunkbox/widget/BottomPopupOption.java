/*
 * Shows a full-width popup at the bottom of the activity, built anew from a layout on each show,
 * with one option row per text given to setItemText and a cancel row that closes it. A tap on an
 * option passes that row's index to the listener. setItemText and setItemClickListener must both
 * come before showPopupWindow, which reads both; dismiss closes the popup that the last show
 * created.
 */
package com.veldeza.trunkbox.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.veldeza.trunkbox.R;

/**
 * A list of options popping up from the bottom of the screen, with a cancel row.
 */
public class BottomPopupOption {

    private Activity activity;
    private PopupWindow popupWindow;
    private String[] itemTexts;
    private OnItemClickListener itemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public BottomPopupOption(Activity activity) {
        this.activity = activity;
    }

    public void setItemText(String... itemTexts) {
        this.itemTexts = itemTexts;
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void showPopupWindow() {
        View view = LayoutInflater.from(activity).inflate(R.layout.popup_bottom_option, null);
        LinearLayout llItems = view.findViewById(R.id.ll_items);
        for (int i = 0; i < itemTexts.length; i++) {
            // Each lambda captures its own copy of the index, so row i reports i.
            final int position = i;
            TextView item = (TextView) LayoutInflater.from(activity).inflate(R.layout.item_popup_option, llItems, false);
            item.setText(itemTexts[i]);
            item.setOnClickListener(v -> itemClickListener.onItemClick(position));
            llItems.addView(item);
        }
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        // Width matches the screen, height wraps the rows, and the focusable flag lets the popup
        // take the back key.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A transparent background lets a touch outside the popup close it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);
        // Anchored to the decor view at the bottom edge, with no offset.
        popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }
}
