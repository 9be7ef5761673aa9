/*
 * Shows the order list as five swipeable tabs, one per title, with each page an
 * OrderContentFragment built for its tab position. Titles and fragments are added in the same
 * order and given together to a pager adapter. The tab strip is then tied to the pager, so the tab
 * labels come from it.
 */
package com.veldeza.trunkbox.ui;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.androidkun.xtablayout.XTabLayout;
import com.veldeza.trunkbox.R;
import com.veldeza.trunkbox.adapter.CommonPagerAdapter;
import com.veldeza.trunkbox.base.BaseActivity;
import com.veldeza.trunkbox.base.BasePresenter;
import com.veldeza.trunkbox.widget.TitleLayout;

import java.util.ArrayList;
import java.util.List;

public class OrderActivity extends BaseActivity {

    @BindView(R.id.vp_essence)
    ViewPager vpEssence;
    @BindView(R.id.tab_essence)
    XTabLayout tabEssence;
    @BindView(R.id.titleLayout)
    TitleLayout titleLayout;

    List<String> mTitles;

    @Override
    protected BasePresenter createPresenter() {
        // This screen uses no presenter.
        return null;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_order;
    }

    @Override
    public void initView() {
        super.initView();
        titleLayout.setTitle("订单列表");
        mTitles = new ArrayList<>();
        List<Fragment> list = new ArrayList<>();
        mTitles.add("待接单");
        mTitles.add("待取件");
        mTitles.add("确认运费");
        mTitles.add("配送中");
        mTitles.add("配送完成");
        // Page i gets index i, so inserting a title in the middle shifts the index that every
        // later fragment receives.
        for (int i = 0; i < mTitles.size(); i++) {
            list.add(OrderContentFragment.newInstance(i));
        }
        CommonPagerAdapter commonPagerAdapter = new CommonPagerAdapter
                (getSupportFragmentManager(), list, mTitles);
        //加载ViewPager
        vpEssence.setAdapter(commonPagerAdapter);
        // A limit of 5 with five pages keeps every fragment alive, so none is rebuilt when moving
        // between tabs.
        vpEssence.setOffscreenPageLimit(mTitles.size());
        //关联XTabLayout和ViewPager
        tabEssence.setupWithViewPager(vpEssence);
    }
}
