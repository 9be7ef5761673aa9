/*
 * A dialog pinned to the bottom of the screen that offers hourly pickup slots for today and
 * tomorrow in two lists, one visible at a time. Both slot lists are built once in initView from
 * the current hour and DateUtil's date strings, so today's list does not change while the dialog
 * stays open. A tap on either list puts the slot label and its start and end timestamps in the
 * result intent under result code 3 and closes the dialog.
 */
package com.veldeza.trunkbox.ui;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.RadioButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.veldeza.trunkbox.R;
import com.veldeza.trunkbox.adapter.PickupTimeAdapter;
import com.veldeza.trunkbox.base.BaseDialogActivity;
import com.veldeza.trunkbox.base.BasePresenter;
import com.veldeza.trunkbox.mvp.model.PickupTimeBean;
import com.veldeza.trunkbox.utils.DateUtil;
import com.veldeza.trunkbox.widget.MyDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

//取件时间
public class PickupTimeActivity extends BaseDialogActivity {

    @BindView(R.id.rb_today)
    RadioButton rbToday;
    @BindView(R.id.rb_tomorrow)
    RadioButton rbTomorrow;
    @BindView(R.id.rv_todayHour)
    RecyclerView rvTodayHour;
    @BindView(R.id.rv_tomorrowHour)
    RecyclerView rvTomorrowHour;

    private PickupTimeAdapter todayHourAdapter;
    private PickupTimeAdapter tomorrowHourAdapter;

    @Override
    public void initView() {
        super.initView();
        // Full width and only as tall as its content, anchored to the bottom edge.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);

        // Today's list is shown first; the radio buttons swap which list is visible.
        rvTomorrowHour.setVisibility(View.GONE);

        rvTodayHour.setLayoutManager(new LinearLayoutManager(this,OrientationHelper.VERTICAL,false));
        rvTodayHour.addItemDecoration(new MyDividerItemDecoration(this, ContextCompat.getColor(this,R.color.blacke9e9e9)));
        todayHourAdapter = new PickupTimeAdapter(todayHourList());
        todayHourAdapter.bindToRecyclerView(rvTodayHour);

        rvTomorrowHour.setLayoutManager(new LinearLayoutManager(this,OrientationHelper.VERTICAL,false));
        rvTomorrowHour.addItemDecoration(new MyDividerItemDecoration(this, ContextCompat.getColor(this,R.color.blacke9e9e9)));
        tomorrowHourAdapter = new PickupTimeAdapter(tomorrowHourList());
        tomorrowHourAdapter.bindToRecyclerView(rvTomorrowHour);

        // Callers read hours, pickUpStartTime and pickUpEndTime from the result; both lists answer
        // with the same code 3.
        todayHourAdapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent();
            intent.putExtra("hours",todayHourAdapter.getData().get(position).getHours());
            intent.putExtra("pickUpStartTime",todayHourAdapter.getData().get(position).getPickUpStartTime());
            intent.putExtra("pickUpEndTime",todayHourAdapter.getData().get(position).getPickUpEndTime());
            setResult(3,intent);
            finish();
        });

        tomorrowHourAdapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent();
            intent.putExtra("hours",tomorrowHourAdapter.getData().get(position).getHours());
            intent.putExtra("pickUpStartTime",tomorrowHourAdapter.getData().get(position).getPickUpStartTime());
            intent.putExtra("pickUpEndTime",tomorrowHourAdapter.getData().get(position).getPickUpEndTime());
            setResult(3,intent);
            finish();
        });
    }

    /**
     * Always 24 slots, from 00:00~01:00 to 23:00~24:00, with hours zero-padded to two digits; the
     * last slot ends at "24:00:00" on tomorrow's date.
     */
    private List<PickupTimeBean> tomorrowHourList() {
        List<PickupTimeBean> data = new ArrayList<>();
        for (int i = 0; i <24; i++) {
            PickupTimeBean bean = new PickupTimeBean();
            String startHour = String.valueOf(0 + i);
            // Pads single digits, e.g. i = 7 gives a start of "07" and an end of "08".
            if ((0 + i)<10)startHour = "0"+(0 + i);
            String endHour = String.valueOf(1 + i);
            if ((1 + i)<10)endHour = "0"+(1 + i);
            bean.setHours(startHour+":00"+"~"+endHour+":00");
            bean.setPickUpStartTime(DateUtil.getTomrrow()+" "+startHour+":00:00");
            bean.setPickUpEndTime(DateUtil.getTomrrow()+" "+endHour+":00:00");
            data.add(bean);
        }
        return data;
    }

    private List<PickupTimeBean> todayHourList() {
        // At hour 21 the list is the within-an-hour entry ending 22:00:00, then 22:00~23:00 and
        // 23:00~24:00; at hour 23 only the first entry remains.
        int hour = DateUtil.getCurrentHour();
        List<PickupTimeBean> data = new ArrayList<>();
        PickupTimeBean nowBean = new PickupTimeBean();
        nowBean.setHours("一小时内");
        // Starts at the current moment rather than on the hour.
        nowBean.setPickUpStartTime(DateUtil.getTodayDetail());
        // At 23:xx this end time becomes "24:00:00"; hours below 10 are padded, as in the slots below.
        nowBean.setPickUpEndTime(DateUtil.getToday()+" "+((hour+1)<10?"0":"")+(hour+1)+":00:00");
        data.add(nowBean);
        // Slot i starts i hours after the current hour, so the current hour is covered only by the
        // first entry.
        for (int i = 1; i < 24; i++) {
            // no slots past the end of today
            if (hour + i >= 24)break;
            PickupTimeBean bean = new PickupTimeBean();

            String startHour = String.valueOf(hour + i);
            if ((hour + i)<10)startHour = "0"+(hour + i);
            String endHour = String.valueOf(hour + i + 1);
            if ((hour + i + 1)<10)endHour = "0"+(hour + i + 1);

            bean.setHours(startHour+":00"+"~"+endHour+":00");
            bean.setPickUpStartTime(DateUtil.getToday()+" "+startHour+":00:00");
            bean.setPickUpEndTime(DateUtil.getToday()+" "+endHour+":00:00");

            data.add(bean);
            // Stops after the slot that ends at 24, the last one of the day.
            if (endHour.equals("24"))break;
        }
        return data;
    }

    @OnClick({R.id.iv_finish, R.id.rb_today, R.id.rb_tomorrow})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_finish:
                finish();
                break;
            // Only visibility changes; both adapters keep their data and any scroll position.
            case R.id.rb_today:
                rvTodayHour.setVisibility(View.VISIBLE);
                rvTomorrowHour.setVisibility(View.GONE);
                break;
            case R.id.rb_tomorrow:
                rvTodayHour.setVisibility(View.GONE);
                rvTomorrowHour.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_pickup_time;
    }
}
