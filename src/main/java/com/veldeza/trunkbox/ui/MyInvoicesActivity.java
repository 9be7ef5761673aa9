/*
 * Shows a titled screen with two swipeable tabs, each backed by an InvoicesListContentFragment
 * built for its tab position. initView builds the title list and the fragment list in the same
 * order and hands both to a pager adapter. It then links the tab strip to the pager, so the tab
 * labels come from the adapter.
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

public class MyInvoicesActivity extends BaseActivity {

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
        return R.layout.activity_my_invoices;
    }

    @Override
    public void initView() {
        super.initView();
        titleLayout.setTitle("我的发票");
        mTitles = new ArrayList<>();
        List<Fragment> list = new ArrayList<>();
        mTitles.add("待开单");
        mTitles.add("开票历史");
        // The index passed matches the title's position, so the two lists stay aligned: page 0
        // gets title 0 and index 0.
        for (int i = 0; i < mTitles.size(); i++) {
            list.add(InvoicesListContentFragment.newInstance(i));
        }
        CommonPagerAdapter commonPagerAdapter = new CommonPagerAdapter
                (getSupportFragmentManager(), list, mTitles);
        //加载ViewPager
        vpEssence.setAdapter(commonPagerAdapter);
        // A limit of 2 with only two pages keeps both fragments alive, so neither is rebuilt when
        // switching tabs.
        vpEssence.setOffscreenPageLimit(mTitles.size());
        //关联XTabLayout和ViewPager
        tabEssence.setupWithViewPager(vpEssence);
    }
}
