/*
 * Binds address entries to item_my_adds_for_send rows showing sender, phone and the entry's single
 * address field, not the province, city and area parts. It exposes a use-address button as a child
 * click for the host to handle.
 */
package com.veldeza.trunkbox.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.veldeza.trunkbox.R;
import com.veldeza.trunkbox.mvp.model.address.AddsListBean;

import java.util.List;

public class MyAddsListForSendAdapter extends BaseQuickAdapter<AddsListBean.DataBean,BaseViewHolder> {
    public MyAddsListForSendAdapter(List<AddsListBean.DataBean> data) {
        super(R.layout.item_my_adds_for_send, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AddsListBean.DataBean item) {
        helper.setText(R.id.tv_userName, item.getSender())
                .setText(R.id.tv_userPhone,item.getPhone())
                .setText(R.id.tv_addsDetail,item.getAddress());
        // The host's item-child click listener receives this button's clicks with the row
        // position.
        helper.addOnClickListener(R.id.tv_useAdds);
    }
}
