package com.veldeza.trunkbox.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.veldeza.trunkbox.R;
import com.veldeza.trunkbox.mvp.model.ChargeMethodBean;

import java.util.List;

/**
 * One charge rule per row: the distance, the quick (express) price and the slow (carpool) price.
 */
public class ChargeMethodAdapter extends BaseQuickAdapter<ChargeMethodBean,BaseViewHolder> {

    public ChargeMethodAdapter(List<ChargeMethodBean> data) {
        super(R.layout.item_charge_method, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChargeMethodBean item) {
        helper.setText(R.id.tv_text1, item.getDistance())
                .setText(R.id.tv_text2, item.getExpressPrice())
                .setText(R.id.tv_text3, item.getCarpoolPrice());
    }
}
