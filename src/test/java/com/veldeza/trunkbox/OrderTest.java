/*
 * Robolectric tests cover the order screens: the five-tab list, the detail, and the cancel, pay,
 * live-track, evaluate and complaint screens, checked against the order the test server stores.
 * Orders are made in a given status with order(n) and screens are opened with an orderId extra.
 * Which controls a row or a detail shows is compared as one string: the entry names of the visible
 * ids in ROW or DETAIL, taken in array order. Several tests keep the list and the detail open
 * while acting in a third screen, to show that both react without being restarted.
 */
package com.veldeza.trunkbox;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.Marker;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.veldeza.trunkbox.mvp.model.OrderListBean;
import com.veldeza.trunkbox.ui.ComplaintsActivity;
import com.veldeza.trunkbox.ui.EvaluateDriversActivity;
import com.veldeza.trunkbox.ui.MapActivity;
import com.veldeza.trunkbox.ui.OrderActivity;
import com.veldeza.trunkbox.ui.OrderCancelActivity;
import com.veldeza.trunkbox.ui.OrderContentFragment;
import com.veldeza.trunkbox.ui.OrderDetailActivity;
import com.veldeza.trunkbox.ui.PayActivity;
import com.veldeza.trunkbox.utils.SPUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import trunkbox.server.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Orders: the five tabs, detail, cancel, pay, live track, evaluate, complaint, calling the driver. */
public class OrderTest extends AppTestCase {

    /**
     * The order matters: shown walks this array in sequence, so expected strings must name the
     * views in this same order.
     */
    static final int[] ROW = {R.id.ll_waitingAcceptOrder, R.id.ll_waitingTakeOrder, R.id.ll_actuallyPrice,
            R.id.ll_driverMsg, R.id.tv_orderTime, R.id.tv_receipt_time, R.id.tv_take_time, R.id.tv_collect_time,
            R.id.tv_cancelOrder, R.id.tv_confirmAndPay, R.id.tv_realTimeTrajectory, R.id.tv_complaint,
            R.id.tv_isComplaint, R.id.tv_evaluate, R.id.tv_isEvaluate};
    /**
     * Same rule as ROW, for the detail screen: entries appear in this order in the expected
     * strings.
     */
    static final int[] DETAIL = {R.id.tv_status, R.id.ll_shouldPayPrice1, R.id.ll_shouldPayPrice2, R.id.tv_payStatus,
            R.id.tv_driverMsg, R.id.tv_orderTime, R.id.tv_receipt_time, R.id.tv_take_time, R.id.tv_collect_time,
            R.id.tv_contactDriver, R.id.tv_complaint, R.id.tv_cancelOrder, R.id.tv_confirmAndPay,
            R.id.tv_realTimeTrajectory, R.id.tv_evaluate};

    /**
     * Reads the server's own record for the order on each call, so a check made after a later tap
     * sees the updated fields.
     */
    static State.Order stored(String id) {
        return server.state.orders.get(id);
    }

    /** Starts the screen with extras orderId and, if given, type. */
    static <A extends Activity> A open(Class<A> cls, String orderId, Integer... type) {
        Intent intent = new Intent().putExtra("orderId", orderId);
        if (type.length > 0) intent.putExtra("type", type[0]);
        A a = start(cls, intent);
        // Lets the screen's first load from the server finish before the caller reads it.
        idle();
        return a;
    }

    static ShadowApplication app() {
        return shadowOf(RuntimeEnvironment.getApplication());
    }

    static OrderContentFragment tab(OrderActivity a, int i) {
        ViewPager pager = a.findViewById(R.id.vp_essence);
        return (OrderContentFragment) ((FragmentPagerAdapter) pager.getAdapter()).getItem(i);
    }

    /**
     * On the order list the tab picks the fragment's recycler; the other screens have a single
     * rv_content, and the tab is ignored.
     */
    static RecyclerView list(Activity a, int tab) {
        return a instanceof OrderActivity ? tab((OrderActivity) a, tab).getView().findViewById(R.id.rv_content)
                : a.findViewById(R.id.rv_content);
    }

    static View row(Activity a, int tab, int position) {
        return row(list(a, tab), position);
    }

    /** The entry names of those of the views that show. */
    static String shown(View root, int[] ids) {
        StringBuilder sb = new StringBuilder();
        for (int id : ids) {
            if (root.findViewById(id).getVisibility() == View.VISIBLE) {
                sb.append(sb.length() == 0 ? "" : " ").append(root.getResources().getResourceEntryName(id));
            }
        }
        return sb.toString();
    }

    /** The showing confirm dialog (ForAllCustomDialog), or null. */
    static Dialog confirmDialog() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.tv_positive) != null) return d;
        }
        return null;
    }

    @Test
    public void eachTabShowsItsStatusWithItsViewsAndARowOpensTheDetail() {
        login();
        String[] ids = new String[6];
        // ids is indexed by status and slot 0 stays empty, so the order for tab s-1 is ids[s].
        for (int s = 1; s <= 5; s++) ids[s] = order(s);
        OrderActivity a = start(OrderActivity.class);
        idle();
        // Indexed by status like ids: each string lists the ROW entries a row of that status
        // shows.
        String[] views = {"", "ll_waitingAcceptOrder tv_orderTime tv_cancelOrder",
                "ll_waitingTakeOrder ll_driverMsg tv_receipt_time tv_cancelOrder",
                "ll_actuallyPrice ll_driverMsg tv_take_time tv_confirmAndPay",
                "ll_actuallyPrice ll_driverMsg tv_take_time tv_realTimeTrajectory",
                "ll_actuallyPrice ll_driverMsg tv_collect_time tv_complaint tv_evaluate"};
        String[] status = {"", "待接单", "待取件", "配送中", "配送中", "已送达"};
        for (int s = 1; s <= 5; s++) {
            assertEquals(1, list(a, s - 1).getAdapter().getItemCount());
            View row = row(a, s - 1, 0);
            assertEquals(views[s], shown(row, ROW));
            assertEquals(status[s], text(row, R.id.tv_orderStatus));
            assertEquals("订单号：" + stored(ids[s]).orderNum, text(row, R.id.tv_orderNumber));
            // Reads every text under the row's grandparent of tv_mailCity: the sender city and
            // name, then the receiver city and name.
            assertEquals("北京市|张三|上海市|李四|", texts((View) row.findViewById(R.id.tv_mailCity).getParent().getParent()));
        }
        assertEquals(stored(ids[2]).driver.nick_name, text(row(a, 1, 0), R.id.tv_nick_name));
        // The status 3 row shows the price to pay, 25.00.
        assertEquals("25.00", text(row(a, 2, 0), R.id.tv_shouldPayPrice3));

        // A click on the status 3 row opens the detail with that order's id and type 3.
        row(a, 2, 0).performClick();
        Intent detail = started(a);
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(ids[3], detail.getStringExtra("orderId"));
        assertEquals(3, detail.getIntExtra("type", -1));
    }

    @Test
    public void listShowsEmptyViewRefreshesPagesToTheEndAndToastsAFailedAnswer() {
        login();
        OrderActivity a = start(OrderActivity.class);
        idle();
        // An empty tab shows one empty-view row with the no-data text.
        assertEquals("暂无数据|", texts(row(a, 0, 0)));

        List<String> ids = new ArrayList<>();
        // add(0, ...) puts each newer id first, so ids ends newest first: 12 orders make a page of
        // 10 and one of 2.
        for (int i = 0; i < 12; i++) ids.add(0, order(1));
        tab(a, 0).onRefresh();
        idle();
        RecyclerView rv = list(a, 0);
        assertEquals(10, rv.getAdapter().getItemCount());
        // The next page request is made to fail, so the scrolls below must also ask for it again.
        nextPageFails(rv);
        for (int round = 0; round < 3; round++) {
            rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
            idle();
        }
        List<String> shown = new ArrayList<>();
        for (Object o : ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData()) {
            shown.add(((OrderListBean.DataBean) o).getId());
        }
        // Equal in order means newest first, with no gap or duplicate where page one ends and page
        // two starts.
        assertEquals(ids, shown);

        // An unknown userkey makes the server refuse; the list keeps its 12 rows and only a toast
        // shows.
        SPUtils.putSp("userkey", "unknown");
        tab(a, 0).onRefresh();
        idle();
        assertEquals("请先登录", toast());
        assertEquals(12, rv.getAdapter().getItemCount());
    }

    @Test
    public void detailShowsItsFieldsAndTheViewsOfItsTypeAndOpensEachScreen() {
        login();
        String[] views = {"", "tv_status ll_shouldPayPrice1 tv_orderTime tv_cancelOrder",
                "ll_shouldPayPrice1 tv_driverMsg tv_orderTime tv_receipt_time tv_contactDriver tv_cancelOrder",
                "ll_shouldPayPrice2 tv_driverMsg tv_orderTime tv_receipt_time tv_take_time tv_confirmAndPay",
                "ll_shouldPayPrice2 tv_payStatus tv_driverMsg tv_orderTime tv_receipt_time tv_take_time "
                        + "tv_contactDriver tv_realTimeTrajectory",
                "ll_shouldPayPrice2 tv_payStatus tv_driverMsg tv_orderTime tv_receipt_time tv_take_time "
                        + "tv_collect_time tv_complaint tv_evaluate"};
        // buttons and screens are parallel and indexed by status: tapping buttons[s][b] must start
        // screens[s][b].
        int[][] buttons = {{}, {R.id.tv_cancelOrder}, {R.id.tv_cancelOrder}, {R.id.tv_confirmAndPay},
                {R.id.tv_realTimeTrajectory}, {R.id.tv_complaint, R.id.tv_evaluate}};
        Class<?>[][] screens = {{}, {OrderCancelActivity.class}, {OrderCancelActivity.class}, {PayActivity.class},
                {MapActivity.class}, {ComplaintsActivity.class, EvaluateDriversActivity.class}};
        for (int s = 1; s <= 5; s++) {
            String id = order(s);
            // The type extra passed equals the order's status here, which picks the detail's
            // layout of views.
            OrderDetailActivity a = open(OrderDetailActivity.class, id, s);
            assertEquals(views[s], shown(a.getWindow().getDecorView(), DETAIL));
            for (int b = 0; b < buttons[s].length; b++) {
                tap(a, buttons[s][b]);
                Intent next = started(a);
                assertEquals(screens[s][b].getName(), next.getComponent().getClassName());
                assertEquals(id, next.getStringExtra("orderId"));
                // Only the pay screen gets the price, passed on as the string 25.00.
                if (s == 3) assertEquals("25.00", next.getStringExtra("shouldPayPrice"));
            }
            if (s == 4) {
                State.Order o = stored(id);
                assertEquals("订单号：" + o.orderNum, text(a, R.id.tv_orderNumber));
                assertEquals("张三|13800000001|", texts((View) a.findViewById(R.id.tv_mailName).getParent()));
                assertEquals("北京市北京市东城区长安街1号", text(a, R.id.tv_mailAddress));
                assertEquals("上海市上海市黄浦区南京路2号", text(a, R.id.tv_collectAddress));
                assertEquals("备注：轻放", text(a, R.id.tv_comment));
                assertEquals("25.00", text(a, R.id.tv_shouldPayPrice2));
                assertEquals(o.driver.nick_name + "   车牌号：" + o.driver.carNumber, text(a, R.id.tv_driverMsg));
            }
        }
    }

    @Test
    public void cancelSendsTheTappedReasonAndTheListAndDetailReact() {
        login();
        ActivityController<OrderActivity> closed = Robolectric.buildActivity(OrderActivity.class).setup();
        idle();
        // After destroy, its first tab must no longer be registered, so the events posted later in
        // this test reach only the live screens.
        closed.pause().stop().destroy();
        // A closed list hears no more events.
        assertFalse(EventBus.getDefault().isRegistered(tab(closed.get(), 0)));
        String id = order(1);
        OrderActivity orders = start(OrderActivity.class);
        OrderDetailActivity detail = open(OrderDetailActivity.class, id, 1);
        assertEquals("订单号：" + stored(id).orderNum, text(row(orders, 0, 0), R.id.tv_orderNumber));

        OrderCancelActivity cancel = open(OrderCancelActivity.class, id);
        // The five reasons of the cancel sheet, in order.
        assertEquals("不想寄了|信息填写错误|长时间无人接单|司机要求取消|其他原因|", texts(list(cancel, 0)));
        // Row 1 is the second reason, which the server stores as the closing cause.
        tap(row(cancel, 0, 1));
        // Status 6 is what a cancelled order becomes.
        assertEquals(6, stored(id).status);
        assertEquals("信息填写错误", stored(id).closingCause);
        assertEquals("操作成功！", toast());
        assertTrue(cancel.isFinishing());
        assertTrue(detail.isFinishing());
        // The open detail finishes and the open list drops the order, leaving its empty view.
        assertEquals("暂无数据|", texts(row(orders, 0, 0)));

        // Once picked up the server refuses: its message shows and the sheet stays.
        String taken = order(3);
        OrderCancelActivity late = open(OrderCancelActivity.class, taken);
        tap(row(late, 0, 0));
        assertEquals("司机已取件，订单不能取消", toast());
        assertFalse(late.isFinishing());
        // The refused order keeps status 3.
        assertEquals(3, stored(taken).status);
    }

    @Test
    public void liveTrackShowsDistanceAndMarkerAfterAFixAndClosesWhenRefused() throws Exception {
        login();
        String id = order(4);
        // Puts the driver at this position with 3.5 km left; those numbers are what the screen
        // shows below.
        server.position(id, 121.47, 31.23, 3.5);
        app().grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        ActivityController<MapActivity> controller = Robolectric.buildActivity(MapActivity.class,
                new Intent().putExtra("orderId", id)).setup();
        MapActivity map = controller.get();
        idle();
        TextView distance = map.findViewById(R.id.tv_distance);
        // No distance is shown until the device gives a location.
        assertEquals(View.GONE, distance.getVisibility());
        // The device's location part: a fix handed to the listener the location client was given.
        AMapLocation fix = new AMapLocation("gps");
        fix.setLatitude(31.231);
        fix.setLongitude(121.471);
        fix.setErrorCode(0);
        map.onLocationChanged(fix);
        idle();
        assertEquals(View.VISIBLE, distance.getVisibility());
        // The distance text carries the server's 3.5 km, not one computed from the device's fix.
        assertEquals("距离目的地3.5KM", distance.getText().toString());
        boolean marker = false;
        // The driver's marker stands at the server's position, not at the device fix, and the
        // exact comparison holds because the values are shown unchanged.
        for (Marker m : ((MapView) map.findViewById(R.id.mapView)).getMap().getMapScreenMarkers()) {
            marker |= m.getPosition().latitude == 31.23 && m.getPosition().longitude == 121.47;
        }
        assertTrue(marker);
        // the map library's own files are packed with the app
        assertTrue(map.getAssets().open("ap2d.data").read() >= 0);
        // leaving it releases the map
        controller.pause().stop().destroy();
        idle();

        app().denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        MapActivity refused = open(MapActivity.class, id);
        // With both location permissions denied, the screen asks for fine location first.
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(refused).getLastRequestedPermission().requestedPermissions[0]);
        answerPermissions(refused, false, false);
        // Refusing the request closes the screen with a toast.
        assertTrue(refused.isFinishing());
        assertEquals("权限被拒绝，如需使用请手动开启", toast());
    }

    @Test
    public void evaluateSendsTheStarsAndTheListAndDetailReact() {
        login();
        String id = order(5);
        OrderActivity orders = start(OrderActivity.class);
        OrderDetailActivity detail = open(OrderDetailActivity.class, id, 5);
        EvaluateDriversActivity evaluate = open(EvaluateDriversActivity.class, id);
        ((ViewGroup) evaluate.findViewById(R.id.ratingBar)).getChildAt(2).performClick();
        tap(evaluate, R.id.tv_confirm);
        assertEquals(3, stored(id).starLevel);
        // After the evaluation the server holds isEvaluate "0".
        assertEquals("0", stored(id).isEvaluate);
        assertEquals("操作成功！", toast());
        assertTrue(evaluate.isFinishing());
        // The open detail hides its evaluate button, and the list row swaps tv_evaluate for
        // tv_isEvaluate.
        assertEquals(View.GONE, detail.findViewById(R.id.tv_evaluate).getVisibility());
        assertEquals("ll_actuallyPrice ll_driverMsg tv_collect_time tv_complaint tv_isEvaluate",
                shown(row(orders, 4, 0), ROW));

        EvaluateDriversActivity again = open(EvaluateDriversActivity.class, id);
        tap(again, R.id.tv_confirm);
        // A second evaluation of the same order is refused and the screen stays open.
        assertEquals("该订单不能评价", toast());
        assertFalse(again.isFinishing());
    }

    @Test
    public void complaintChecksItsFieldsInOrderAndWithoutPhotosSendsEmptyPics() {
        login();
        String id = order(5);
        OrderActivity orders = start(OrderActivity.class);
        OrderDetailActivity detail = open(OrderDetailActivity.class, id, 5);
        ComplaintsActivity c = open(ComplaintsActivity.class, id);
        // toasts, fields and values are parallel: each submit names the first empty field, which
        // is then filled with spaces around its value.
        String[] toasts = {"请输入用户姓名", "请输入联系电话电话", "请输入您的留言"};
        int[] fields = {R.id.et_userName, R.id.et_contactPhone, R.id.et_message};
        String[] values = {"王五", "13700000000", "司机态度不好"};
        for (int i = 0; i < 3; i++) {
            tap(c, R.id.tv_commit);
            assertEquals(toasts[i], toast());
            ((TextView) c.findViewById(fields[i])).setText(" " + values[i] + " ");
        }
        // The counter counts the untrimmed text: a six-character message plus two spaces gives 8
        // of 500.
        assertEquals("8/500", text(c, R.id.tv_msgLength));
        // The order still shows "1" before the complaint is sent.
        assertEquals("1", stored(id).isComplaint);
        tap(c, R.id.tv_commit);
        JsonObject sent = JsonParser.parseString(stored(id).complaint).getAsJsonObject();
        assertEquals(id, sent.get("orderId").getAsString());
        for (int i = 0; i < 3; i++) {
            // The server received the values trimmed, without the spaces typed around them.
            assertEquals(values[i], sent.get(new String[]{"name", "phone", "comment"}[i]).getAsString());
        }
        // With no photos, pics is an empty string, not an empty array.
        assertEquals("", sent.get("pics").getAsString());
        assertEquals("提交成功", toast());
        assertTrue(c.isFinishing());
        assertEquals(View.GONE, detail.findViewById(R.id.tv_complaint).getVisibility());
        assertEquals("ll_actuallyPrice ll_driverMsg tv_collect_time tv_isComplaint tv_evaluate",
                shown(row(orders, 4, 0), ROW));
    }

    @Test
    public void complaintUploadsEachCompressedPhotoThenSendsTheirIds() throws Exception {
        login();
        String id = order(5);
        app().grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ComplaintsActivity c = open(ComplaintsActivity.class, id);
        GridView grid = c.findViewById(R.id.gv_photo);
        // Item 0 of the grid opens the photo picker, which is started with request code 1001.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        ShadowActivity.IntentForResult picker = shadowOf(c).getNextStartedActivityForResult();
        assertEquals(1001, picker.requestCode);

        shadowOf(c).receiveResult(picker.intent, Activity.RESULT_OK,
                picked(picture("photo0.png", 40, 30), picture("photo1.png", 40, 30)));
        idle();
        // Two picked photos plus one more cell give three grid items.
        assertEquals(3, grid.getAdapter().getCount());

        for (int f : new int[]{R.id.et_userName, R.id.et_contactPhone, R.id.et_message}) {
            ((TextView) c.findViewById(f)).setText("1");
        }
        int uploads = server.state.uploads.size();
        tap(c, R.id.tv_commit);
        // The count taken before the submit shows that each photo makes exactly one upload.
        assertEquals(uploads + 2, server.state.uploads.size());
        String pics = JsonParser.parseString(stored(id).complaint).getAsJsonObject().get("pics").getAsString();
        // pics is itself a JSON array of upload ids, held inside a string.
        JsonArray sentIds = JsonParser.parseString(pics).getAsJsonArray();
        assertEquals(2, sentIds.size());
        for (int i = 0; i < 2; i++) {
            // The photos were picked as png but arrive as jpg files named after them, so each is
            // converted before upload, and the ids keep the picking order.
            assertEquals("photo" + i + ".jpg", server.state.uploads.get(sentIds.get(i).getAsString()).name);
        }
        assertEquals("提交成功", toast());
    }

    @Test
    public void callDriverNeedsAPhoneThenConfirmsChecksCallPhoneAndDials() {
        login();
        // A detail whose type offers the call, for an order no driver took yet.
        OrderDetailActivity noDriver = open(OrderDetailActivity.class, order(1), 2);
        tap(noDriver, R.id.tv_contactDriver);
        assertEquals("司机号码不存在", toast());
        assertNull(confirmDialog());

        String id = order(2);
        String phone = stored(id).driver.phone;
        OrderActivity orders = start(OrderActivity.class);
        idle();
        // The call is offered from the driver's name on the status 2 row of the list.
        tap(row(orders, 1, 0).findViewById(R.id.tv_nick_name));
        Dialog dialog = confirmDialog();
        assertEquals("是否拨打司机号码\n\n" + phone, text(dialog.getWindow().getDecorView(), R.id.tv_message));
        tap(dialog.findViewById(R.id.tv_positive));
        // Confirming first starts the permission request, and only after it is granted does the
        // dial follow.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", started(orders).getAction());
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(orders).getLastRequestedPermission().requestedPermissions[0]);
        answerPermissions(orders, true, false);
        Intent dial = started(orders);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + phone, dial.getDataString());

        String paid = order(4);
        OrderDetailActivity detail = open(OrderDetailActivity.class, paid, 4);
        tap(detail, R.id.tv_contactDriver);
        // The negative button closes the dialog without starting anything.
        confirmDialog().findViewById(R.id.tv_negative).performClick();
        assertNull(started(detail));
        tap(detail, R.id.tv_contactDriver);
        confirmDialog().findViewById(R.id.tv_positive).performClick();
        assertEquals("tel:" + stored(paid).driver.phone, started(detail).getDataString());
    }

    static PayActivity pay(String orderId) {
        // The price extra comes from the stored order, as the detail screen would pass it.
        PayActivity a = start(PayActivity.class, new Intent().putExtra("orderId", orderId)
                .putExtra("shouldPayPrice", stored(orderId).shouldPayPrice));
        idle();
        return a;
    }

    @Test
    public void aChosenCouponShowsItsDiscountAndConfirmAsksTheServerThenNeedsThePayApp() {
        login();
        String id = order(3);
        PayActivity a = pay(id);
        CheckBox noCoupon = a.findViewById(R.id.cb_isSelectCoupon);
        View discount = a.findViewById(R.id.tv_couponDiscount);
        assertEquals("￥25.00", text(a, R.id.tv_shouldPayPrice));
        // A checked cb_isSelectCoupon means no coupon, so no discount line shows.
        assertTrue(noCoupon.isChecked());
        assertEquals(View.GONE, discount.getVisibility());
        // The new user's coupon.
        assertEquals(1, list(a, 0).getAdapter().getItemCount());
        assertEquals("新人专享券", text(row(a, 0, 0), R.id.tv_couponType));
        assertEquals("10元代金券", text(row(a, 0, 0), R.id.tv_couponDiscount));

        // Choosing the 10 coupon unchecks no-coupon and shows the discount; 25.00 minus 10 gives
        // the 15.00 sent below.
        tap(row(a, 0, 0).findViewById(R.id.tv_selectCoupon));
        assertFalse(noCoupon.isChecked());
        assertEquals(View.VISIBLE, discount.getVisibility());
        assertEquals("已用券，优惠￥10", text(a, R.id.tv_couponDiscount));
        tap(a, R.id.tv_confirm);
        State.Order o = stored(id);
        // The default pay option sends payType "2", and the server records the chosen coupon and
        // the reduced amount.
        assertEquals("2", o.payType);
        assertEquals("10", server.state.coupons.get(o.payCouponId).kind.discount);
        assertEquals("15.00", o.payAmount);
        // The pay app is not installed, so after the server answers only a toast follows.
        assertEquals("请先安装支付宝", toast());

        // The rb_wechat option and no coupon: payType "1", no coupon id, the full 25.00 and a
        // prepay id from the server.
        tap(a, R.id.rb_wechat);
        tap(a, R.id.cb_isSelectCoupon);
        assertEquals(View.GONE, discount.getVisibility());
        tap(a, R.id.tv_confirm);
        assertEquals("1", o.payType);
        assertNull(o.payCouponId);
        assertEquals("25.00", o.payAmount);
        assertNotNull(o.prepayId);
        assertEquals("请先安装微信", toast());
        // Neither failed payment closes the screen.
        assertFalse(a.isFinishing());
    }

    @Test
    public void payCouponsPageAndAFailedPageIsAskedForAgain() {
        login();
        for (int i = 0; i < 10; i++) order(5); // each delivered order gives a coupon
        PayActivity a = pay(order(3));
        RecyclerView rv = list(a, 0);
        // The ten delivered orders' coupons plus the new user's coupon make 11, so the first page
        // holds 10.
        assertEquals(10, rv.getAdapter().getItemCount());
        nextPageFails(rv);
        row(rv, 9); // the last row binds: page 2
        // After the failed request for page two, asking again adds the one remaining coupon.
        assertEquals(11, rv.getAdapter().getItemCount());
    }

    @Test
    public void aUsedCouponIsNotOfferedAndAnOrderNotWaitingForPaymentIsRefused() {
        login();
        String first = order(3);
        PayActivity a = pay(first);
        row(a, 0, 0).findViewById(R.id.tv_selectCoupon).performClick();
        tap(a, R.id.tv_confirm);
        // Marks the first order paid on the server, which uses its coupon.
        server.state.paid(first);

        PayActivity next = pay(order(3));
        // The only coupon is used, so the next order's pay screen shows the empty view.
        assertEquals("暂无数据|", texts(row(next, 0, 0)));

        PayActivity late = pay(first);
        tap(late, R.id.tv_confirm);
        assertEquals("订单不是待支付状态", toast());
        // The refused order keeps the amount of its first payment.
        assertEquals("15.00", stored(first).payAmount);
    }
}
