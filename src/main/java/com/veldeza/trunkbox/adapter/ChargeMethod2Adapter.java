/*
 * Binds each weight price tier to the shared item_charge_method layout, with the weight in
 * tv_text1 and the labelled range in tv_text2.
 */
package com.veldeza.trunkbox.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.veldeza.trunkbox.R;
import com.veldeza.trunkbox.mvp.model.ChargeMethodBean;

import java.util.List;
import java.util.Locale;

public class ChargeMethod2Adapter extends BaseQuickAdapter<ChargeMethodBean.ValuationWeightPriceBean,BaseViewHolder>{

    public ChargeMethod2Adapter(List<ChargeMethodBean.ValuationWeightPriceBean> data) {
        super(R.layout.item_charge_method,data);
    }

    @Override
    public void convert(BaseViewHolder helper, ChargeMethodBean.ValuationWeightPriceBean item) {
        helper.setText(R.id.tv_text1, item.getWeight())
                .setText(R.id.tv_text2, String.format(Locale.CHINA,"(运费上浮%s)",item.getRange()));
    }
}
