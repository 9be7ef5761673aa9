/*
 * Binds each address entry to an item_my_adds row showing sender, phone and a detail line. The
 * detail line joins province, city, area and street detail. The edit and delete buttons are
 * registered as child clicks for the host's item-child click listener. The default-address
 * checkbox reports through the CheckedChanged callback instead. Its listener is detached while the
 * checked state is set from status, so only user taps reach the callback.
 */
package com.veldeza.trunkbox.adapter;

import android.widget.CompoundButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.veldeza.trunkbox.R;
import com.veldeza.trunkbox.mvp.model.address.AddsListBean;

import java.util.List;

public class MyAddsListAdapter extends BaseQuickAdapter<AddsListBean.DataBean,BaseViewHolder> {

    /**
     * Stays null until setCheckedChanged is called; until then, checkbox changes are dropped by
     * the null check in the listener.
     */
    private CheckedChanged checkedChanged;


    public MyAddsListAdapter(List<AddsListBean.DataBean> data) {
        super(R.layout.item_my_adds, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final AddsListBean.DataBean item) {
        // The four address parts are joined with no separator, and by Java string concatenation a
        // null part appears as the text "null".
        helper.setText(R.id.tv_userName, item.getSender())
                .setText(R.id.tv_userPhone, item.getPhone())
                .setText(R.id.tv_addsDetail, item.getProvince()+item.getCity()+item.getArea()+item.getAddressDetail());
        //添加点击事件
        helper.addOnClickListener(R.id.tv_editAdds)
                .addOnClickListener(R.id.tv_delete);

        // A recycled row's listener still holds its earlier address: it must not hear the new state.
        helper.setOnCheckedChangeListener(R.id.cb_settingDefaultAdds, null);
        //判断是否默认地址
        if (item.getStatus() == 1){//默认地址
            // Only status 1 marks the default address; every other value, including 0 or an
            // unknown code, leaves the box unchecked.
            helper.setChecked(R.id.cb_settingDefaultAdds,true);
        }else {
            helper.setChecked(R.id.cb_settingDefaultAdds,false);
        }

        //复选框点击事件
        helper.setOnCheckedChangeListener(R.id.cb_settingDefaultAdds, (CompoundButton buttonView, boolean isChecked) -> {
            if(checkedChanged != null){
                // The item captured here is the one bound on this pass, because each bind replaces
                // the listener with a new lambda.
                checkedChanged.onCheckedChanged(buttonView, isChecked, item);
            }
        });
    }

    //接口回调,监听复选框状态改变
    public interface CheckedChanged{
        /**
         * @param buttonView 复选框
         * @param isChecked 选中状态
         */
        void onCheckedChanged(CompoundButton buttonView, boolean isChecked, AddsListBean.DataBean item);
    }
    public void setCheckedChanged(CheckedChanged checkedChanged) {
        this.checkedChanged = checkedChanged;
    }

}
