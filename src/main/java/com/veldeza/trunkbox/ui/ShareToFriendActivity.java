package com.veldeza.trunkbox.ui;

import android.widget.TextView;

import com.veldeza.trunkbox.R;
import com.veldeza.trunkbox.base.BaseActivity;
import com.veldeza.trunkbox.mvp.model.ShareCouponBean;
import com.veldeza.trunkbox.mvp.model.ShowCouponBean;
import com.veldeza.trunkbox.mvp.presenter.ShowCouponPre;
import com.veldeza.trunkbox.mvp.view.ShowCouponView;
import com.veldeza.trunkbox.widget.TitleLayout;

/**
 * 邀请好友：gives the invite coupon, or tells that it was received before.
 */
public class ShareToFriendActivity extends BaseActivity<ShowCouponView, ShowCouponPre> implements ShowCouponView {

    private TextView tvIsCoupon;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_share_to_friend;
    }

    @Override
    protected ShowCouponPre createPresenter() {
        return new ShowCouponPre();
    }

    @Override
    public void initView() {
        super.initView();
        ((TitleLayout) findViewById(R.id.titleLayout)).setTitle("邀请好友");
        tvIsCoupon = findViewById(R.id.tv_isCoupon);
        mPresenter.shareCoupon();
    }

    @Override
    public void shareCouponSuccess(ShareCouponBean bean) {
        // Y: received before; N: not received before, so this visit has just given it.
        tvIsCoupon.setText("Y".equals(bean.getIsCoupon()) ? "邀请好友优惠券：已领取过" : "邀请好友优惠券：领取成功");
    }

    /**
     * Required by ShowCouponView; this screen does not ask for it.
     */
    @Override
    public void showCouponSuccess(ShowCouponBean bean) {

    }
}
