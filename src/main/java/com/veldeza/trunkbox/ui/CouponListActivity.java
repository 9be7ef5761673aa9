/*
 * Shows a paged, pull-to-refresh list of coupons fed by CouponListPre. initView sets up the
 * recycler view and adapter, registers this activity as refresh and load-more listener, and starts
 * the first refresh. The presenter answers through the view methods: a refresh replaces the list,
 * a load-more page is appended or ends paging, and showRefreshView drives the spinner.
 */
package com.veldeza.trunkbox.ui;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.veldeza.trunkbox.R;
import com.veldeza.trunkbox.adapter.CouponListAdapter;
import com.veldeza.trunkbox.base.BaseActivity;
import com.veldeza.trunkbox.mvp.model.CouponListBean;
import com.veldeza.trunkbox.mvp.presenter.CouponListPre;
import com.veldeza.trunkbox.mvp.view.CouponListView;
import com.veldeza.trunkbox.widget.TitleLayout;

import java.util.List;

public class CouponListActivity extends BaseActivity<CouponListView, CouponListPre> implements CouponListView,
        SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.titleLayout)
    TitleLayout titleLayout;
    @BindView(R.id.srl_content)
    SwipeRefreshLayout srlContent;
    @BindView(R.id.rv_content)
    RecyclerView rvContent;

    private CouponListAdapter adapter;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_coupon_list;
    }

    @Override
    protected CouponListPre createPresenter() {
        return new CouponListPre();
    }

    @Override
    public void initView() {
        super.initView();
        titleLayout.setTitle("优惠券");
        rvContent.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new CouponListAdapter(null, this);
        rvContent.setAdapter(adapter);
        srlContent.setOnRefreshListener(this);
        adapter.setOnLoadMoreListener(this, rvContent);
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // The empty layout is set before each request, so it appears whenever the refreshed data
        // is empty.
        adapter.setEmptyView(R.layout.empty_layout, rvContent);
        mPresenter.getRefreshData();
    }

    @Override
    public void onLoadMoreRequested() {
        mPresenter.getMoreData();
    }

    @Override
    public void showRefreshView(Boolean isRefresh) {
        if (srlContent != null) {
            // Posting runs setRefreshing on the UI thread after pending layout work, and the null
            // check skips calls made when the view field is null.
            srlContent.post(() -> srlContent.setRefreshing(isRefresh));
        }
    }

    @Override
    public void getRefreshDataSuccess(List<CouponListBean.DataBean> data) {
        adapter.setNewData(data);
        // Turns load-more off when the first page does not fill the screen, since no scroll could
        // trigger it.
        adapter.disableLoadMoreIfNotFullPage();
    }

    @Override
    public void getMoreDataSuccess(List<CouponListBean.DataBean> data) {
        // An empty page ends paging; a non-empty one is appended and allows another request.
        if (data.size() != 0) {
            adapter.addData(data);
            adapter.loadMoreComplete();
        } else {
            adapter.loadMoreEnd();
        }
    }

    @Override
    public void getMoreDataFail() {
        adapter.loadMoreFail();
    }
}
