/*
 * Shows one tab of the order list, with pull-to-refresh and paged loading driven by the presenter.
 * The tab index given to newInstance, plus one, becomes the order type that both the adapter and
 * every presenter request receive. Tapping a row opens the detail screen. Its buttons open the
 * cancel, pay, map, evaluation or complaint screens, or, for the driver's name, a confirm dialog
 * that dials the driver after the CALL_PHONE check in OrderContentFragmentPermissionsDispatcher.
 * Success events for complaint, cancel, evaluate and pay reload the first page.
 */
package com.veldeza.trunkbox.ui;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.veldeza.trunkbox.R;
import com.veldeza.trunkbox.adapter.OrderListAdapter;
import com.veldeza.trunkbox.base.BaseFragment;
import com.veldeza.trunkbox.base.MessageEvent;
import com.veldeza.trunkbox.mvp.model.OrderListBean;
import com.veldeza.trunkbox.mvp.presenter.OrderListPre;
import com.veldeza.trunkbox.mvp.view.OrderListView;
import com.veldeza.trunkbox.utils.PermissionDialog;
import com.veldeza.trunkbox.widget.ForAllCustomDialog;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class OrderContentFragment extends BaseFragment<OrderListView, OrderListPre> implements OrderListView, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.srl_content)
    SwipeRefreshLayout srlContent;
    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    private OrderListAdapter adapter;
    /**
     * Tab index plus one, so newInstance(0) gives type 1; it stays 0 when no arguments are set.
     */
    private int type;
    /**
     * Written when a driver's name is tapped and read later by needPer, which may run only after
     * the permission prompt returns, so it holds the last number chosen.
     */
    private String phone;

    @Override
    protected OrderListPre createPresenter() {
        return new OrderListPre();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_order_content;
    }

    public static OrderContentFragment newInstance(int tag) {
        OrderContentFragment fragment = new OrderContentFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("tag", tag);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        // EventBus throws when the same subscriber registers twice, so the check keeps a repeated
        // initView from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (getArguments() != null) {
            type = getArguments().getInt("tag") + 1;
        }
        rvContent.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // Created after type is read, so the adapter gets this tab's type rather than 0.
        adapter = new OrderListAdapter(null, type);
        rvContent.setAdapter(adapter);
        srlContent.setOnRefreshListener(this);
        adapter.setOnLoadMoreListener(this, rvContent);
        // The first load goes through the same path as a pull to refresh, including the empty
        // view.
        onRefresh();
        // type is forwarded so the detail screen knows which tab opened it.
        adapter.setOnItemClickListener((adapter1, view1, position) -> openFrag(OrderDetailActivity.class, "orderId", adapter.getData().get(position).getId(), "type", type));
        adapter.setOnItemChildClickListener((adapter1, view1, position) -> {
            switch (view1.getId()) {
                case R.id.tv_cancelOrder:
                    openFrag(OrderCancelActivity.class, "orderId", adapter.getData().get(position).getId());
                    break;
                case R.id.tv_confirmAndPay:
                    openFrag(PayActivity.class, "orderId", adapter.getData().get(position).getId(), "shouldPayPrice", adapter.getData().get(position).getShouldPayPrice());
                    break;
                case R.id.tv_realTimeTrajectory:
                    openFrag(MapActivity.class, "orderId", adapter.getData().get(position).getId());
                    break;
                case R.id.tv_evaluate:
                    openFrag(EvaluateDriversActivity.class, "orderId", adapter.getData().get(position).getId());
                    break;
                case R.id.tv_complaint:
                    openFrag(ComplaintsActivity.class, "orderId", adapter.getData().get(position).getId());
                    break;
                case R.id.tv_nick_name:
                    // A null or empty number shows a toast and returns before any dialog is built.
                    phone = adapter.getData().get(position).getPhone();
                    if (TextUtils.isEmpty(phone)) {
                        showToast("司机号码不存在");
                        return;
                    }
                    ForAllCustomDialog.Builder builder = new ForAllCustomDialog.Builder(getActivity());
                    builder.setMessage("是否拨打司机号码\n\n" + phone);
                    builder.setPositiveButton(R.string.info_ok, (dialog, which) -> {
                        dialog.dismiss();
                        // Goes through the dispatcher instead of calling needPer directly, so the
                        // permission is checked or requested first.
                        OrderContentFragmentPermissionsDispatcher.needPerWithPermissionCheck(this);
                    });
                    builder.setNegativeButton(R.string.info_cancel, (dialog, which) -> dialog.dismiss());
                    Dialog dialog = builder.create();
                    // Only the two buttons can close the dialog; back and outside taps are
                    // ignored.
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                    break;
            }
        });

    }

    @Override
    public void onRefresh() {
        // Set again on each refresh, so it shows whenever the reloaded list is empty.
        adapter.setEmptyView(R.layout.empty_layout, rvContent);
        mPresenter.getRefreshData(type);
    }

    @Override
    public void onLoadMoreRequested() {
        mPresenter.getMoreData(type);
    }

    @Override
    public void showRefreshView(Boolean isRefreshing) {
        if (srlContent != null) {
            // Posted to the view's queue so the spinner changes on the UI thread after pending
            // layout; the null check skips the call when the view is not bound.
            srlContent.post(() -> srlContent.setRefreshing(isRefreshing));
        }
    }

    @Override
    public void getRefreshDataSuccess(List<OrderListBean.DataBean> list) {
        adapter.setNewData(list);
        // When the first page does not fill the screen, load-more is turned off so a short list
        // never calls onLoadMoreRequested.
        adapter.disableLoadMoreIfNotFullPage();
    }

    @Override
    public void getMoreDataSuccess(List<OrderListBean.DataBean> list) {
        // An empty page means no more data: loadMoreEnd stops further requests. A non-empty page
        // is appended and loadMoreComplete allows the next request.
        if (list.size() != 0) {
            adapter.addData(list);
            adapter.loadMoreComplete();
        } else {
            adapter.loadMoreEnd();
        }
    }

    @Override
    public void getMoreDataFail() {
        adapter.loadMoreFail();
    }

    @Subscribe
    public void Event(MessageEvent event) {
        if (event.getEventTag().equals("complaint_order_success")) {
            onRefresh();
        }
        if (event.getEventTag().equals("cancel_order_success")) {
            onRefresh();
        }
        if (event.getEventTag().equals("evaluate_order_success")) {
            onRefresh();
        }
        if (event.getEventTag().equals("pay_order_success")) {
            onRefresh();
        }
    }

    @NeedsPermission(Manifest.permission.CALL_PHONE)
    void needPer() {
        //跳转拨号界面
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding is required. Without it needPer, denyPer and neverAskPer never run after the
        // system prompt.
        OrderContentFragmentPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);//代理
    }

    @OnShowRationale(Manifest.permission.CALL_PHONE)
    void showPer(PermissionRequest permissionRequest) {
        PermissionDialog.showDialog(permissionRequest, this.getActivity());
    }

    @OnPermissionDenied(Manifest.permission.CALL_PHONE)
    void denyPer() {
        showToast("权限被拒绝");
    }

    @OnNeverAskAgain(Manifest.permission.CALL_PHONE)
    void neverAskPer() {
        showToast("权限被拒绝，如需使用请手动开启");
    }
}
