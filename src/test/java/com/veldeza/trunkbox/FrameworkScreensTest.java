/*
 * Robolectric tests for the pickup-time, coupon list, leave-message and two dialog-style screens,
 * run against the in-process test `server`, also check the shared request handling: the loading
 * dialog, a 401 answer sending the user to login, the network and HTTP error toasts, and list
 * paging with pull-to-refresh. The pickup test first pins the wall-clock hour so that its expected
 * slot counts match what the screen built. The failure tests point the `trunkbox.baseUrl` system
 * property at a closed port or an unknown path. Each of them restores the property in a `finally`
 * block so that later tests reach the real server again.
 */
package com.veldeza.trunkbox;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;

import com.veldeza.trunkbox.mvp.Api;
import com.veldeza.trunkbox.ui.CheckInvoiceActivity;
import com.veldeza.trunkbox.ui.CouponListActivity;
import com.veldeza.trunkbox.ui.LeaveMsgActivity;
import com.veldeza.trunkbox.ui.LoginActivity;
import com.veldeza.trunkbox.ui.NoOpenActivity;
import com.veldeza.trunkbox.ui.PickupTimeActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.net.ServerSocket;
import java.text.SimpleDateFormat;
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

    /**
     * Formats the date `offset` days from now as yyyy-MM-dd, for example 1 for tomorrow's date;
     * the pickup result extras start with this same form.
     */
    private static String day(int offset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, offset);
        // A fixed locale keeps the formatted text independent of the JVM's default locale.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(c.getTime());
    }

    /**
     * The current hour of the day, 0 to 23, in the default time zone.
     */
    private static int hour() {
        return Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    }

    /**
     * Set by `startPickup` and read by the assertions that follow, so they describe the same
     * moment the screen saw when it built its slots.
     */
    private int h;
    private String today, tomorrow;

    /** Starts the screen, again if the hour turned meanwhile; notes the hour and the days it saw. */
    private PickupTimeActivity startPickup() {
        PickupTimeActivity a;
        // If the hour changes between reading `h` and starting the screen, the screen may have
        // built its slots for a different hour than the test expects, so it starts again until the
        // hour read after the start equals the one read before it.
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
        // Today lists one row for the current hour and one for each later hour: at h = 14 that is
        // 10 rows, "一小时内" and then 15:00~16:00 through 23:00~24:00.
        assertEquals(24 - h, rvToday.getAdapter().getItemCount());
        assertEquals("一小时内", text(row(rvToday, 0), R.id.tv_objectType));
        // At h = 23 the only row is the first, so rows 1 and 23 - h would not exist.
        if (h < 23) {
            assertEquals(String.format(Locale.CHINA, "%02d:00~%02d:00", h + 1, h + 2),
                    text(row(rvToday, 1), R.id.tv_objectType));
            // Row 23 - h is the last one, for example row 9 at h = 14.
            assertEquals("23:00~24:00", text(row(rvToday, 23 - h), R.id.tv_objectType));
        }

        tap(a, R.id.rb_tomorrow);
        assertEquals(View.GONE, rvToday.getVisibility());
        assertEquals(View.VISIBLE, rvTomorrow.getVisibility());
        // Tomorrow always has all 24 hours, starting from midnight.
        assertEquals(24, rvTomorrow.getAdapter().getItemCount());
        assertEquals("00:00~01:00", text(row(rvTomorrow, 0), R.id.tv_objectType));
        assertEquals("23:00~24:00", text(row(rvTomorrow, 23), R.id.tv_objectType));
        tap(a, R.id.rb_today);
        assertEquals(View.VISIBLE, rvToday.getVisibility());
        assertEquals(View.GONE, rvTomorrow.getVisibility());
        tap(a, R.id.rb_tomorrow);
        // Tapping row 2 of tomorrow (02:00~03:00) finishes the screen with result code 3 and full
        // date-time bounds with seconds.
        row(rvTomorrow, 2).performClick();
        assertTrue(a.isFinishing());
        assertEquals(3, shadowOf(a).getResultCode());
        Intent result = shadowOf(a).getResultIntent();
        assertEquals("02:00~03:00", result.getStringExtra("hours"));
        assertEquals(tomorrow + " 02:00:00", result.getStringExtra("pickUpStartTime"));
        assertEquals(tomorrow + " 03:00:00", result.getStringExtra("pickUpEndTime"));

        // today's first slot runs from now to the next full hour; the close icon returns nothing
        a = startPickup();
        row(a.findViewById(R.id.rv_todayHour), 0).performClick();
        result = shadowOf(a).getResultIntent();
        assertEquals(3, shadowOf(a).getResultCode());
        assertEquals("一小时内", result.getStringExtra("hours"));
        assertTrue(result.getStringExtra("pickUpStartTime").startsWith(today + " "));
        // The end is the next full hour; "0?" lets hours below 10 match with or without a leading
        // zero, so at h = 8 this accepts "09:00:00".
        assertTrue(result.getStringExtra("pickUpEndTime").matches(today + " 0?" + (h + 1) + ":00:00"));
        // A plain start is enough here, because closing the screen does not depend on the hour.
        a = start(PickupTimeActivity.class);
        tap(a, R.id.iv_finish);
        assertTrue(a.isFinishing());
        // Closing sets no result intent, so the caller receives nothing.
        assertNull(shadowOf(a).getResultIntent());
    }

    @Test
    public void couponListShowsTheUsersCoupons() {
        login();
        CouponListActivity a = start(CouponListActivity.class);
        idle();
        assertEquals("优惠券", text(a, R.id.title));
        RecyclerView rv = a.findViewById(R.id.rv_content);
        // A freshly logged-in user has exactly the one welcome coupon.
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals("新人专享券", text(row(rv, 0), R.id.tv_couponType));
        assertEquals("10元代金券", text(row(rv, 0), R.id.tv_couponDiscount));
        assertEquals("使用期限：" + welcome().endTime, text(row(rv, 0), R.id.tv_couponEndTime));
        // The row background tells coupon kinds and states apart; an unused welcome coupon uses
        // `beijing1`.
        assertEquals(R.drawable.beijing1, shadowOf(row(rv, 0).getBackground()).getCreatedFromResId());
        assertFalse(((SwipeRefreshLayout) a.findViewById(R.id.srl_content)).isRefreshing());
    }

    /** The coupon the user got at first login. */
    private static State.Coupon welcome() {
        // Scans every coupon for the one with type code 0 that belongs to the current user;
        // returns null if there is none.
        for (State.Coupon c : server.state.coupons.values()) {
            if (c.kind.couponTypeCode == 0 && c.userId.equals(user().id)) return c;
        }
        return null;
    }

    /** Pulls the list down: the screen's refresh listener. */
    private static void refresh(Activity a) {
        // Reads the private listener field of the support-library SwipeRefreshLayout and calls it
        // directly in place of a drag gesture; `idle` then lets the request and the list update
        // run.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(a.findViewById(R.id.srl_content), "mListener")
                .onRefresh();
        idle();
    }

    @Test
    public void couponListPagesToTheEndAndRefreshes() {
        login();
        // a delivered order gives a coupon; the first order is paid with the welcome coupon
        for (int i = 0; i < 10; i++) {
            String id = order(3);
            // `blockingFirst` waits for the pay call's answer, so the welcome coupon is already
            // used before the list loads.
            if (i == 0) assertTrue(Api.orderPayUrl(id, "2", welcome().id).blockingFirst().isSuccess());
            server.state.paid(id);
            server.deliver(id);
        }
        CouponListActivity a = start(CouponListActivity.class);
        idle();
        RecyclerView rv = a.findViewById(R.id.rv_content);
        // The first page holds 10 coupons.
        assertEquals(10, rv.getAdapter().getItemCount());
        assertEquals("完单返券", text(row(rv, 0), R.id.tv_couponType));
        assertEquals(R.drawable.beijing4, shadowOf(row(rv, 0).getBackground()).getCreatedFromResId());
        nextPageFails(rv);
        // the last row asks for page 2 (the used welcome coupon, grey); then page 3 is empty: the end
        row(rv, 9);
        // Page 2 adds the single remaining coupon: 10 + 1 = 11.
        assertEquals(11, rv.getAdapter().getItemCount());
        assertEquals("新人专享券", text(row(rv, 10), R.id.tv_couponType));
        // A used coupon is drawn with `beijing3`.
        assertEquals(R.drawable.beijing3, shadowOf(row(rv, 10).getBackground()).getCreatedFromResId());
        // Scrolling away and binding the last row again must not request another page, because the
        // empty page 3 ended paging; the count stays 11.
        rv.scrollToPosition(0);
        idle();
        row(rv, 10);
        assertEquals(11, rv.getAdapter().getItemCount());

        // a refresh starts again from page 1; with the last row in view, page 2 follows at once
        refresh(a);
        // The last row was still in view, so page 2 followed the fresh page 1 at once: 11 again.
        assertEquals(11, rv.getAdapter().getItemCount());
        assertEquals("完单返券", text(row(rv, 0), R.id.tv_couponType));
        refresh(a);
        // With the first row in view after the previous check, this refresh loads only page 1: 10
        // coupons.
        assertEquals(10, rv.getAdapter().getItemCount());
        assertEquals("完单返券", text(row(rv, 0), R.id.tv_couponType));
        // Binding the last row brings page 2 back, for 11 in all.
        row(rv, 9);
        assertEquals(11, rv.getAdapter().getItemCount());
        assertFalse(((SwipeRefreshLayout) a.findViewById(R.id.srl_content)).isRefreshing());
    }

    @Test
    public void couponListShowsEmptyLayoutOn401AndToastsErrors() throws Exception {
        // no userkey: 401, its message, empty_layout
        CouponListActivity a = start(CouponListActivity.class);
        idle();
        assertEquals("请先登录", toast());
        // The list holds only the empty-layout row with its text.
        assertEquals("暂无数据|", texts(a.findViewById(R.id.rv_content)));
        assertFalse(((SwipeRefreshLayout) a.findViewById(R.id.srl_content)).isRefreshing());

        // no server: the network toast, and the refresh indicator goes off
        String url = System.getProperty("trunkbox.baseUrl");
        // Nothing listens on this port, so the connection fails.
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

    /**
     * Port 0 makes the OS pick a free port; the socket is closed when the try block ends, and only
     * the number is returned.
     */
    private static int closedPort() throws Exception {
        try (ServerSocket s = new ServerSocket(0)) {
            return s.getLocalPort();
        }
    }

    /** MySubscriber through a screen that uses it: loading dialog, 401 opens login, error toasts. */
    @Test
    public void mySubscriberShowsLoadingAnd401OpensLogin() throws Exception {
        // No user is logged in yet, so the commit below receives a 401.
        LeaveMsgActivity a = start(LeaveMsgActivity.class);
        type(a, R.id.et_originalPhone, "13800000000");
        type(a, R.id.et_newPhone, "13800000001");
        tap(a, R.id.tv_commit);
        // The request's subscriber created this loading dialog when the commit was tapped.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertEquals(a.getString(R.string.info_loading), text(loading.getWindow().getDecorView(), R.id.id_tv_loadingmsg));
        // The dialog is dismissed once the 401 answer has arrived.
        assertFalse(loading.isShowing());
        // The 401 opens login, but the screen itself stays open.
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
            // The HTTP failure shows the general "网络错误" toast rather than the network one, and
            // again the dialog is closed.
            assertEquals("网络错误", toast());
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            assertFalse(a.isFinishing());
        } finally {
            System.setProperty("trunkbox.baseUrl", url);
        }
    }

    @Test
    public void dialogScreensOpenAndNoOpenCloses() {
        // Both screens use a dialog-style, floating window; only the no-open screen is checked for
        // centering and for its close icon.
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
