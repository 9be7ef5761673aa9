/*
 * Drives the address screens against the shared server of AppTestCase. It covers the paged list of
 * the user's own addresses, deleting, editing and ticking the default, and the add form with its
 * three-wheel area picker. It also covers the sender and receiver pickers, which answer with a
 * result code and extras. Each check looks both at what the screen shows and at the server's
 * state, read through saved(). Rows are reached by scrolling them into view, which binds them;
 * binding the last row asks for the next page.
 */
package com.veldeza.trunkbox;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.NumberPicker;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.veldeza.trunkbox.mvp.Api;
import com.veldeza.trunkbox.mvp.model.address.AddsListBean;
import com.veldeza.trunkbox.ui.AddAddsActivity;
import com.veldeza.trunkbox.ui.MyAddsActivity;
import com.veldeza.trunkbox.ui.MyAddsForSendActivity;
import com.veldeza.trunkbox.ui.ReceiveAddsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import trunkbox.server.State;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AddressTest extends AppTestCase {

    /** The logged-in user's saved address of that sender, or null. */
    private static State.Address saved(String sender) {
        // Scans every stored address, so the first match wins and each test gives its senders
        // distinct names.
        for (State.Address a : server.state.addresses.values()) {
            if (a.userId.equals(user().id) && a.sender.equals(sender)) return a;
        }
        return null;
    }

    /**
     * The adapter's backing list, so rows that are not on screen count too.
     */
    @SuppressWarnings("unchecked")
    private static List<AddsListBean.DataBean> rows(Activity a) {
        RecyclerView rv = a.findViewById(R.id.rv_content);
        return ((BaseQuickAdapter<AddsListBean.DataBean, ?>) rv.getAdapter()).getData();
    }

    private static View row(Activity a, int position) {
        return row((RecyclerView) a.findViewById(R.id.rv_content), position);
    }

    /** Turns a wheel to a row, as a scroll does. */
    private static void turn(View dialog, int id, int row) {
        NumberPicker wheel = dialog.findViewById(id);
        int old = wheel.getValue();
        wheel.setValue(row);
        // setValue alone notifies nobody, so the listener the screen registered is called by hand
        // with the old and new rows, as a scroll would.
        NumberPicker.OnValueChangeListener l = shadowOf(wheel).getOnValueChangeListener();
        if (l != null) l.onValueChange(wheel, old, row);
    }

    private static View areaDialog(FragmentActivity a) {
        Fragment f = a.getSupportFragmentManager().findFragmentByTag("chooseArea");
        // null when the picker is not added, which lets a test see that cancel closed it.
        return f != null && f.isAdded() ? f.getView() : null;
    }

    /** Opens the area picker, turns province, city and area to those rows and confirms. */
    private static void pickArea(FragmentActivity a, int province, int city, int area) {
        // The picker reads its wheels only on confirm, so all three are turned first.
        tap(a, R.id.tv_chooseArea);
        View dialog = areaDialog(a);
        turn(dialog, R.id.np_province, province);
        turn(dialog, R.id.np_city, city);
        turn(dialog, R.id.np_area, area);
        tap(dialog.findViewById(R.id.tv_confirm));
    }

    @Test
    public void myAddressesListRefreshAndLoadMoreUntilAnEmptyPage() {
        login();
        // Twelve addresses with status 0 fill a first page of ten and a second of two, newest
        // first.
        for (int i = 1; i <= 12; i++) address("寄件人" + i, "110000,110100,110101", "东长安街" + i + "号", 0);
        MyAddsActivity a = start(MyAddsActivity.class);
        idle();
        assertEquals(10, rows(a).size());
        assertEquals("寄件人12", rows(a).get(0).getSender());
        // The shown detail is the three area names for the ids followed by the street.
        assertEquals("北京市北京市东城区东长安街12号",
                text(row(a, 0), R.id.tv_addsDetail));

        // Page 2 fails twice first, each time keeping ten rows; the list is left scrolled to the
        // top.
        nextPageFails(a.findViewById(R.id.rv_content));
        row(a, 9); // the last row binds: page 2
        idle();
        assertEquals(12, rows(a).size());
        assertEquals("寄件人1", rows(a).get(11).getSender());
        // Binding the last of twelve rows asks for page 3, which comes back empty.
        row(a, 11); // page 3 is empty: paging ends
        idle();
        // i / 33 is 0 for 13 to 32 and 1 for 33, so only 寄件人33 is a default.
        for (int i = 13; i <= 33; i++) address("寄件人" + i, "110000,110100,110101", "东长安街" + i + "号", i / 33);
        row(a, 0);
        row(a, 5);
        // With paging turned off, the 21 new addresses stay hidden until a refresh.
        row(a, 11); // the last row binds again: no page 4 is asked for
        idle();
        assertEquals(12, rows(a).size());

        row(a, 0);
        // A refresh asks for page 1 again: ten rows with the default first, and the spinner stops.
        a.onRefresh(); // pulled at the top
        idle();
        assertEquals(10, rows(a).size());
        assertEquals("寄件人33", rows(a).get(0).getSender());
        assertFalse(((SwipeRefreshLayout) a.findViewById(R.id.srl_content)).isRefreshing());
        // the default's row, bound again in a row that showed another address, makes no other the default
        row(a, 9);
        // Row 19 exists because binding row 9 loaded page 2; scrolling down and back reuses the
        // row views.
        row(a, 19);
        row(a, 0);
        assertEquals(1, saved("寄件人33").status);
        // Counted on the server: exactly one of this user's addresses is the default.
        assertEquals(1, server.state.addresses.values().stream().filter(x -> x.userId.equals(user().id) && x.status == 1).count());
    }

    @Test
    public void myAddressesDeleteEditAndTickTheDefault() {
        login();
        address("甲", "330000,330100,330106", "西湖路1号", 1);
        address("乙", "310000,310100,310101", "南京路2号", 0);
        // The trailing comma leaves the area id empty, as for a city that has no areas.
        address("丙", "440000,441900,", "东城大道3号", 0);
        listen();
        MyAddsActivity a = start(MyAddsActivity.class);
        idle();
        assertEquals("甲", rows(a).get(0).getSender()); // the default first, then the newest
        assertTrue(((CheckBox) row(a, 0).findViewById(R.id.cb_settingDefaultAdds)).isChecked());

        // After the default come 丙 and 乙, newest first, so row 2 is 乙.
        tap(row(a, 2).findViewById(R.id.tv_delete));
        assertNull(saved("乙"));
        assertEquals(2, rows(a).size());

        // Ticking 丙's box moves the default on the server, and the list puts 丙 first.
        tap(row(a, 1).findViewById(R.id.cb_settingDefaultAdds));
        assertEquals(1, saved("丙").status);
        assertEquals(0, saved("甲").status);
        assertEquals("丙", rows(a).get(0).getSender());
        assertTrue(events.contains("change_default_success"));
        // The app's Api, asked directly, agrees with the screen.
        assertEquals("丙", Api.getDefaultAddressDetail().blockingFirst().getResult().getSender());

        // Row 1 is now 甲, which is no longer the default.
        row(a, 1).findViewById(R.id.tv_editAdds).performClick();
        Intent edit = started(a);
        assertEquals(AddAddsActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("修改地址", edit.getStringExtra("title"));
        // The edit intent is run as a real screen, which loads the address it names.
        AddAddsActivity e = start(AddAddsActivity.class, edit);
        idle();
        assertEquals("甲", text(e, R.id.et_name));
        assertEquals("浙江省杭州市西湖区", text(e, R.id.tv_chooseArea));
        // The box mirrors the status 0 set by the earlier tick.
        assertFalse(((CheckBox) e.findViewById(R.id.cb_defaultAdds)).isChecked());
        type(e, R.id.et_addsDetail, "西湖路9号");
        tap(e, R.id.tv_confirm);
        assertTrue(e.isFinishing());
        State.Address edited = saved("甲");
        // The area ids are kept as loaded; only the detail changed.
        assertEquals("330000,330100,330106", edited.addressId);
        assertEquals("西湖路9号", edited.addressDetail);
        assertEquals(0, edited.status);
        assertEquals(2, rows(a).size());
        assertEquals("西湖路9号", rows(a).get(1).getAddressDetail()); // the list reloaded
    }

    @Test
    public void addAddressValidatesInOrderPicksTheAreaAndSaves() {
        login();
        MyAddsActivity list = start(MyAddsActivity.class);
        tap(list, R.id.tv_addAdds);
        Intent intent = started(list);
        assertEquals("添加新地址", intent.getStringExtra("title"));
        AddAddsActivity a = start(AddAddsActivity.class, intent);

        // Each missing field stops the save with its own toast, checked as name, phone, area,
        // detail.
        tap(a, R.id.tv_confirm);
        assertEquals("请输入姓名", toast());
        type(a, R.id.et_name, "丁");
        tap(a, R.id.tv_confirm);
        assertEquals("请填写的电话", toast());
        type(a, R.id.et_phone, "13600000000");
        type(a, R.id.et_addsDetail, "天河路5号");
        tap(a, R.id.tv_confirm);
        assertEquals("请选择地区", toast());

        // Wheel rows 2, 0, 1 give 浙江省杭州市西湖区.
        pickArea(a, 2, 0, 1);
        assertEquals("浙江省杭州市西湖区", text(a, R.id.tv_chooseArea));
        tap(a, R.id.tv_chooseArea); // the list is kept: the same picker again
        View dialog = areaDialog(a);
        // Turning the province refills the city wheel; row 3 is 广东省.
        turn(dialog, R.id.np_province, 3);
        assertArrayEquals(new String[]{"广州市", "深圳市", "东莞市", "中山市"},
                ((NumberPicker) dialog.findViewById(R.id.np_city)).getDisplayedValues());
        turn(dialog, R.id.np_city, 2); // a city without areas
        // A city without areas still leaves one empty entry in the area wheel.
        assertArrayEquals(new String[]{""}, ((NumberPicker) dialog.findViewById(R.id.np_area)).getDisplayedValues());
        // Cancel closes the picker and keeps the earlier choice.
        tap(dialog.findViewById(R.id.tv_cancel));
        assertNull(areaDialog(a));
        assertEquals("浙江省杭州市西湖区", text(a, R.id.tv_chooseArea));
        // Rows 3, 2, 0 pick 东莞市, so the shown text has no area name.
        pickArea(a, 3, 2, 0);
        assertEquals("广东省东莞市", text(a, R.id.tv_chooseArea));

        // Clearing the detail brings back its toast, and nothing reaches the server.
        type(a, R.id.et_addsDetail, "");
        tap(a, R.id.tv_confirm);
        assertEquals("请输入街道、门牌的详细地址信息", toast());
        assertNull(saved("丁"));

        type(a, R.id.et_addsDetail, "东城大道5号");
        // Ticks the default box, so the address is saved with status 1.
        a.findViewById(R.id.cb_defaultAdds).performClick();
        tap(a, R.id.tv_confirm);
        assertTrue(a.isFinishing());
        State.Address s = saved("丁");
        // The empty area id leaves a trailing comma.
        assertEquals("440000,441900,", s.addressId);
        assertEquals("13600000000", s.phone);
        assertEquals(1, s.status);
        assertEquals("广东省东莞市东城大道5号", // the list heard add_adds_success
                text(row(list, 0), R.id.tv_addsDetail));
    }

    @Test
    public void areaPickerComesBackAfterTheScreenWasKilled() {
        login();
        Intent intent = new Intent().putExtra("title", "添加新地址");
        ActivityController<AddAddsActivity> c = Robolectric.buildActivity(AddAddsActivity.class, intent).setup();
        tap(c.get(), R.id.tv_chooseArea);
        Bundle state = new Bundle();
        // The state is saved, and the screen is torn down, before its bundle is parcelled and read
        // back.
        c.saveInstanceState(state).pause().stop().destroy();
        Parcel parcel = Parcel.obtain(); // the picker's list goes through its arguments, parcelled
        state.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        state = Bundle.CREATOR.createFromParcel(parcel);
        // A bundle read back from a parcel needs the app's class loader before the fragment's
        // state can be rebuilt.
        state.setClassLoader(AddAddsActivity.class.getClassLoader());
        parcel.recycle();

        // setup(state) recreates the screen, and the fragment manager brings the picker back under
        // its tag.
        AddAddsActivity a = Robolectric.buildActivity(AddAddsActivity.class, intent).setup(state).get();
        idle();
        View dialog = areaDialog(a);
        // The restored wheel still holds all five provinces.
        assertEquals(5, ((NumberPicker) dialog.findViewById(R.id.np_province)).getDisplayedValues().length);
        // Province 4 is 海南省; its city 0 and area 1 give 海口市美兰区.
        turn(dialog, R.id.np_province, 4);
        turn(dialog, R.id.np_city, 0);
        turn(dialog, R.id.np_area, 1);
        tap(dialog.findViewById(R.id.tv_confirm));
        assertEquals("海南省海口市美兰区", text(a, R.id.tv_chooseArea));
    }

    @Test
    public void senderPickerReturnsTheTappedAddressWithResultCode1() {
        login();
        address("戊", "310000,310100,310104", "衡山路6号", 0);
        address("己", "330000,330200,330212", "鄞州大道7号", 1);
        MyAddsForSendActivity a = start(MyAddsForSendActivity.class);
        idle();
        // 己 is the default and is listed first, so 戊 is row 1.
        assertEquals("上海市上海市徐汇区衡山路6号",
                text(row(a, 1), R.id.tv_addsDetail));
        row(a, 1).findViewById(R.id.tv_useAdds).performClick();
        assertTrue(a.isFinishing());
        // The picker finishes with result code 1 and splits the chosen address into extras.
        assertEquals(1, shadowOf(a).getResultCode());
        Intent r = shadowOf(a).getResultIntent();
        assertEquals("上海市上海市徐汇区衡山路6号", r.getStringExtra("sendAddress"));
        assertEquals("13700000000", r.getStringExtra("sendPhone"));
        assertEquals("戊", r.getStringExtra("sendName"));
        // mailAddress carries the area ids, and mailAddressDetail carries the street.
        assertEquals("310000,310100,310104", r.getStringExtra("mailAddress"));
        assertEquals("衡山路6号", r.getStringExtra("mailAddressDetail"));
    }

    @Test
    public void receiverFromHistoryWithResultCode1() {
        login();
        // Status 2 marks a receiver from history; 辛, an own address with status 0, must stay out
        // of this list.
        address("庚", "460000,460400,", "那大镇8号", 2);
        address("辛", "110000,110100,110101", "自己的地址", 0);
        ReceiveAddsActivity a = start(ReceiveAddsActivity.class);
        idle();
        // Only 庚 is listed.
        assertEquals(1, ((RecyclerView) a.findViewById(R.id.rv_content)).getAdapter().getItemCount());
        // Tapping a history row answers with result code 1 and the receiver's fields.
        row(a, 0).findViewById(R.id.ll_historyAdds).performClick();
        assertTrue(a.isFinishing());
        assertEquals(1, shadowOf(a).getResultCode());
        Intent r = shadowOf(a).getResultIntent();
        assertEquals("海南省儋州市那大镇8号", r.getStringExtra("receiveAddress"));
        assertEquals("庚", r.getStringExtra("receiveName"));
        assertEquals("13700000000", r.getStringExtra("receivePhone"));
        assertEquals("460000,460400,", r.getStringExtra("collectAddress"));
        assertEquals("那大镇8号", r.getStringExtra("collectAddressDetail"));
    }

    @Test
    public void newReceiverValidatesInOrderAndIsSavedWithStatus2() {
        login();
        ReceiveAddsActivity a = start(ReceiveAddsActivity.class);
        idle();
        // The toasts are gathered and compared at once, so the order of the checks is asserted as
        // a whole.
        List<String> toasts = new ArrayList<>();
        tap(a, R.id.tv_commit);
        toasts.add(toast());
        type(a, R.id.et_receiveName, "壬");
        tap(a, R.id.tv_commit);
        toasts.add(toast());
        type(a, R.id.et_receivePhone, "13500000000");
        tap(a, R.id.tv_commit);
        toasts.add(toast());
        // Rows 1, 0, 2 give 上海市上海市浦东新区, area ids 310000,310100,310115.
        pickArea(a, 1, 0, 2);
        tap(a, R.id.tv_commit);
        toasts.add(toast());
        assertEquals(Arrays.asList("请输入姓名", "请填写的电话", "请选择地区", "请输入街道、门牌的详细地址信息"), toasts);
        assertFalse(a.isFinishing());

        type(a, R.id.et_addsDetail, "世纪大道9号");
        tap(a, R.id.tv_commit);
        assertTrue(a.isFinishing());
        // A newly typed receiver answers with result code 2, while one from history answers with
        // 1.
        assertEquals(2, shadowOf(a).getResultCode());
        Intent r = shadowOf(a).getResultIntent();
        assertEquals("上海市上海市浦东新区世纪大道9号", r.getStringExtra("receiveAddress"));
        assertEquals("壬", r.getStringExtra("receiveName"));
        assertEquals("13500000000", r.getStringExtra("receivePhone"));
        assertEquals("310000,310100,310115", r.getStringExtra("collectAddress"));
        assertEquals("世纪大道9号", r.getStringExtra("collectAddressDetail"));
        State.Address s = saved("壬");
        // Stored with status 2: Api.addressList(1, 0) returns none, and the history list has it
        // first.
        assertEquals(2, s.status);
        assertEquals("310000,310100,310115", s.addressId);
        assertEquals(0, Api.addressList(1, 0).blockingFirst().getResult().getData().size());
        assertEquals("壬", Api.addressHistoryList().blockingFirst().getResult().get(0).getSender());
    }

    @Test
    public void failedAnswersAreShownAndKeepTheScreen() {
        // Started before any login, so the list request is refused, the server's message is
        // toasted and no row is added.
        MyAddsActivity list = start(MyAddsActivity.class); // no user: 401
        idle();
        assertEquals("请先登录", toast());
        assertTrue(rows(list).isEmpty());

        login();
        address("癸", "110000,110100,110108", "中关村1号", 0);
        // The id makes the edit screen load this address.
        String id = saved("癸").id;
        AddAddsActivity a = start(AddAddsActivity.class, new Intent().putExtra("title", "修改地址").putExtra("id", id));
        idle();
        server.state.addresses.remove(id); // deleted elsewhere meanwhile
        // Saving an address the server no longer has shows the server's message and keeps the form
        // open.
        tap(a, R.id.tv_confirm);
        assertEquals("地址不存在", toast());
        assertFalse(a.isFinishing());
    }
}
