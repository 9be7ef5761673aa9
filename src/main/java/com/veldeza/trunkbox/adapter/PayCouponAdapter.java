/*
 * Shows coupons for choosing one at payment, with type, an amount suffixed "元代金券" and an end date.
 * Coupon type code 0, 1 or 2 picks the background, image and type colour. An unusable coupon
 * (isUse not 1) then overrides that style with a grey one and hides its select button. Each row's
 * select icon follows the item's selected flag, which selectCoupon sets for one position before
 * redrawing the whole list.
 */
package com.veldeza.trunkbox.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.veldeza.trunkbox.R;
import com.veldeza.trunkbox.mvp.model.CouponListBean;
import com.veldeza.trunkbox.utils.Regexp;

import java.util.List;

public class PayCouponAdapter extends BaseQuickAdapter<CouponListBean.DataBean,BaseViewHolder> {
    /**
     * Used only to resolve colour resources when binding rows.
     */
    private Context context;
    public PayCouponAdapter(List<CouponListBean.DataBean> data, Context context) {
        super(R.layout.item_coupon_for_pay, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, CouponListBean.DataBean item) {
        //设置数据
        helper.setText(R.id.tv_couponType, Regexp.checkNone(item.getCouponType()))
                .setText(R.id.tv_couponDiscount,Regexp.checkNone(item.getDiscount())+"元代金券")
                .setText(R.id.tv_couponEndTime,"使用期限："+Regexp.checkNone(item.getEndTime()));

        //选择不同颜色样式
        switch (item.getCouponTypeCode()){
            // A code other than 0, 1 or 2 sets no background, image or colour, so a recycled row
            // keeps the styling of its earlier item.
            case 0:
                helper.setBackgroundRes(R.id.ll_couponBg, R.drawable.beijing1);
                helper.setImageResource(R.id.iv_couponImage,R.drawable.cai1);
                helper.setTextColor(R.id.tv_couponType,context.getResources().getColor(R.color.redfb6f8c));
                break;
            case 1:
                helper.setBackgroundRes(R.id.ll_couponBg, R.drawable.beijing2);
                helper.setImageResource(R.id.iv_couponImage,R.drawable.cai2);
                helper.setTextColor(R.id.tv_couponType,context.getResources().getColor(R.color.blue6f9afb));
                break;
            case 2:
                helper.setBackgroundRes(R.id.ll_couponBg, R.drawable.beijing4);
                helper.setImageResource(R.id.iv_couponImage,R.drawable.cai4);
                helper.setTextColor(R.id.tv_couponType,context.getResources().getColor(R.color.blue6d74ff));
                break;
        }

        //判断是否可用
        if (item.getIsUse()!=1){
            helper.setVisible(R.id.tv_selectCoupon,false);
            helper.setBackgroundRes(R.id.ll_couponBg, R.drawable.beijing3);
            helper.setImageResource(R.id.iv_couponImage,R.drawable.cai3);
            helper.setTextColor(R.id.tv_couponType,context.getResources().getColor(R.color.blackececece));
        }else {
            helper.setVisible(R.id.tv_selectCoupon,true);
        }

        //设置点击事件
        helper.addOnClickListener(R.id.tv_selectCoupon);
        // The select icon is drawn from the selected flag alone; it is not checked against
        // usability here.
        if (item.isSelected()){
            helper.setBackgroundRes(R.id.tv_selectCoupon, R.drawable.tian);
        }else {
            helper.setBackgroundRes(R.id.tv_selectCoupon, R.drawable.kong);
        }
    }

    //选择优惠券
    public void selectCoupon(List<CouponListBean.DataBean> data, int position){
        if (data == null || data.isEmpty()){
            return;
        }
        for (int i = 0; i < data.size(); i++) {
            data.get(i).setSelected(false);//首先将所有的变为false
        }
        data.get(position).setSelected(true);//让当前选中的变为true
        notifyDataSetChanged();
    }
}
