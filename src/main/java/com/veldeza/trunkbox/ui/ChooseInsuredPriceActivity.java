/*
 * Shows a full-width dialog pinned to the bottom of the screen that lists insured-price options.
 * initView sizes and places the window, gives the RecyclerView a vertical layout and a divider,
 * and then requests the option list from Api. Results are observed on the main thread and handed
 * to InsuredPriceListCallback. The generated binding wires the finish view to onViewClicked, which
 * closes the dialog.
 */
package com.veldeza.trunkbox.ui;

import android.view.Gravity;
import android.view.WindowManager;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.veldeza.trunkbox.R;

import com.veldeza.trunkbox.base.BaseDialogActivity;
import com.veldeza.trunkbox.base.BasePresenter;
import com.veldeza.trunkbox.mvp.Api;
import com.veldeza.trunkbox.mvp.MySubscriber;
import com.veldeza.trunkbox.widget.MyDividerItemDecoration;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * 描述：选择保险价格界面
 **/
public class ChooseInsuredPriceActivity extends BaseDialogActivity {

    public RecyclerView rvContent;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_choose_insured_price;
    }

    /**
     * No presenter here; the price list is fetched directly through Api.
     */
    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initView() {
        super.initView();
        // full width, shown at the bottom of the screen
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
        // The layout manager and divider are set before loadInsuredPrices, so the list is ready to
        // lay out whatever the callback receives.
        rvContent.setLayoutManager(new LinearLayoutManager(ChooseInsuredPriceActivity.this, LinearLayoutManager.VERTICAL, false));
        rvContent.addItemDecoration(new MyDividerItemDecoration(ChooseInsuredPriceActivity.this, ContextCompat.getColor(ChooseInsuredPriceActivity.this, R.color.blacke9e9e9)));
        loadInsuredPrices();
    }

    /**
     * Called from the finish view's listener in the generated binding.
     */
    public void onViewClicked() {
        finish();
    }

    public final void loadInsuredPrices() {
        // observeOn moves delivery to the main thread so the callback can work with views.
        Api.getInsuredPriceList().observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<>(new InsuredPriceListCallback(this), true));
    }
}
