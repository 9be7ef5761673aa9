/*
 * Lets the user pick one of their saved addresses for a shipment and returns it to the calling
 * screen. AddsListPre loads pages through the AddsListView callbacks: refresh replaces the rows,
 * load-more appends them or ends paging. An "add_adds_success" event reloads the list after a new
 * address is saved elsewhere. Tapping a child view in a row builds the result extras, sets the
 * result and closes the screen.
 */
package com.veldeza.trunkbox.ui;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.veldeza.trunkbox.R;
import com.veldeza.trunkbox.adapter.MyAddsListForSendAdapter;
import com.veldeza.trunkbox.base.BaseActivity;
import com.veldeza.trunkbox.base.MessageEvent;
import com.veldeza.trunkbox.mvp.model.address.AddsListBean;
import com.veldeza.trunkbox.mvp.presenter.AddsListPre;
import com.veldeza.trunkbox.mvp.view.AddsListView;
import com.veldeza.trunkbox.widget.TitleLayout;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MyAddsForSendActivity extends BaseActivity<AddsListView, AddsListPre> implements AddsListView, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.titleLayout)
    TitleLayout titleLayout;
    @BindView(R.id.srl_content)
    SwipeRefreshLayout srlContent;
    @BindView(R.id.rv_content)
    RecyclerView rvContent;

    private MyAddsListForSendAdapter adapter;

    @Override
    protected AddsListPre createPresenter() {
        return new AddsListPre();
    }

    @Override
    public void initView() {
        super.initView();
        titleLayout.setTitle("我的地址");
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        rvContent.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        adapter = new MyAddsListForSendAdapter(null);
        rvContent.setAdapter(adapter);
        srlContent.setOnRefreshListener(this);
        adapter.setOnLoadMoreListener(this, rvContent);
        onRefresh();
        // A tap on any child view selects the row, whichever child was tapped.
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            // The display address joins the four parts with no separator: province "P", city "C",
            // area "A" and detail "D" give "PCAD".
            String sendAddress = this.adapter.getData().get(position).getProvince() +
                    this.adapter.getData().get(position).getCity() +
                    this.adapter.getData().get(position).getArea() +
                    this.adapter.getData().get(position).getAddressDetail();
            String addressId = this.adapter.getData().get(position).getAddressId();
            Intent intent = new Intent();
            intent.putExtra("sendAddress", sendAddress);
            intent.putExtra("sendPhone", this.adapter.getData().get(position).getPhone());
            intent.putExtra("sendName", this.adapter.getData().get(position).getSender());
            // mailAddress carries the address id, while mailAddressDetail holds only the detail
            // line.
            intent.putExtra("mailAddress", addressId);
            intent.putExtra("mailAddressDetail", this.adapter.getData().get(position).getAddressDetail());
            // The calling activity receives result code 1 with these extras, and finishing returns
            // control to it at once.
            setResult(1, intent);
            finish();
        });
    }

    @OnClick(R.id.tv_addAdds)
    public void onViewClicked() {
        openAct(AddAddsActivity.class,"title","添加新地址");
    }

    @Override
    public void showRefreshView(Boolean isRefresh) {
        if (srlContent != null) {
            // Posted so the spinner change runs on the UI thread; skipped when the field is null.
            srlContent.post(() -> srlContent.setRefreshing(isRefresh));
        }
    }

    @Override
    public void getRefreshDataSuccess(List<AddsListBean.DataBean> data) {
        adapter.setNewData(data);
        // Turns off load-more when the first page does not fill the screen, so paging does not
        // start at once.
        adapter.disableLoadMoreIfNotFullPage();
    }

    @Override
    public void getMoreDataSuccess(List<AddsListBean.DataBean> data) {
        // An empty page ends paging. Otherwise the rows are appended and the loader is made ready
        // for the next page.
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

    @Override
    public void onRefresh() {
        // The empty layout is attached again before each reload, so an empty result shows it.
        adapter.setEmptyView(R.layout.empty_layout, rvContent);
        mPresenter.getRefreshData(0);
    }

    @Override
    public void onLoadMoreRequested() {
        mPresenter.getMoreData(0);
    }

    @Override
    public void deleteAddsSuccess() {

    }

    @Override
    public void addAddsSuccess() {
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_my_adds_for_send;
    }

    @Subscribe
    public void Event(MessageEvent messageEvent) {
        // Only this tag reloads the list; other events pass through untouched.
        if(messageEvent.getEventTag().equals("add_adds_success")){
            onRefresh();
        }
    }
}
