/*
 * Lists the user's saved addresses with pull-to-refresh and paged loading; each row can be
 * deleted, edited or marked through its checkbox. AddsListPre fetches the data and reports through
 * the AddsListView callbacks: a refresh replaces the list, and a load-more appends rows or ends
 * paging. Deleting an address, the addAddsSuccess callback and an "add_adds_success" event on the
 * EventBus all lead back to onRefresh.
 */
package com.veldeza.trunkbox.ui;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.veldeza.trunkbox.R;
import com.veldeza.trunkbox.adapter.MyAddsListAdapter;
import com.veldeza.trunkbox.base.BaseActivity;
import com.veldeza.trunkbox.base.MessageEvent;
import com.veldeza.trunkbox.mvp.model.address.AddsListBean;
import com.veldeza.trunkbox.mvp.presenter.AddsListPre;
import com.veldeza.trunkbox.mvp.view.AddsListView;
import com.veldeza.trunkbox.widget.TitleLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MyAddsActivity extends BaseActivity<AddsListView, AddsListPre> implements AddsListView, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.titleLayout)
    TitleLayout titleLayout;
    @BindView(R.id.srl_content)
    SwipeRefreshLayout srlContent;
    @BindView(R.id.rv_content)
    RecyclerView rvContent;

    private MyAddsListAdapter adapter;

    @Override
    protected AddsListPre createPresenter() {
        return new AddsListPre();
    }

    @Override
    public void initView() {
        super.initView();
        titleLayout.setTitle("我的地址");
        // Guarded because EventBus throws when the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        rvContent.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // Starts with no rows; the first page comes from the onRefresh call below.
        adapter = new MyAddsListAdapter(null);
        rvContent.setAdapter(adapter);
        srlContent.setOnRefreshListener(this);
        adapter.setOnLoadMoreListener(this, rvContent);
        onRefresh();
        // The lambda's first parameter shadows the field, so this.adapter is used to read the row
        // data.
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.tv_delete:
                    // A successful delete comes back through deleteAddsSuccess, which reloads the
                    // list.
                    mPresenter.deleteAdds(this.adapter.getData().get(position).getId());
                    break;
                case R.id.tv_editAdds:
                    openAct(AddAddsActivity.class, "title", "修改地址", "id", this.adapter.getData().get(position).getId());
                    break;
            }
        });
        // Sends the row's full address as JSON built from a map, with status always 1 whatever the
        // checkbox state.
        adapter.setCheckedChanged((buttonView, isChecked, bean) -> {
            //参数
            Map<String, Object> map = new HashMap<>();
            map.put("sender", bean.getSender());
            map.put("phone", bean.getPhone());
            map.put("addressId", bean.getAddressId());
            map.put("addressDetail", bean.getAddressDetail());
            map.put("status", 1);
            map.put("id", bean.getId());

            mPresenter.editAddress(new Gson().toJson(map));
        });
    }

    @OnClick(R.id.tv_addAdds)
    public void onViewClicked() {
        openAct(AddAddsActivity.class, "title", "添加新地址");
    }

    @Override
    public void showRefreshView(Boolean isRefresh) {
        if (srlContent != null) {
            // Posted to the view's message queue so the spinner change runs on the UI thread;
            // skipped when the field is null.
            srlContent.post(() -> srlContent.setRefreshing(isRefresh));
        }
    }

    @Override
    public void getRefreshDataSuccess(List<AddsListBean.DataBean> data) {
        adapter.setNewData(data);
        // If the first page does not fill the screen, load-more is switched off so it does not
        // fire straight away.
        adapter.disableLoadMoreIfNotFullPage();
    }

    @Override
    public void getMoreDataSuccess(List<AddsListBean.DataBean> data) {
        // An empty page ends paging. Otherwise the rows are appended and the loader is reset for
        // the next page.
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
        // The empty layout is attached again on each refresh, so an empty result shows it.
        adapter.setEmptyView(R.layout.empty_layout, rvContent);
        mPresenter.getRefreshData(0);
    }

    @Override
    public void onLoadMoreRequested() {
        mPresenter.getMoreData(0);
    }

    @Override
    public void deleteAddsSuccess() {
        onRefresh();
    }

    @Override
    public void addAddsSuccess() {
        onRefresh();
        // Subscribers listening for this tag learn that the default address changed.
        EventBus.getDefault().post(new MessageEvent("change_default_success"));
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_my_adds;
    }

    @Subscribe
    public void Event(MessageEvent messageEvent) {
        // Only this tag triggers a reload; every other event is ignored here.
        if (messageEvent.getEventTag().equals("add_adds_success")) {
            onRefresh();
        }
    }
}
