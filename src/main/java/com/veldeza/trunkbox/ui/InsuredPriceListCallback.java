/*
 * Handles the reply to the insured-price request for ChooseInsuredPriceActivity. It writes
 * straight into the activity's rvContent field and calls its openAct, showToast, setResult and
 * finish. A 401 reply opens LoginActivity. Errors, dialogs and subscriptions are ignored.
 */
package com.veldeza.trunkbox.ui;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;

import com.veldeza.trunkbox.adapter.InsuredPriceAdapter;
import com.veldeza.trunkbox.base.ResponseBean;
import com.veldeza.trunkbox.mvp.SubscriberListener;
import com.veldeza.trunkbox.mvp.model.InsuredPriceBean;

import io.reactivex.disposables.Disposable;

/**
 * Fills the chooser's list with the server's prices; a tapped price goes back to the caller as
 * insuredPriceId and insuredPriceName and the chooser closes.
 */
final class InsuredPriceListCallback implements SubscriberListener<ResponseBean<InsuredPriceBean>> {

    private final ChooseInsuredPriceActivity activity;

    InsuredPriceListCallback(ChooseInsuredPriceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDialog(Dialog dialog) {

    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(ResponseBean<InsuredPriceBean> response) {
        if (response.isSuccess()) {
            // Every successful reply builds a new adapter from the result's price list, replacing
            // any earlier adapter.
            final InsuredPriceAdapter adapter = new InsuredPriceAdapter(response.getResult().getPrice());
            activity.rvContent.setAdapter(adapter);
            // Both extras are read from adapter.getData() at the tapped position, so the id and
            // the name come from the same entry.
            adapter.setOnItemClickListener((a, view, position) -> {
                Intent intent = new Intent();
                intent.putExtra("insuredPriceId", adapter.getData().get(position).getId());
                intent.putExtra("insuredPriceName", adapter.getData().get(position).getPrice());
                // The result must be set before finish for the caller to receive these extras.
                activity.setResult(ChooseInsuredPriceActivity.RESULT_OK, intent);
                activity.finish();
            });
        } else if (response.is401()) {
            activity.openAct(LoginActivity.class);
        } else if (!TextUtils.isEmpty(response.getMessage())) {
            activity.showToast(response.getMessage());
        }
    }

    @Override
    public void onError(Throwable e) {

    }
}
