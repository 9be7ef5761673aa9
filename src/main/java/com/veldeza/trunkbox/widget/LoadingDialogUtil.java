/*
 * Builds a loading dialog with a fixed layout and style, showing either the given message or a
 * string resource; each call returns a new Dialog that the caller shows and dismisses.
 */
package com.veldeza.trunkbox.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.veldeza.trunkbox.R;

public class LoadingDialogUtil {

    public static Dialog getInstance(Context context, String text) {
        return createLoadingDialog(context, text);
    }

    public static Dialog getInstance(Context context) {
        return createLoadingDialog(context, context.getString(R.string.info_loading));
    }

    /**
     * 创建dialog
     */
    private static Dialog createLoadingDialog(Context context, String text) {
        Dialog loadingDialog = new Dialog(context, R.style.progress_dialog);
        loadingDialog.setContentView(R.layout.progressdialog);
        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(false);
        // The transparent window background lets only the layout's own drawing show; the back key
        // cancels the dialog, while touches outside it do not.
        loadingDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        //textContent主要是设置自定义的内容
        TextView textContent = loadingDialog.findViewById(R.id.id_tv_loadingmsg);
        textContent.setText(text);
        return loadingDialog;
    }
}
