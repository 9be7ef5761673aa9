/*
 * Reuses PayCouponAdapter's row binding for the coupon list, then hides the select control, so
 * each row looks like the payment coupon row without the choice.
 */
package com.veldeza.trunkbox.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseViewHolder;
import com.veldeza.trunkbox.R;
import com.veldeza.trunkbox.mvp.model.CouponListBean;

import java.util.List;

/**
 * The user's coupons, shown as PayCouponAdapter shows them, without the choosing.
 */
public class CouponListAdapter extends PayCouponAdapter {

    public CouponListAdapter(List<CouponListBean.DataBean> data, Context context) {
        super(data, context);
    }

    @Override
    protected void convert(BaseViewHolder helper, CouponListBean.DataBean item) {
        // The parent fills the row first, so the hiding that follows overrides whatever visibility
        // the parent set.
        super.convert(helper, item);
        helper.setGone(R.id.tv_selectCoupon, false);
    }
}
