package com.veldeza.trunkbox;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.veldeza.trunkbox.mvp.Api;
import com.veldeza.trunkbox.ui.CheckInvoiceActivity;
import com.veldeza.trunkbox.ui.CouponListActivity;
import com.veldeza.trunkbox.ui.LeaveMsgActivity;
import com.veldeza.trunkbox.ui.LoginActivity;
import com.veldeza.trunkbox.ui.NoOpenActivity;
import com.veldeza.trunkbox.ui.PickupTimeActivity;
import com.veldeza.trunkbox.utils.SPUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.net.ServerSocket;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.Locale;

import trunkbox.server.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Pickup time, coupons, the two dialog screens, and the framework rules under them (MySubscriber's
 * loading dialog and error toasts, the 401 answer, paging).
 */
public class FrameworkScreensTest extends AppTestCase {

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    /** The text of the view with that id in the list's row at that position (laid out). */
    private static String row(RecyclerView rv, int position, int id) {
        rv.scrollToPosition(position);
        idle();
        View view = rv.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
        return ((TextView) view).getText().toString();
    }

    private static String day(int offset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, offset);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(c.getTime());
    }

    private static int hour() {
        return Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    }

    private int h;
    private String today, tomorrow;

    /** Starts the screen, again if the hour turned meanwhile; notes the hour and the days it saw. */
    private PickupTimeActivity startPickup() {
        PickupTimeActivity a;
        do {
            h = hour();
            today = day(0);
            tomorrow = day(1);
            a = start(PickupTimeActivity.class);
        } while (h != hour());
        return a;
    }

    @Test
    public void pickupTimeListsTodayAndTomorrowAndReturnsTheSlot() {
        PickupTimeActivity a = startPickup();
        RecyclerView rvToday = a.findViewById(R.id.rv_todayHour), rvTomorrow = a.findViewById(R.id.rv_tomorrowHour);
        assertEquals(View.VISIBLE, rvToday.getVisibility());
        assertEquals(View.GONE, rvTomorrow.getVisibility());
        assertEquals(24 - h, rvToday.getAdapter().getItemCount());
        assertEquals("一小时内", row(rvToday, 0, R.id.tv_objectType));
        if (h < 23) {
            assertEquals(String.format(Locale.CHINA, "%02d:00~%02d:00", h + 1, h + 2),
                    row(rvToday, 1, R.id.tv_objectType));
            assertEquals("23:00~24:00", row(rvToday, 23 - h, R.id.tv_objectType));
        }

        tap(a, R.id.rb_tomorrow);
        assertEquals(View.GONE, rvToday.getVisibility());
        assertEquals(View.VISIBLE, rvTomorrow.getVisibility());
        assertEquals(24, rvTomorrow.getAdapter().getItemCount());
        assertEquals("00:00~01:00", row(rvTomorrow, 0, R.id.tv_objectType));
        assertEquals("23:00~24:00", row(rvTomorrow, 23, R.id.tv_objectType));
        tap(a, R.id.rb_today);
        assertEquals(View.VISIBLE, rvToday.getVisibility());
        assertEquals(View.GONE, rvTomorrow.getVisibility());
        tap(a, R.id.rb_tomorrow);
        rvTomorrow.scrollToPosition(0);
        idle();
        rvTomorrow.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertTrue(a.isFinishing());
        assertEquals(3, shadowOf(a).getResultCode());
        Intent result = shadowOf(a).getResultIntent();
        assertEquals("02:00~03:00", result.getStringExtra("hours"));
        assertEquals(tomorrow + " 02:00:00", result.getStringExtra("pickUpStartTime"));
        assertEquals(tomorrow + " 03:00:00", result.getStringExtra("pickUpEndTime"));

        // today's first slot runs from now to the next full hour; the close icon returns nothing
        a = startPickup();
        ((RecyclerView) a.findViewById(R.id.rv_todayHour)).findViewHolderForAdapterPosition(0).itemView.performClick();
        result = shadowOf(a).getResultIntent();
        assertEquals(3, shadowOf(a).getResultCode());
        assertEquals("一小时内", result.getStringExtra("hours"));
        assertTrue(result.getStringExtra("pickUpStartTime").startsWith(today + " "));
        assertTrue(result.getStringExtra("pickUpEndTime").matches(today + " 0?" + (h + 1) + ":00:00"));
        a = start(PickupTimeActivity.class);
        tap(a, R.id.iv_finish);
        assertTrue(a.isFinishing());
        assertNull(shadowOf(a).getResultIntent());
    }

    @Test
    public void couponListShowsTheUsersCoupons() {
        login(); // another user, whose coupon must not show
        String phone = login();
        CouponListActivity a = start(CouponListActivity.class);
        idle();
        assertEquals("优惠券", ((TextView) a.findViewById(R.id.title)).getText().toString());
        RecyclerView rv = a.findViewById(R.id.rv_content);
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals("新人专享券", row(rv, 0, R.id.tv_couponType));
        assertEquals("10元代金券", row(rv, 0, R.id.tv_couponDiscount));
        assertEquals("使用期限：" + welcome(phone).endTime, row(rv, 0, R.id.tv_couponEndTime));
        assertEquals(R.drawable.beijing1, shadowOf(rv.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.ll_couponBg).getBackground()).getCreatedFromResId());
        assertFalse(((SwipeRefreshLayout) a.findViewById(R.id.srl_content)).isRefreshing());

        // signing in again gives no second welcome coupon
        Api.getSmsCode(phone).blockingFirst();
        SPUtils.putSp("userkey", Api.loginRegisterUrl(phone, server.smsCode(phone), "test").blockingFirst()
                .getResult().getUserkey());
        refresh(a);
        assertEquals(1, rv.getAdapter().getItemCount());
    }

    /** The coupon the user got at first login. */
    private static State.Coupon welcome(String phone) {
        for (State.Coupon c : server.state.coupons.values()) {
            if (c.kind.couponTypeCode == 0 && server.state.users.get(c.userId).phone.equals(phone)) return c;
        }
        return null;
    }

    /** A delivered order gives a coupon: makes n of them for the signed-in user; the first pays with couponId. */
    private static void deliverOrders(String phone, int n, String couponId) {
        for (int i = 0; i < n; i++) {
            Api.createOrder("1", day(1) + " 10:00:00", day(1) + " 11:00:00", "", 0, "1",
                    "{\"mailName\":\"张三\",\"mailPhone\":\"" + phone + "\",\"mailAddress\":\"110000,110100,110101\","
                            + "\"mailAddressDetail\":\"一号\",\"collectName\":\"李四\",\"collectPhone\":\"13911112222\","
                            + "\"collectAddress\":\"110000,110100,110105\",\"collectAddressDetail\":\"二号\"}").blockingFirst();
            String id = null;
            for (State.Order o : server.state.orders.values()) {
                if (o.status == 1 && server.state.users.get(o.userId).phone.equals(phone)) id = o.id;
            }
            server.accept(id);
            server.pickUp(id, "20");
            if (i == 0 && couponId != null) {
                assertTrue(Api.orderPayUrl(id, "2", couponId).blockingFirst().isSuccess());
            }
            server.state.paid(id);
            server.deliver(id);
        }
    }

    /** Pulls the list down: the screen's refresh listener. */
    private static void refresh(Activity a) {
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(a.findViewById(R.id.srl_content), "mListener")
                .onRefresh();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @Test
    public void couponListPagesToTheEndAndRefreshes() {
        String phone = login();
        deliverOrders(phone, 10, welcome(phone).id);
        CouponListActivity a = start(CouponListActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        RecyclerView rv = a.findViewById(R.id.rv_content);
        assertEquals(10, rv.getAdapter().getItemCount());
        assertEquals("完单返券", row(rv, 0, R.id.tv_couponType));
        assertEquals(R.drawable.beijing4, shadowOf(rv.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.ll_couponBg).getBackground()).getCreatedFromResId());
        // the last row asks for page 2 (the used welcome coupon, grey); then page 3 is empty: the end
        row(rv, 9, R.id.tv_couponType);
        assertEquals(11, rv.getAdapter().getItemCount());
        assertEquals("新人专享券", row(rv, 10, R.id.tv_couponType));
        assertEquals(R.drawable.beijing3, shadowOf(rv.findViewHolderForAdapterPosition(10).itemView
                .findViewById(R.id.ll_couponBg).getBackground()).getCreatedFromResId());
        rv.scrollToPosition(0);
        idle();
        row(rv, 10, R.id.tv_couponType);
        assertEquals(11, rv.getAdapter().getItemCount());

        // a refresh starts again from page 1; with the last row in view, page 2 follows at once
        refresh(a);
        assertEquals(11, rv.getAdapter().getItemCount());
        assertEquals("完单返券", row(rv, 0, R.id.tv_couponType));
        refresh(a);
        assertEquals(10, rv.getAdapter().getItemCount());
        assertEquals("完单返券", row(rv, 0, R.id.tv_couponType));
        row(rv, 9, R.id.tv_couponType);
        assertEquals(11, rv.getAdapter().getItemCount());
        assertFalse(((SwipeRefreshLayout) a.findViewById(R.id.srl_content)).isRefreshing());
    }

    @Test
    public void couponListShowsEmptyLayoutOn401AndToastsErrors() throws Exception {
        // no userkey, then one the server does not know: 401, its message, empty_layout
        CouponListActivity a = start(CouponListActivity.class);
        idle();
        assertEquals("请先登录", toast());
        RecyclerView rv = a.findViewById(R.id.rv_content);
        assertEquals(1, rv.getChildCount());
        ViewGroup empty = (ViewGroup) ((ViewGroup) rv.getChildAt(0)).getChildAt(0);
        assertEquals("暂无数据", ((TextView) empty.getChildAt(0)).getText().toString());
        SPUtils.putSp("userkey", "nobody");
        refresh(a);
        assertEquals("请先登录", toast());
        assertEquals(1, rv.getChildCount());
        assertFalse(((SwipeRefreshLayout) a.findViewById(R.id.srl_content)).isRefreshing());

        // no server: the network toast, and the refresh indicator goes off
        String url = System.getProperty("trunkbox.baseUrl");
        System.setProperty("trunkbox.baseUrl", "http://127.0.0.1:" + closedPort() + "/");
        try {
            a = start(CouponListActivity.class);
            idle();
            assertEquals("网络中断，请检查您的网络状态", toast());
            assertFalse(((SwipeRefreshLayout) a.findViewById(R.id.srl_content)).isRefreshing());
        } finally {
            System.setProperty("trunkbox.baseUrl", url);
        }
    }

    private static int closedPort() throws Exception {
        try (ServerSocket s = new ServerSocket(0)) {
            return s.getLocalPort();
        }
    }

    /** MySubscriber through a screen that uses it: loading dialog, 401 opens login, error toasts. */
    @Test
    public void mySubscriberShowsLoadingAnd401OpensLogin() throws Exception {
        LeaveMsgActivity a = start(LeaveMsgActivity.class);
        ((EditText) a.findViewById(R.id.et_originalPhone)).setText("13800000000");
        ((EditText) a.findViewById(R.id.et_newPhone)).setText("13800000001");
        tap(a, R.id.tv_commit);
        Dialog loading = ShadowDialog.getLatestDialog();
        assertEquals(a.getString(R.string.info_loading),
                ((TextView) loading.findViewById(R.id.id_tv_loadingmsg)).getText().toString());
        assertFalse(loading.isShowing());
        assertEquals(LoginActivity.class.getName(), started(a).getComponent().getClassName());
        assertFalse(a.isFinishing());

        login();
        String url = System.getProperty("trunkbox.baseUrl");
        try {
            System.setProperty("trunkbox.baseUrl", "http://127.0.0.1:" + closedPort() + "/");
            tap(a, R.id.tv_commit);
            assertEquals("网络中断，请检查您的网络状态", toast());
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            // an HTTP failure (no such call) is a plain network error
            System.setProperty("trunkbox.baseUrl", url + "none/");
            tap(a, R.id.tv_commit);
            assertEquals("网络错误", toast());
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            assertFalse(a.isFinishing());
        } finally {
            System.setProperty("trunkbox.baseUrl", url);
        }
    }

    @Test
    public void dialogScreensOpenAndNoOpenCloses() {
        CheckInvoiceActivity c = start(CheckInvoiceActivity.class);
        assertTrue(c.getWindow().isFloating());
        assertFalse(c.isFinishing());
        NoOpenActivity n = start(NoOpenActivity.class);
        assertTrue(n.getWindow().isFloating());
        assertEquals(Gravity.CENTER, n.getWindow().getAttributes().gravity);
        tap(n, R.id.iv_finish);
        assertTrue(n.isFinishing());
    }
}
