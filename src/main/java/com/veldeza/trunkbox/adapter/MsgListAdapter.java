/*
 * A BaseQuickAdapter over item_msg_list: convert runs for each bound row and sets the title,
 * content and creation time, each passed through Regexp.checkNone before it is shown.
 */
package com.veldeza.trunkbox.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.veldeza.trunkbox.R;
import com.veldeza.trunkbox.mvp.model.MsgListBean;
import com.veldeza.trunkbox.utils.Regexp;

import java.util.List;

/**
 * The user's messages in the right drawer: title, text and time.
 */
public class MsgListAdapter extends BaseQuickAdapter<MsgListBean.DataBean,BaseViewHolder> {

    public MsgListAdapter(List<MsgListBean.DataBean> data) {
        super(R.layout.item_msg_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MsgListBean.DataBean item) {
        // Rows are recycled, so all three texts are set on every bind to overwrite the values of
        // the previous item.
        helper.setText(R.id.tv_msgTitle, Regexp.checkNone(item.getTitle()))
                .setText(R.id.tv_msgContent, Regexp.checkNone(item.getContent()))
                .setText(R.id.tv_msgTime, Regexp.checkNone(item.getCreateTime()));
    }
}
