/*
 * Fills each item_object_type row with the object type's val text. There is no click wiring beyond
 * what the base adapter gives, so the host handles selection through item clicks.
 */
package com.veldeza.trunkbox.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.veldeza.trunkbox.R;
import com.veldeza.trunkbox.mvp.model.ObjectTypeBean;

import java.util.List;

public class ObjectTypeAdapter extends BaseQuickAdapter<ObjectTypeBean.TypeBean,BaseViewHolder> {

    public ObjectTypeAdapter(List<ObjectTypeBean.TypeBean> data) {
        super(R.layout.item_object_type, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ObjectTypeBean.TypeBean item) {
        helper.setText(R.id.tv_objectType,item.getVal());
    }
}
