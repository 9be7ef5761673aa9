/*
 * Shows a bottom-anchored dialog that lists cancellation reasons and cancels an order when the
 * user taps one. initView reads the order id from the "orderId" intent extra and asks the
 * presenter for reasons, which come back through getOrderCancelReasonSuccess. A tapped row's value
 * goes to the presenter's orderCancel together with that id. On cancelOrderSuccess the dialog
 * posts "cancel_order_success" on the default EventBus, which OrderContentFragment turns into a
 * list reload, and then closes.
 */
package com.veldeza.trunkbox.ui;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.veldeza.trunkbox.R;
import com.veldeza.trunkbox.adapter.OrderCancelReasonAdapter;
import com.veldeza.trunkbox.base.BaseDialogActivity;
import com.veldeza.trunkbox.base.MessageEvent;
import com.veldeza.trunkbox.mvp.model.OrderCancelReasonBean;
import com.veldeza.trunkbox.mvp.presenter.OrderCancelPre;
import com.veldeza.trunkbox.mvp.view.OrderCancelView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class OrderCancelActivity extends BaseDialogActivity<OrderCancelView, OrderCancelPre> implements OrderCancelView {

    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    private OrderCancelReasonAdapter adapter;
    /**
     * Null when the launcher omits the extra; it is passed as is to orderCancel.
     */
    private String orderId;

    @Override
    protected OrderCancelPre createPresenter() {
        return new OrderCancelPre();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_order_cancel;
    }

    @Override
    public void initView() {
        super.initView();
        orderId = getIntent().getStringExtra("orderId");
        // Full width and content height, pinned to the bottom edge, so the dialog behaves like a
        // bottom sheet.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
        rvContent.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Starts with no data; rows arrive later through getOrderCancelReasonSuccess.
        adapter = new OrderCancelReasonAdapter(null);
        adapter.bindToRecyclerView(rvContent);
        mPresenter.getCancelOrderReason();
        // The lambda parameter hides the field, so this.adapter is needed to read the tapped row's
        // value.
        adapter.setOnItemClickListener((adapter, view, position) -> mPresenter.orderCancel(orderId, this.adapter.getData().get(position).getVal()));
    }

    @Override
    public void getOrderCancelReasonSuccess(List<OrderCancelReasonBean> list) {
        adapter.setNewData(list);
    }

    @Override
    public void cancelOrderSuccess() {
        showToast("操作成功！");
        EventBus.getDefault().post(new MessageEvent("cancel_order_success"));
        finish();
    }

    @OnClick(R.id.iv_finish)
    public void onViewClicked() {
        finish();
    }
}
