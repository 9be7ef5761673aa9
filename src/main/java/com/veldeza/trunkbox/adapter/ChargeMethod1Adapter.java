/*
 * Binds each distance price tier to item_charge_method, with the distance in tv_text1 and the
 * express price in parentheses in tv_text2.
 */
package com.veldeza.trunkbox.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.veldeza.trunkbox.R;
import com.veldeza.trunkbox.mvp.model.ChargeMethodBean;

import java.util.List;
import java.util.Locale;

public class ChargeMethod1Adapter extends BaseQuickAdapter<ChargeMethodBean.DistancePriceBean,BaseViewHolder>{

    public ChargeMethod1Adapter(List<ChargeMethodBean.DistancePriceBean> data) {
        super(R.layout.item_charge_method,data);
    }

    @Override
    public void convert(BaseViewHolder helper, ChargeMethodBean.DistancePriceBean item) {
        helper.setText(R.id.tv_text1, item.getDistance())
                .setText(R.id.tv_text2, String.format(Locale.CHINA,"(%s)",item.getExpressPrice()));
    }
}
