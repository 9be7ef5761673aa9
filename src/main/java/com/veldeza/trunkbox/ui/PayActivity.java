/*
 * Shows the amount owed for one order, loads the order's coupons into a pull-to-refresh, paged
 * list, and lets the user pick one coupon (or none) and a pay channel. It then asks the presenter
 * for payment data. The presenter answers through the PayOrderView callbacks: coupon pages go into
 * the adapter, and getPayDataSuccess hands the order data to the Alipay client when it carries a
 * body and to the WeChat client otherwise. The chosen coupon is kept only in the adapter's items,
 * and payType and couponId are read when confirm is pressed.
 */
package com.veldeza.trunkbox.ui;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.veldeza.trunkbox.App;
import com.veldeza.trunkbox.R;
import com.veldeza.trunkbox.adapter.PayCouponAdapter;
import com.veldeza.trunkbox.alipay.AliPay;
import com.veldeza.trunkbox.base.BaseActivity;
import com.veldeza.trunkbox.base.MessageEvent;
import com.veldeza.trunkbox.mvp.model.CouponListBean;
import com.veldeza.trunkbox.mvp.model.PayOrderBean;
import com.veldeza.trunkbox.mvp.presenter.PayOrderPre;
import com.veldeza.trunkbox.mvp.view.PayOrderView;
import com.veldeza.trunkbox.utils.Regexp;
import com.veldeza.trunkbox.widget.TitleLayout;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PayActivity extends BaseActivity<PayOrderView,PayOrderPre> implements PayOrderView, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.titleLayout)
    TitleLayout titleLayout;
    @BindView(R.id.tv_shouldPayPrice)
    TextView tvShouldPayPrice;
    @BindView(R.id.tv_couponDiscount)
    TextView tvCouponDiscount;
    @BindView(R.id.rb_alipay)
    RadioButton rbAlipay;
    @BindView(R.id.rb_wechat)
    RadioButton rbWechat;
    @BindView(R.id.cb_isSelectCoupon)
    CheckBox cbIsSelectCoupon;
    @BindView(R.id.srl_content)
    SwipeRefreshLayout srlContent;
    @BindView(R.id.rv_content)
    RecyclerView rvContent;

    /**
     * Holds the coupon list; each item's selected flag is the only record of which coupon is
     * chosen.
     */
    private PayCouponAdapter adapter;
    /**
     * Set from the launching intent in initView and sent with every coupon and payment request.
     */
    private String orderId;
    /**
     * Channel code sent to the presenter: a click on rb_alipay sets "2" and a click on rb_wechat
     * sets "1"; it stays "2" until one of them is clicked.
     */
    private String payType = "2";
    private String couponId;

    @Override
    protected PayOrderPre createPresenter() {
        return new PayOrderPre();
    }

    @Override
    public void initView() {
        super.initView();
        titleLayout.setTitle("支付");
        // orderId must be read before onRefresh below, because the first coupon load is keyed on
        // it.
        orderId = getIntent().getStringExtra("orderId");
        String shouldPayPrice = getIntent().getStringExtra("shouldPayPrice");
        tvShouldPayPrice.setText("￥"+Regexp.checkNone(shouldPayPrice));
        rvContent.setLayoutManager(new LinearLayoutManager(this,OrientationHelper.VERTICAL,false));
        // Starts with no data; the first page arrives through getRefreshDataSuccess.
        adapter = new PayCouponAdapter(null,this);
        rvContent.setAdapter(adapter);
        srlContent.setOnRefreshListener(this);
        adapter.setOnLoadMoreListener(this,rvContent);
        // Loads the first coupon page at once instead of waiting for a pull.
        onRefresh();
        // Choosing a coupon unchecks the no-coupon box and shows that item's discount; the
        // adapter's selectCoupon updates which item is flagged.
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            cbIsSelectCoupon.setChecked(false);
            tvCouponDiscount.setVisibility(View.VISIBLE);
            tvCouponDiscount.setText("已用券，优惠￥"+this.adapter.getData().get(position).getDiscount());
            this.adapter.selectCoupon(this.adapter.getData(),position);
        });
    }

    /**
     * True when some installed activity can open the alipays URI; resolveActivity returns null
     * when none can.
     */
    private boolean checkAliPayInstalled() {
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        ComponentName componentName = intent.resolveActivity(getPackageManager());
        return componentName != null;
    }

    @Override
    public void getPayDataSuccess(PayOrderBean payOrderBean) {
        // The body decides the channel, whatever payType was sent: a non-empty body goes to
        // Alipay, and an empty or null one goes to WeChat.
        String body = payOrderBean.getBody();
        if (!TextUtils.isEmpty(body)){//支付宝
            if (!checkAliPayInstalled()){
                showToast("请先安装支付宝");
                return;
            }
            new AliPay.Builder(PayActivity.this)
                    .setOrderInfo(body)
                    .setPayCallBackListener((resultStatus, result, memo) -> {
                        Log.i("ChoosePayStyleActivity", result + "====");
                        // Only a resultStatus of "9000" posts pay_order_success and closes the
                        // screen. Anything else shows memo and leaves the screen open for another try.
                        if (resultStatus.equals("9000")) {
                            showToast("支付成功");
                            EventBus.getDefault().post(new MessageEvent("pay_order_success"));
                            finish();
                        } else {
                            showToast(memo);
                        }
                    }).pay();

        }else {
            if (!App.iwxapi.isWXAppInstalled()){
                showToast("请先安装微信");
                return;
            }
            // Fills the WeChat pay request from the order fields; packageValue is a fixed
            // constant, not taken from the order.
            PayReq req = new PayReq();
            req.appId = payOrderBean.getAppid();
            req.partnerId = payOrderBean.getMch_id();
            req.prepayId = payOrderBean.getPrepay_id();
            req.packageValue = "Sign=WXPay";
            req.nonceStr = payOrderBean.getNonce_str();
            req.timeStamp = payOrderBean.getTimeStamp();
            req.sign = payOrderBean.getPaySign();
            App.iwxapi.sendReq(req);
            // The screen closes as soon as the request is sent, so the WeChat result is not
            // handled here.
            finish();
        }
    }


    @OnClick({R.id.rb_alipay, R.id.rb_wechat, R.id.cb_isSelectCoupon, R.id.tv_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rb_alipay:
                if (rbAlipay.isChecked())payType = "2";
                break;
            case R.id.rb_wechat:
                if (rbWechat.isChecked())payType = "1";
                break;
            // Checking the box clears every coupon's selected flag and hides the discount, so a
            // later confirm sends a null couponId; unchecking it changes nothing.
            case R.id.cb_isSelectCoupon:
                if (cbIsSelectCoupon.isChecked()){
                    for (CouponListBean.DataBean dataBean : adapter.getData()) dataBean.setSelected(false);
                    adapter.notifyDataSetChanged();
                    tvCouponDiscount.setVisibility(View.GONE);
                }
                break;
            case R.id.tv_confirm:
                // Reset first so a coupon that has since been deselected is not sent again; if
                // several items are flagged, the last one in the list wins.
                couponId = null;
                for (CouponListBean.DataBean dataBean : adapter.getData()) {
                    if (dataBean.isSelected()){
                        couponId = dataBean.getId();
                    }
                }
                mPresenter.orderPayUrl(orderId,payType,couponId);
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Shown whenever the adapter has no items, for example when the order has no coupons.
        adapter.setEmptyView(R.layout.empty_layout,rvContent);
        mPresenter.getRefreshData(orderId);
    }

    @Override
    public void onLoadMoreRequested() {
        mPresenter.getMoreData(orderId);
    }

    @Override
    public void showRefreshView(Boolean show) {
        // The field is null after unbind, so late presenter callbacks are ignored; post queues
        // setRefreshing on the view's UI thread.
        if (srlContent!=null){
            srlContent.post(()->{srlContent.setRefreshing(show);});
        }
    }

    @Override
    public void getRefreshDataSuccess(List<CouponListBean.DataBean> list) {
        // Replaces the whole list, dropping any earlier selection, and turns off load-more when
        // the first page does not fill the screen.
        adapter.setNewData(list);
        adapter.disableLoadMoreIfNotFullPage();
    }

    @Override
    public void getMoreDataSuccess(List<CouponListBean.DataBean> list) {
        // An empty page marks the end of paging; a non-empty one is appended and load-more is
        // armed again.
        if (list.size()!=0){
            adapter.addData(list);
            adapter.loadMoreComplete();
        }else {
            adapter.loadMoreEnd();
        }
    }

    @Override
    public void getMoreDataFail() {
        adapter.loadMoreFail();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_pay;
    }
}
