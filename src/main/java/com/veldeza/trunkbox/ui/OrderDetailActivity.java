/*
 * Shows one order's details and the actions allowed for its state. initView reads orderId and type
 * from the launching intent, registers for EventBus events and asks the presenter to load the
 * order. The OrderDetailView callback getOrderDetailSuccess fills every text view, keeps the
 * driver phone and the price, and then calls visibleView to reveal the widgets that type allows.
 * Clicks open other screens keyed by orderId. Contacting the driver goes through a confirm dialog
 * and then a CALL_PHONE check in OrderDetailActivityPermissionsDispatcher before dialing. Events
 * posted after a complaint, an evaluation or a payment reload the order, and a cancel event closes
 * the screen.
 */
package com.veldeza.trunkbox.ui;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.veldeza.trunkbox.R;
import com.veldeza.trunkbox.base.BaseActivity;
import com.veldeza.trunkbox.base.MessageEvent;
import com.veldeza.trunkbox.mvp.model.OrderDetailBean;
import com.veldeza.trunkbox.mvp.presenter.OrderDetailPre;
import com.veldeza.trunkbox.mvp.view.OrderDetailView;
import com.veldeza.trunkbox.utils.PermissionDialog;
import com.veldeza.trunkbox.utils.Regexp;
import com.veldeza.trunkbox.widget.ForAllCustomDialog;
import com.veldeza.trunkbox.widget.TitleLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * Description: 订单详情
 */
@RuntimePermissions
public class OrderDetailActivity extends BaseActivity<OrderDetailView, OrderDetailPre> implements OrderDetailView {


    /**
     * The view fields are assigned by OrderDetailActivity_ViewBinding from these layout ids. That
     * binding sets all of them back to null in unbind.
     */
    @BindView(R.id.titleLayout)
    TitleLayout titleLayout;
    @BindView(R.id.tv_orderNumber)
    TextView tvOrderNumber;
    @BindView(R.id.tv_val)
    TextView tvVal;
    @BindView(R.id.tv_pickUpType)
    TextView tvPickUpType;
    @BindView(R.id.tv_mailName)
    TextView tvMailName;
    @BindView(R.id.tv_mailPhone)
    TextView tvMailPhone;
    @BindView(R.id.tv_mailAddress)
    TextView tvMailAddress;
    @BindView(R.id.tv_collectName)
    TextView tvCollectName;
    @BindView(R.id.tv_collectPhone)
    TextView tvCollectPhone;
    @BindView(R.id.tv_collectAddress)
    TextView tvCollectAddress;
    @BindView(R.id.tv_comment)
    TextView tvComment;
    /**
     * There are two price rows holding the same text. visibleView shows row 1 for types 1 and 2
     * and row 2 for types 3 to 5.
     */
    @BindView(R.id.tv_shouldPayPrice1)
    TextView tvShouldPayPrice1;
    @BindView(R.id.ll_shouldPayPrice1)
    LinearLayout llShouldPayPrice1;
    @BindView(R.id.tv_shouldPayPrice2)
    TextView tvShouldPayPrice2;
    @BindView(R.id.ll_shouldPayPrice2)
    LinearLayout llShouldPayPrice2;
    @BindView(R.id.tv_payStatus)
    TextView tvPayStatus;
    @BindView(R.id.tv_orderTime)
    TextView tvOrderTime;
    @BindView(R.id.tv_receipt_time)
    TextView tvReceiptTime;
    @BindView(R.id.tv_take_time)
    TextView tvTakeTime;
    @BindView(R.id.tv_collect_time)
    TextView tvCollectTime;
    @BindView(R.id.tv_driverMsg)
    TextView tvDriverMsg;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_contactDriver)
    TextView tvContactDriver;
    @BindView(R.id.tv_complaint)
    TextView tvComplaint;
    @BindView(R.id.tv_cancelOrder)
    TextView tvCancelOrder;
    @BindView(R.id.tv_confirmAndPay)
    TextView tvConfirmAndPay;
    @BindView(R.id.tv_realTimeTrajectory)
    TextView tvRealTimeTrajectory;
    @BindView(R.id.tv_evaluate)
    TextView tvEvaluate;


    /**
     * The driver phone from the latest load. onViewClicked refuses to open the contact dialog
     * while it is null or empty, and needPer builds the tel: URI from it.
     */
    private String phone;
    /**
     * Every reload and every screen opened from this one uses this id.
     */
    private String orderId;
    //订单类型，决定显示哪些控件
    private int type;
    /**
     * Holds the price after the Regexp.checkNone pass. It is handed to PayActivity together with
     * orderId.
     */
    private String shouldPayPrice;


    @Override
    protected OrderDetailPre createPresenter() {
        return new OrderDetailPre();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_order_detail;
    }

    @Override
    public void initView() {
        super.initView();
        titleLayout.setTitle("订单详情");

        // Both extras must be read before orderDetail is called, because the request is keyed by
        // orderId.
        orderId = getIntent().getStringExtra("orderId");
        // When the extra is missing the value is -1. No case in visibleView matches it, so every
        // view keeps the visibility the layout gives it.
        type = getIntent().getIntExtra("type", -1);

        //注册订单事件
        if (!EventBus.getDefault().isRegistered(this)) {
            // EventBus throws if the same subscriber registers twice, and the isRegistered guard
            // prevents that.
            EventBus.getDefault().register(this);
        }

        // The result is handled in getOrderDetailSuccess, which Event also relies on when it calls
        // orderDetail again to refresh.
        mPresenter.orderDetail(orderId);
    }

    /**
     * Every field is filled whatever the order type is, and visibility is decided only at the end.
     * On a reload the new values overwrite the old ones.
     */
    @Override
    public void getOrderDetailSuccess(OrderDetailBean data) {

        phone = data.getPhone();
        tvOrderNumber.setText("订单号：" + Regexp.checkNone(data.getOrderNum()));
        tvPickUpType.setText(Regexp.checkNone(data.getPickUpType()));
        tvVal.setText(Regexp.checkNone(data.getVal()));
        tvMailName.setText(Regexp.checkNone(data.getMailName()));
        // The address and its detail are joined with no separator, so "A" and "12" show as "A12".
        tvMailAddress.setText(Regexp.checkNone(data.getMailAddress()) + Regexp.checkNone(data.getMailAddressDetail()));
        tvMailPhone.setText(Regexp.checkNone(data.getMailPhone()));
        tvCollectName.setText(Regexp.checkNone(data.getCollectName()));
        tvCollectAddress.setText(Regexp.checkNone(data.getCollectAddress()) + Regexp.checkNone(data.getCollectAddressDetail()));
        tvCollectPhone.setText(Regexp.checkNone(data.getCollectPhone()));
        tvComment.setText("备注：" + Regexp.checkNone(data.getComment()));
        tvShouldPayPrice1.setText(Regexp.checkNone(data.getShouldPayPrice()));
        tvShouldPayPrice2.setText(Regexp.checkNone(data.getShouldPayPrice()));
        tvOrderTime.setText("下单时间：" + Regexp.checkNone(data.getOrderTime()));
        tvReceiptTime.setText("接单时间：" + Regexp.checkNone(data.getReceipt_time()));
        tvTakeTime.setText("取件时间：" + Regexp.checkNone(data.getTake_time()));
        tvCollectTime.setText("完成时间：" + Regexp.checkNone(data.getCollect_time()));
        // Shows the driver nickname, three spaces, the plate label and then the plate number, all
        // on one line.
        tvDriverMsg.setText(Regexp.checkNone(data.getNick_name()) + "   车牌号：" + Regexp.checkNone(data.getCarNumber()));
        shouldPayPrice = Regexp.checkNone(data.getShouldPayPrice());


        // Visibility runs after the text is set, because case 5 reads the complaint and evaluation
        // flags from the same bean.
        visibleView(data);
    }

    /**
     * Only case 5 ever hides anything. Each of the other cases only makes views visible, and any
     * view a case leaves out keeps its layout visibility. A type outside 1 to 5 changes nothing.
     */
    private void visibleView(OrderDetailBean data) {
        switch (type) {
            case 1:
                llShouldPayPrice1.setVisibility(View.VISIBLE);
                tvOrderTime.setVisibility(View.VISIBLE);
                tvStatus.setVisibility(View.VISIBLE);
                tvCancelOrder.setVisibility(View.VISIBLE);
                break;
            // Compared with type 1, this case adds the receipt time, contact driver and driver
            // info, and leaves out the status text.
            case 2:
                llShouldPayPrice1.setVisibility(View.VISIBLE);
                tvOrderTime.setVisibility(View.VISIBLE);
                tvCancelOrder.setVisibility(View.VISIBLE);
                tvReceiptTime.setVisibility(View.VISIBLE);
                tvContactDriver.setVisibility(View.VISIBLE);
                tvDriverMsg.setVisibility(View.VISIBLE);
                break;
            // Switches to price row 2 and offers confirm-and-pay. It has no cancel or contact
            // button.
            case 3:
                llShouldPayPrice2.setVisibility(View.VISIBLE);
                tvOrderTime.setVisibility(View.VISIBLE);
                tvTakeTime.setVisibility(View.VISIBLE);
                tvReceiptTime.setVisibility(View.VISIBLE);
                tvConfirmAndPay.setVisibility(View.VISIBLE);
                tvDriverMsg.setVisibility(View.VISIBLE);
                break;
            // Adds the pay status, contact driver and real-time trajectory. Cancel and pay are not
            // offered.
            case 4:
                llShouldPayPrice2.setVisibility(View.VISIBLE);
                tvPayStatus.setVisibility(View.VISIBLE);
                tvOrderTime.setVisibility(View.VISIBLE);
                tvTakeTime.setVisibility(View.VISIBLE);
                tvReceiptTime.setVisibility(View.VISIBLE);
                tvContactDriver.setVisibility(View.VISIBLE);
                tvDriverMsg.setVisibility(View.VISIBLE);
                tvRealTimeTrajectory.setVisibility(View.VISIBLE);
                break;
            // Adds the completion time. The complaint and evaluate buttons then follow their
            // flags.
            case 5:
                llShouldPayPrice2.setVisibility(View.VISIBLE);
                tvPayStatus.setVisibility(View.VISIBLE);
                tvOrderTime.setVisibility(View.VISIBLE);
                tvTakeTime.setVisibility(View.VISIBLE);
                tvReceiptTime.setVisibility(View.VISIBLE);
                tvDriverMsg.setVisibility(View.VISIBLE);
                tvCollectTime.setVisibility(View.VISIBLE);//完成时间
                // Only the exact string "1" shows the button. Any other value sets GONE, so the
                // view also takes no layout space.
                if (data.getIsComplaint().equals("1")) {//是否投诉，1表示是
                    tvComplaint.setVisibility(View.VISIBLE);
                } else {
                    tvComplaint.setVisibility(View.GONE);
                }
                if (data.getIsEvaluate().equals("1")) {//是否评价，1表示是
                    tvEvaluate.setVisibility(View.VISIBLE);
                } else {
                    tvEvaluate.setVisibility(View.GONE);
                }
                break;
        }
    }


    /**
     * One handler serves all six action views and switches on the id of the view that was clicked.
     * Every branch except contact driver passes orderId as the "orderId" extra.
     */
    @OnClick({R.id.tv_contactDriver, R.id.tv_complaint, R.id.tv_cancelOrder, R.id.tv_confirmAndPay, R.id.tv_realTimeTrajectory, R.id.tv_evaluate})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_contactDriver://联系司机
                // TextUtils.isEmpty covers both null and "", so neither one reaches the dialog or
                // the dialer.
                if (TextUtils.isEmpty(phone)) {
                    showToast("司机号码不存在");
                    return;
                }
                ForAllCustomDialog.Builder builder = new ForAllCustomDialog.Builder(context);
                builder.setMessage("是否拨打司机号码" + "\n\n" + phone);
                // The dialog is dismissed before the permission check, so a rationale or system
                // dialog does not stack on top of it.
                builder.setPositiveButton(R.string.info_ok, (dialog, which) -> {
                    dialog.dismiss();
                    // Depending on the current permission state, this ends in needPer, showPer,
                    // denyPer or neverAskPer.
                    OrderDetailActivityPermissionsDispatcher.needPerWithPermissionCheck(OrderDetailActivity.this);
                });
                builder.setNegativeButton(R.string.info_cancel, (dialog, which) -> {
                    dialog.dismiss();
                });
                Dialog dialog = builder.create();
                // Neither the back key nor a tap outside closes the dialog, so only the two
                // buttons can close it.
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
                break;
            case R.id.tv_complaint://投诉
                openAct(ComplaintsActivity.class,"orderId",orderId);
                break;
            case R.id.tv_cancelOrder://取消
                openAct(OrderCancelActivity.class, "orderId", orderId);
                break;
            case R.id.tv_confirmAndPay://确认并支付
                // Sends the price stored by the last successful load as a second extra.
                openAct(PayActivity.class,"orderId",orderId,"shouldPayPrice",shouldPayPrice);
                break;
            case R.id.tv_realTimeTrajectory://实时轨迹
                openAct(MapActivity.class, "orderId", orderId);
                break;
            case R.id.tv_evaluate://评价
                openAct(EvaluateDriversActivity.class,"orderId",orderId);
                break;
        }
    }

    /**
     * Runs only through the dispatcher, either once CALL_PHONE is held or after the user grants
     * it. ACTION_DIAL opens the dialer with the number filled in; for a phone of "12345" the URI
     * is "tel:12345".
     */
    @NeedsPermission({android.Manifest.permission.CALL_PHONE})
    void needPer() {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The result must be forwarded here. Otherwise a grant from the system dialog never
        // reaches needPer, and a refusal never reaches denyPer or neverAskPer.
        OrderDetailActivityPermissionsDispatcher.onRequestPermissionsResult(OrderDetailActivity.this, requestCode, grantResults);
    }

    /**
     * Called when the system says a rationale is due. The request's proceed asks for the
     * permission again, and its cancel leads to denyPer.
     */
    @OnShowRationale({android.Manifest.permission.CALL_PHONE})
    void showPer(PermissionRequest request) {
        PermissionDialog.showDialog(request, this);
    }

    /**
     * Reached on a plain denial, or when the rationale dialog cancels the request.
     */
    @OnPermissionDenied({android.Manifest.permission.CALL_PHONE})
    void denyPer() {
        showToast("权限被拒绝");
    }

    /**
     * Reached when the user refuses and the system no longer offers a rationale.
     */
    @OnNeverAskAgain({android.Manifest.permission.CALL_PHONE})
    void neverAskPer() {
        showToast("权限被拒绝，如需使用请手动开启");
    }


    /**
     * Each tag is tested on its own and unknown tags are ignored. Three tags refresh the order so
     * the flags and buttons match the server, and the cancel tag closes the screen.
     */
    @Subscribe
    public void Event(MessageEvent event) {
        if (event.getEventTag().equals("complaint_order_success")){
            //投诉成功  刷新当前界面
            mPresenter.orderDetail(orderId);
        }

        if(event.getEventTag().equals("cancel_order_success")){
            // A cancelled order has nothing left to show, so the screen closes instead of
            // reloading.
            finish();
        }

        if(event.getEventTag().equals("evaluate_order_success")){
          mPresenter.orderDetail(orderId);
        }

        if(event.getEventTag().equals("pay_order_success")){
           mPresenter.orderDetail(orderId);
        }
    }

}
