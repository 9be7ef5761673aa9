/*
 * Lets the user pick an insured-price option and accept the terms, then returns that choice to the
 * caller. Tapping the price row opens ChooseInsuredPriceActivity with request code 5. Its reply
 * fills insuredPriceId and insuredPriceName and shows the name. Confirm hands both values back
 * with result code 4, but only after an option is chosen and the terms box is ticked.
 */
package com.veldeza.trunkbox.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.veldeza.trunkbox.R;
import com.veldeza.trunkbox.widget.TitleLayout;

import com.veldeza.trunkbox.base.BaseActivity;
import com.veldeza.trunkbox.base.BasePresenter;
import com.veldeza.trunkbox.utils.ClickUtil;
import com.veldeza.trunkbox.utils.ToastUtil;

/**
 * 描述：保价服务
 **/
public class InsuredPriceActivity extends BaseActivity {

    public TitleLayout titleLayout;
    public CheckBox cbInsuredPrice;
    public TextView tvBaojiaPrice;
    /**
     * Stays null until a reply to request 5 arrives; while it is empty, confirm is refused.
     */
    public String insuredPriceId;
    public String insuredPriceName;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_insured_price;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initView() {
        super.initView();
        titleLayout.setTitle("保价服务");
    }

    public void onViewClick(View v) {
        // Returns early when ClickUtil reports a fast repeat click, so a quick double tap does not
        // open two screens or finish twice.
        if (ClickUtil.isFastDoubleClick(v)) return;
        switch (v.getId()) {
            case R.id.ll_baojia://保价
                openAct(ChooseInsuredPriceActivity.class, 5);
                break;
            case R.id.tv_agree://保价条款
                openAct(WebContentActivity.class, "type", 6);
                break;
            case R.id.tv_confirm://确定
                // The price is checked before the terms box, so when both are missing the toast
                // asks for the price first.
                if (TextUtils.isEmpty(insuredPriceId)) {
                    ToastUtil.showToast("请先选择您的物品价值");
                    return;
                }
                if (!cbInsuredPrice.isChecked()) {
                    ToastUtil.showToast("请先阅读并同意保价条款");
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("insuredPriceId", insuredPriceId);
                intent.putExtra("insuredPriceName", insuredPriceName);
                // The caller has to match result code 4 rather than RESULT_OK to read these
                // extras.
                setResult(4, intent);
                finish();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A reply without data keeps the previous selection unchanged.
        if (data == null) return;
        // resultCode is not checked here, so any reply to request 5 that carries data overwrites
        // both values, even with null extras.
        if (requestCode == 5) {
            insuredPriceId = data.getStringExtra("insuredPriceId");
            insuredPriceName = data.getStringExtra("insuredPriceName");
            tvBaojiaPrice.setText(insuredPriceName);
        }
    }
}
