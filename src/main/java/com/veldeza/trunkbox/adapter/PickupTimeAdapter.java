/*
 * Lists pickup time options, showing each entry's hours text in the shared item_object_type row.
 * The host picks a time through the base adapter's item click.
 */
package com.veldeza.trunkbox.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.veldeza.trunkbox.R;
import com.veldeza.trunkbox.mvp.model.PickupTimeBean;

import java.util.List;

public class PickupTimeAdapter extends BaseQuickAdapter<PickupTimeBean,BaseViewHolder> {
    public PickupTimeAdapter(List<PickupTimeBean> data) {
        super(R.layout.item_object_type, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PickupTimeBean item) {
        helper.setText(R.id.tv_objectType,item.getHours());
    }
}
