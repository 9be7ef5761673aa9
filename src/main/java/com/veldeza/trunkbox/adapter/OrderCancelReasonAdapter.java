/*
 * Reuses ObjectTypeAdapter's item_object_type layout and its tv_objectType text view, showing each
 * cancellation reason's val. The host picks a reason through the base adapter's item click.
 */
package com.veldeza.trunkbox.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.veldeza.trunkbox.R;
import com.veldeza.trunkbox.mvp.model.OrderCancelReasonBean;

import java.util.List;

public class OrderCancelReasonAdapter extends BaseQuickAdapter<OrderCancelReasonBean,BaseViewHolder> {

    public OrderCancelReasonAdapter(List<OrderCancelReasonBean> data) {
        super(R.layout.item_object_type, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderCancelReasonBean item) {
        helper.setText(R.id.tv_objectType,item.getVal());
    }
}
