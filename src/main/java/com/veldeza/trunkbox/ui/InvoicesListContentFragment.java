/*
 * Shows one paged list of invoice records in a mode chosen by the tag argument, with
 * pull-to-refresh and load-more both driven through InvoicesListPre. Refresh replaces the rows and
 * load-more appends to them, and dataBeanList mirrors those rows so selection and select-all work
 * on the whole list. In tag 0 a bar lets the user select rows and issue an invoice for them. In
 * tag 1 tapping a row opens its detail screen. An add_invoice_success event on EventBus reloads
 * the list.
 */
package com.veldeza.trunkbox.ui;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.veldeza.trunkbox.R;
import com.veldeza.trunkbox.adapter.InvoicesListAdapter;
import com.veldeza.trunkbox.base.BaseFragment;
import com.veldeza.trunkbox.base.MessageEvent;
import com.veldeza.trunkbox.mvp.model.InvoicesListBean;
import com.veldeza.trunkbox.mvp.presenter.InvoicesListPre;
import com.veldeza.trunkbox.mvp.view.InvoicesListView;
import com.veldeza.trunkbox.utils.LogUtil;
import com.veldeza.trunkbox.widget.MyDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class InvoicesListContentFragment extends BaseFragment<InvoicesListView, InvoicesListPre>
        implements InvoicesListView, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {


    @BindView(R.id.srl_content)
    SwipeRefreshLayout srlContent;
    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    @BindView(R.id.ll_issueInvoice)
    LinearLayout llIssueInvoice;
    @BindView(R.id.cb_selectAllInvoice)
    CheckBox cbSelectAllInvoice;

    /**
     * Read from the tag argument. It stays 0 when no arguments are set, which shows the issue bar
     * and leaves row taps unhandled.
     */
    private int type;
    /**
     * Holds the same rows as the adapter: it is cleared and refilled on refresh, and extended on
     * each non-empty page.
     */
    private List<InvoicesListBean.DataBean> dataBeanList = new ArrayList<>();
    private InvoicesListAdapter adapter;

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_invoices_content;
    }

    @Override
    protected InvoicesListPre createPresenter() {
        return new InvoicesListPre();
    }

    public static InvoicesListContentFragment newInstance(int tag) {
        InvoicesListContentFragment temporaryFragment = new InvoicesListContentFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("tag", tag);
        temporaryFragment.setArguments(bundle);
        return temporaryFragment;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        // EventBus throws when the same subscriber is registered twice, so this check lets
        // initView run again without failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (getArguments() != null) {
            type = getArguments().getInt("tag");
        }

        if (type == 0) {
            llIssueInvoice.setVisibility(View.VISIBLE);
        } else {
            llIssueInvoice.setVisibility(View.GONE);
        }
        rvContent.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        rvContent.addItemDecoration(new MyDividerItemDecoration(getActivity(), ContextCompat.getColor(getActivity(), R.color.blacke9e9e9)));
        // The adapter starts with no data. The first page arrives through the onRefresh call
        // below.
        adapter = new InvoicesListAdapter(null, type);
        rvContent.setAdapter(adapter);
        srlContent.setOnRefreshListener(this);
        adapter.setOnLoadMoreListener(this, rvContent);
        onRefresh();
        if (type == 1) {
            // Reads the id from the adapter's own data at the tapped position and passes it as the
            // id extra that InvoiceDetailActivity reads.
            adapter.setOnItemClickListener((adapter, view1, position) -> {
                InvoicesListContentFragment.this.openFrag(InvoiceDetailActivity.class, "id", InvoicesListContentFragment.this.adapter.getData().get(position).getId());
            });
        }
    }

    @Override
    public void onRefresh() {
        // Sets the empty layout before each reload so that an empty result shows it instead of a
        // blank list.
        adapter.setEmptyView(R.layout.empty_layout, rvContent);
        mPresenter.getRefreshData(type);
    }

    @Override
    public void onLoadMoreRequested() {
        mPresenter.getMoreData(type);
    }

    @Override
    public void showRefreshView(Boolean isRefresh) {
        if (srlContent != null) {
            srlContent.post(() -> srlContent.setRefreshing(isRefresh));
        }
    }

    @Override
    public void getRefreshDataSuccess(List<InvoicesListBean.DataBean> dataBeans) {
        dataBeanList.clear();
        dataBeanList.addAll(dataBeans);
        adapter.setNewData(dataBeans);
        // Stops load-more when the first page does not fill the screen, so a short list never
        // requests a second page.
        adapter.disableLoadMoreIfNotFullPage();
    }

    @Override
    public void getMoreDataSuccess(List<InvoicesListBean.DataBean> dataBeans) {
        // An empty page ends paging through loadMoreEnd. A page of, say, 10 rows is added to both
        // lists and paging continues.
        if (dataBeans.size() != 0) {
            dataBeanList.addAll(dataBeans);
            adapter.addData(dataBeans);
            adapter.loadMoreComplete();
        } else {
            adapter.loadMoreEnd();
        }
    }

    @Override
    public void getMoreDataFail() {
        adapter.loadMoreFail();
    }

    @OnClick({R.id.tv_issueInvoice, R.id.cb_selectAllInvoice})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_issueInvoice:
                Map<String, String> map = adapter.getSelectMap(dataBeanList);
                // A null map and an empty id value both stop with a toast. Only a non-empty id
                // string opens IssueElectronicInvoicesActivity, with the ids, price and count
                // passed as extras.
                if (map == null) {
                    showToast("发票数据不存在");
                    return;
                }
                String orderIds = map.get("id");
                String price = map.get("price");
                String count = map.get("count");
                if (!TextUtils.isEmpty(orderIds)) {
                    LogUtil.i(getClass().getSimpleName(), "map=========" + map.toString());
                    openFrag(IssueElectronicInvoicesActivity.class, "orderIdsJson", orderIds, "price", price,"count",count);
                } else {
                    showToast("请选择需要开发票的订单");
                }
                break;
            case R.id.cb_selectAllInvoice:
                // The checkbox state is read after the click, so checking it selects every row in
                // dataBeanList and unchecking it deselects them all.
                if (cbSelectAllInvoice.isChecked()) {
                    adapter.selectAll(dataBeanList, true);
                } else {
                    adapter.selectAll(dataBeanList, false);
                }
                break;
        }
    }

    /**
     * Only the add_invoice_success tag is handled, and it reloads from the first page. Other tags
     * are ignored.
     */
    @Subscribe
    public void Event(MessageEvent messageEvent) {
        switch (messageEvent.getEventTag()) {
            case "add_invoice_success":
                onRefresh();
                break;
            default:
                break;
        }
    }
}
