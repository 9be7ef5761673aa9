package com.veldeza.trunkbox.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.veldeza.trunkbox.R;
import com.veldeza.trunkbox.mvp.model.CouponListBean;
import com.veldeza.trunkbox.utils.Regexp;

import java.util.List;

/**
 * The user's coupons, styled by type code like PayCouponAdapter; a coupon that can't be used is
 * grey.
 */
public class CouponListAdapter extends BaseQuickAdapter<CouponListBean.DataBean,BaseViewHolder> {
    private Context context;

    public CouponListAdapter(List<CouponListBean.DataBean> data, Context context) {
        super(R.layout.item_coupon_list, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, CouponListBean.DataBean item) {
        helper.setText(R.id.tv_couponType, Regexp.checkNone(item.getCouponType()))
                .setText(R.id.tv_couponDiscount, Regexp.checkNone(item.getDiscount()) + "元代金券")
                .setText(R.id.tv_couponEndTime, "使用期限：" + Regexp.checkNone(item.getEndTime()));

        switch (item.getCouponTypeCode()) {
            case 0:
                helper.setBackgroundRes(R.id.ll_couponBg, R.drawable.beijing1);
                helper.setImageResource(R.id.iv_couponImage, R.drawable.cai1);
                helper.setTextColor(R.id.tv_couponType, context.getResources().getColor(R.color.redfb6f8c));
                break;
            case 1:
                helper.setBackgroundRes(R.id.ll_couponBg, R.drawable.beijing2);
                helper.setImageResource(R.id.iv_couponImage, R.drawable.cai2);
                helper.setTextColor(R.id.tv_couponType, context.getResources().getColor(R.color.blue6f9afb));
                break;
            case 2:
                helper.setBackgroundRes(R.id.ll_couponBg, R.drawable.beijing4);
                helper.setImageResource(R.id.iv_couponImage, R.drawable.cai4);
                helper.setTextColor(R.id.tv_couponType, context.getResources().getColor(R.color.blue6d74ff));
                break;
        }

        if (item.getIsUse() != 1) {
            helper.setBackgroundRes(R.id.ll_couponBg, R.drawable.beijing3);
            helper.setImageResource(R.id.iv_couponImage, R.drawable.cai3);
            helper.setTextColor(R.id.tv_couponType, context.getResources().getColor(R.color.blackececece));
        }
    }
}
