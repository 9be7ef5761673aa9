/*
 * Shows a dialog announcing a coupon, styled by the coupon's type. initView writes 0 under the
 * isCoupon preference key and asks the presenter for a coupon, using the type from the launching
 * intent. The presenter later calls showCouponSuccess, which fills the discount and end-time text
 * from the first coupon and picks the background, icon and label colour. The share callback does
 * nothing here.
 */
package com.veldeza.trunkbox.ui;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.veldeza.trunkbox.R;
import com.veldeza.trunkbox.base.BaseDialogActivity;
import com.veldeza.trunkbox.mvp.model.ShareCouponBean;
import com.veldeza.trunkbox.mvp.model.ShowCouponBean;
import com.veldeza.trunkbox.mvp.presenter.ShowCouponPre;
import com.veldeza.trunkbox.mvp.view.ShowCouponView;
import com.veldeza.trunkbox.utils.SPUtils;

public class ObtainCouponActivity extends BaseDialogActivity<ShowCouponView, ShowCouponPre>
        implements ShowCouponView {

    @BindView(R.id.fl_bgImage)
    FrameLayout flBgImage;
    @BindView(R.id.iv_typeImage)
    ImageView ivTypeImage;
    @BindView(R.id.tv_typeText)
    TextView tvTypeText;
    @BindView(R.id.tv_couponDiscount)
    TextView tvCouponDiscount;
    @BindView(R.id.tv_endTime)
    TextView tvEndTime;

    @Override
    protected ShowCouponPre createPresenter() {
        return new ShowCouponPre();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_obtain_coupon;
    }

    @Override
    public void initView() {
        super.initView();
        SPUtils.putSp("isCoupon",0);
        // If the intent has no type extra, -1 is passed to the presenter.
        int type = getIntent().getIntExtra("type", -1);
        mPresenter.showCoupon(type);
    }

    @Override
    public void showCouponSuccess(ShowCouponBean showCouponBean) {
        // Only the first coupon in the response is shown; any others are ignored.
        int couponTypeCode = showCouponBean.getCoupons().get(0).getCouponTypeCode();//获取优惠券的类型的code值
        String couponType = showCouponBean.getCoupons().get(0).getCouponType();//获取优惠券的类型名称
        String discount = showCouponBean.getCoupons().get(0).getDiscount();//获取优惠券的金额
        String endTime = showCouponBean.getCoupons().get(0).getEndTime();//获取优惠券的截止时间
        // The discount string is used as it is, so a value of 20 shows as 20 followed by the fixed
        // suffix.
        tvCouponDiscount.setText(discount + "元代金券");
        tvEndTime.setText("使用期限：" + endTime);
        // Codes 0, 1 and 2 each pick a background, icon and text colour and set the type label.
        // Any other code leaves those views as the layout defines them and the label unset, but
        // the amount and date are still filled in.
        switch (couponTypeCode) {
            case 0:
                flBgImage.setBackgroundResource(R.drawable.beijing1);
                ivTypeImage.setImageResource(R.drawable.cai1);
                tvTypeText.setText(couponType);
                tvTypeText.setTextColor(getResources().getColor(R.color.redfb6f8c));
                break;
            case 1:
                flBgImage.setBackgroundResource(R.drawable.beijing2);
                ivTypeImage.setImageResource(R.drawable.cai2);
                tvTypeText.setText(couponType);
                tvTypeText.setTextColor(getResources().getColor(R.color.blue6f9afb));
                break;
            case 2:
                flBgImage.setBackgroundResource(R.drawable.beijing4);
                ivTypeImage.setImageResource(R.drawable.cai4);
                tvTypeText.setText(couponType);
                tvTypeText.setTextColor(getResources().getColor(R.color.blue6d74ff));
                break;
        }
    }

    @Override
    public void shareCouponSuccess(ShareCouponBean shareCouponBean) {

    }

    @OnClick(R.id.iv_finish)
    public void onViewClicked() {
        finish();
    }
}
