/*
 * Binds each past receiver's name, phone and combined address into a row. The whole row is
 * registered as a child click target, so taps reach the list's child-click listener rather than
 * the item-click one.
 */
package com.veldeza.trunkbox.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.veldeza.trunkbox.R;
import com.veldeza.trunkbox.mvp.model.address.HistoryAddsBean;

import java.util.List;

/**
 * Receivers used before. A tap on the row goes to the child-click listener.
 */
public class HistoryAddsAdapter extends BaseQuickAdapter<HistoryAddsBean,BaseViewHolder> {

    public HistoryAddsAdapter(List<HistoryAddsBean> data) {
        super(R.layout.item_history_adds, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HistoryAddsBean item) {
        // The address is province, city, area and detail joined with no separator between them.
        helper.setText(R.id.tv_userName, item.getSender())
                .setText(R.id.tv_userPhone, item.getPhone())
                .setText(R.id.tv_addsDetail, item.getProvince() + item.getCity() + item.getArea() + item.getAddressDetail());
        // BaseQuickAdapter reports taps on this view through its OnItemChildClickListener,
        // together with the row position.
        helper.addOnClickListener(R.id.ll_historyAdds);
    }
}
