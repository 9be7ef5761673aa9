package com.veldeza.trunkbox.module.oil.activity;

import com.veldeza.trunkbox.net.api.oil.OilRequest;
import com.veldeza.trunkbox.utils.ToastUtil;

/**
 * Loads the page address the oil platform answered; a failure is shown as a toast.
 */
public class OilRequestCallback implements OilRequest.Callback {
    public HomeOilActivity activity;

    public OilRequestCallback(HomeOilActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String url) {
        activity.dismissLoading();
        HomeOilActivity.getWebView(activity).loadUrl(url);
    }

    @Override
    public void onFailure(String message) {
        activity.dismissLoading();
        ToastUtil.showToast(message);
    }
}
