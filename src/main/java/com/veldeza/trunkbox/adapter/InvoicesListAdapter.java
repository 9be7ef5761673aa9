package com.veldeza.trunkbox.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.veldeza.trunkbox.R;
import com.veldeza.trunkbox.mvp.model.InvoicesListBean;
import com.veldeza.trunkbox.utils.Regexp;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Type 0: delivered orders that can be invoiced, each with a tick box. Type 1: issued invoices.
 */
public class InvoicesListAdapter extends BaseQuickAdapter<InvoicesListBean.DataBean,BaseViewHolder> {

    private int type;

    public InvoicesListAdapter(List<InvoicesListBean.DataBean> data, int type) {
        super(R.layout.item_invoices_list, data);
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, InvoicesListBean.DataBean item) {
        helper.setText(R.id.tv_invoiceTitle, "订单号：" + Regexp.checkNone(item.getOrderNum()))
                .setText(R.id.tv_invoiceTime, Regexp.checkNone(item.getCreateTime()))
                .setText(R.id.tv_invoicePrice, Regexp.checkNone(item.getPrice()) + "元")
                .setGone(R.id.cb_selectInvoice, type == 0);
        // The listener is set before the state, so a recycled row does not change another item.
        helper.setOnCheckedChangeListener(R.id.cb_selectInvoice, (buttonView, isChecked) -> item.setSelected(isChecked));
        helper.setChecked(R.id.cb_selectInvoice, item.isSelected());
    }

    /**
     * The ticked orders: "id" their ids as a JSON array ("" when none), "price" the sum of their
     * prices, "count" how many. null when the list is empty.
     */
    public Map<String, String> getSelectMap(List<InvoicesListBean.DataBean> data) {
        if (data == null || data.isEmpty()) {
            return null;
        }
        List<String> ids = new ArrayList<>();
        BigDecimal price = BigDecimal.ZERO;
        for (InvoicesListBean.DataBean bean : data) {
            if (bean.isSelected()) {
                ids.add(bean.getId());
                price = price.add(new BigDecimal(bean.getPrice()));
            }
        }
        Map<String, String> map = new HashMap<>();
        map.put("id", ids.isEmpty() ? "" : new Gson().toJson(ids));
        map.put("price", price.toPlainString());
        map.put("count", String.valueOf(ids.size()));
        return map;
    }

    //全选或全不选
    public void selectAll(List<InvoicesListBean.DataBean> data, boolean isSelect) {
        for (InvoicesListBean.DataBean bean : data) {
            bean.setSelected(isSelect);
        }
        notifyDataSetChanged();
    }
}
