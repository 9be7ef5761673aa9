/*
 * Shows each insured price option as a single line of text in the tv_objectType view of
 * item_object_type2.
 */
package com.veldeza.trunkbox.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.veldeza.trunkbox.R;
import com.veldeza.trunkbox.mvp.model.InsuredPriceBean;

import java.util.List;

public class InsuredPriceAdapter extends BaseQuickAdapter<InsuredPriceBean.PriceBean,BaseViewHolder>{

    public InsuredPriceAdapter(List<InsuredPriceBean.PriceBean> data) {
        super(R.layout.item_object_type2,data);
    }

    @Override
    public void convert(BaseViewHolder helper, InsuredPriceBean.PriceBean item) {
        helper.setText(R.id.tv_objectType,item.getPrice());
    }

}
