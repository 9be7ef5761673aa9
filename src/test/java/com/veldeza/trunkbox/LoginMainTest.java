/*
 * Robolectric tests drive the login screen, the main screen and the screens it opens against a
 * test server, then check both what the screens show and what server.state ended up holding. Every
 * test except the login test first calls login(), then starts activities, taps views by id and
 * reads toasts, started intents and view text. A form row that opens a screen for a result is
 * answered in one of two ways: answer really starts that screen and replays its result, and result
 * hands back a ready-made Intent. Drawers move on frames, so draw has to run after opening or
 * closing one and before its state is read.
 */
package com.veldeza.trunkbox;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import com.veldeza.trunkbox.base.MessageEvent;
import com.veldeza.trunkbox.mvp.Api;
import com.veldeza.trunkbox.mvp.presenter.MainPre;
import com.veldeza.trunkbox.ui.LoginActivity;
import com.veldeza.trunkbox.ui.MyAddsActivity;
import com.veldeza.trunkbox.ui.MyAddsForSendActivity;
import com.veldeza.trunkbox.ui.ObjectTypeActivity;
import com.veldeza.trunkbox.ui.ObtainCouponActivity;
import com.veldeza.trunkbox.ui.OrderActivity;
import com.veldeza.trunkbox.ui.PickupTimeActivity;
import com.veldeza.trunkbox.ui.ReceiveAddsActivity;
import com.veldeza.trunkbox.ui.SettingActivity;
import com.veldeza.trunkbox.ui.ShareToFriendActivity;
import com.veldeza.trunkbox.ui.WebContentActivity;
import com.veldeza.trunkbox.utils.SPUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Map;
import java.util.function.Consumer;

import trunkbox.server.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 6, first half: login, placing an order, both drawers, the coupon popups, settings, invite, agreement. */
public class LoginMainTest extends AppTestCase {

    /**
     * Each pair is a full address string and its three region ids; the string is what the form
     * shows and what getPrice takes, and the ids go into the mailAddress/collectAddress extras.
     */
    private static final String BJ = "北京市北京市东城区长安街1号", BJ_IDS = "110000,110100,110101";
    private static final String SH = "上海市上海市黄浦区南京路2号", SH_IDS = "310000,310100,310101";

    /** Lets time pass and draws the screen, which drives what animates on frames (a drawer). */
    private static void draw(Activity a) {
        View decor = a.getWindow().getDecorView();
        // Six rounds of 300 ms give 1.8 s of simulated time, with a frame drawn after each step so
        // that animations driven by frames move forward.
        for (int i = 0; i < 6; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            // Math.max(1, ...) is needed because Bitmap.createBitmap throws on a zero width or
            // height, which a view that has not been laid out still has.
            decor.draw(new Canvas(Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()),
                    Bitmap.Config.ARGB_8888)));
        }
    }

    /** Taps the form row, lets pick act on the screen it opened, and hands that screen's answer back. */
    private static void answer(MainActivity main, int rowId, Class<? extends Activity> cls, Consumer<Activity> pick) {
        tap(main, rowId);
        // The tapped row must have started an activity for a result, and this call takes that
        // pending request off the shadow's queue.
        ShadowActivity.IntentForResult next = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(cls.getName(), next.intent.getComponent().getClassName());
        // The screen starts from a copy of the requested intent, so it gets the same extras the
        // main screen put in.
        Activity screen = start(cls, new Intent(next.intent));
        pick.accept(screen);
        // Lets the screen's clicks and any server calls finish before its result code and data are
        // read.
        idle();
        // Robolectric matches the request intent to its request code, so the main screen's result
        // handler sees the same code it asked with.
        shadowOf(main).receiveResult(next.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        idle();
    }

    /** Taps the form row and answers the screen it opened with data. */
    private static void result(MainActivity main, int rowId, Intent data) {
        tap(main, rowId);
        // Hands back result code 1 with the given extras without ever starting the screen, so the
        // test controls exactly what the form receives.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, 1, data);
        idle();
    }

    @Test
    public void loginChecksPhoneAndCodeThenOpensMainWithTheFirstLoginCoupon() {
        LoginActivity a = start(LoginActivity.class);
        // A seven-digit number is too short, and both the code button and the login button reject
        // it with the same toast before any server call.
        type(a, R.id.et_phone, "1380000");
        tap(a, R.id.tv_getCode);
        assertEquals("请输入正确的手机号", toast());
        tap(a, R.id.tv_login);
        assertEquals("请输入正确的手机号", toast());
        // A fresh number makes a new user, which is what later makes the first-login coupon
        // appear.
        String phone = newPhone();
        type(a, R.id.et_phone, phone);
        tap(a, R.id.tv_getCode);
        // A non-null code shows that the code request reached the server for this phone.
        String code = server.smsCode(phone);
        assertNotNull(code);
        tap(a, R.id.tv_login);
        // With a valid phone but an empty code field, the check moves on to the code.
        assertEquals("请输入验证码", toast());
        // a wrong code: the server's answer, no screen
        type(a, R.id.et_code, code.equals("000000") ? "111111" : "000000");
        tap(a, R.id.tv_login);
        assertEquals("验证码错误或已失效", toast());
        assertNull(started(a));
        // the agreement link
        tap(a, R.id.tv_agreement);
        Intent agreement = started(a);
        assertEquals(WebContentActivity.class.getName(), agreement.getComponent().getClassName());
        // The type extra 4 picks the agreement text, which the web screen shows from the server's
        // texts under key "4".
        assertEquals(4, agreement.getIntExtra("type", -1));
        assertEquals(server.state.data.texts.get("4"), text(start(WebContentActivity.class, agreement), R.id.tv_content));

        type(a, R.id.et_code, code);
        tap(a, R.id.tv_login);
        assertEquals(phone, user().phone);
        // isCoupon set to 1 is the flag the main screen acts on to show the new user's coupon.
        assertEquals(1, SPUtils.getSp("isCoupon", 0));
        assertEquals(phone, SPUtils.getSp("user_phone", ""));
        assertTrue(a.isFinishing());
        Intent main = started(a);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The login event is posted sticky, so a MainActivity created after login still receives
        // it when it registers.
        assertEquals("login_success", EventBus.getDefault().getStickyEvent(MessageEvent.class).getEventTag());
        // the main screen hears the login: the new user's coupon pops up (type 0)
        ActivityController<MainActivity> mc = Robolectric.buildActivity(MainActivity.class, main).setup();
        Intent popup = started(mc.get());
        assertEquals(ObtainCouponActivity.class.getName(), popup.getComponent().getClassName());
        assertEquals(0, popup.getIntExtra("type", -1));
        // Only the coupon popup is started, nothing after it.
        assertNull(started(mc.get()));
        // heard once: the screen made again (turned) does not pop it again
        assertNull(started(mc.recreate().get()));
    }

    @Test
    public void startPopsTheOrderCouponOnce() {
        // Status 5 is a delivered order, and its coupon popup is type 2, unlike the login popup's
        // type 0.
        login();
        order(5);
        Intent popup = started(start(MainActivity.class));
        assertEquals(ObtainCouponActivity.class.getName(), popup.getComponent().getClassName());
        assertEquals(2, popup.getIntExtra("type", -1));
        // A second main screen started right after pops nothing, so the order coupon is shown
        // once.
        assertNull(started(start(MainActivity.class)));
    }

    @Test
    public void placeOrderFillsTheFormFromItsScreensPricesAndCreates() {
        login();
        address("张三", BJ_IDS, "长安街1号", 1);
        address("李四", SH_IDS, "南京路2号", 2);
        MainActivity m = start(MainActivity.class);
        // The first saved address comes up as the sender as soon as the screen starts.
        assertEquals("张三 13700000000", text(m, R.id.tv_sendNameAndPhone));
        assertEquals(BJ, text(m, R.id.tv_sendAdds));
        // the sender again, from my addresses
        answer(m, R.id.ll_myAddsForSend, MyAddsForSendActivity.class, s -> row(s.findViewById(R.id.rv_content), 0).findViewById(R.id.tv_useAdds).performClick());
        assertEquals("张三 13700000000", text(m, R.id.tv_sendNameAndPhone));
        // The price stays empty while only the sender is known, because a price needs both ends.
        assertEquals("", text(m, R.id.tv_shouldPayPrice));
        // the receiver, from the history: now both phones are known and the price shows
        answer(m, R.id.ll_receive, ReceiveAddsActivity.class, s -> row(s.findViewById(R.id.rv_content), 0).findViewById(R.id.ll_historyAdds).performClick());
        assertEquals("李四 13700000000", text(m, R.id.tv_receiveNameAndPhone));
        assertEquals(SH, text(m, R.id.tv_receiveAdds));
        // The last argument to getPrice is the speed: 0 is what the form shows by default, and 1
        // matches rb_slow.
        Map<String, Object> quick = server.state.getPrice(BJ, SH, 0);
        Map<String, Object> slow = server.state.getPrice(BJ, SH, 1);
        assertEquals(quick.get("price"), text(m, R.id.tv_shouldPayPrice));
        tap(m, R.id.rb_slow);
        assertEquals(slow.get("price"), text(m, R.id.tv_shouldPayPrice));
        // The two prices must differ, or the switch to rb_slow would prove nothing.
        assertNotEquals(quick.get("price"), slow.get("price"));
        // goods type and pickup time
        answer(m, R.id.ll_objectType, ObjectTypeActivity.class, s -> row(s.findViewById(R.id.rv_content), 2).performClick());
        assertEquals(server.state.data.goodsTypes.get(2).val, text(m, R.id.tv_sendTypeVal));
        answer(m, R.id.ll_pickupTime, PickupTimeActivity.class, s -> row(s.findViewById(R.id.rv_todayHour), 0).performClick());
        assertEquals("一小时内", text(m, R.id.tv_takeHours));
        type(m, R.id.et_leaveMsg, "轻放");

        // what confirm hands to createOrder (the presenter then posts it as it is)
        String[] sent = new String[2];
        // The recorder keeps the distance and the JSON that confirm passes in, then calls super so
        // the order is still really created on the server.
        MainPre recording = new MainPre() {
            @Override
            public void createOrder(String distance, String start, String end, String msg, int type, String goods, String json) {
                sent[0] = distance;
                sent[1] = json;
                super.createOrder(distance, start, end, msg, type, goods, json);
            }
        };
        recording.attachView(m);
        // The private mPresenter field is swapped by reflection after attachView, so the confirm
        // tap goes through the recorder.
        ReflectionHelpers.setField(m, "mPresenter", recording);
        tap(m, R.id.iv_confirmOrder);
        // rb_slow is still checked, so the distance and both coordinates must come from the speed
        // 1 price.
        assertEquals(slow.get("distance"), sent[0]);
        assertTrue(sent[1], sent[1].contains("\"mailCoordinate\":\"" + slow.get("startCoordinate") + "\""));
        assertTrue(sent[1], sent[1].contains("\"collectCoordinate\":\"" + slow.get("endCoordinate") + "\""));
        // Finds this user's order among all the orders the server holds.
        State.Order o = server.state.orders.values().stream().filter(x -> x.userId.equals(user().id)).findFirst().get();
        // The fields are joined with spaces so that one comparison checks names, phones, pickup
        // type and message together.
        assertEquals("张三 13700000000 李四 13700000000 1 轻放", o.mailName + " " + o.mailPhone + " " + o.collectName + " "
                + o.collectPhone + " " + o.pickUpType + " " + o.leaveMsg);
        assertEquals(server.state.data.goodsTypes.get(2).id, o.goodsType);
        assertEquals(OrderActivity.class.getName(), started(m).getComponent().getClassName());

        // another address made the default in my addresses: the sender follows it and is priced again
        address("王五", "330000,330100,330106", "西湖路1号", 0);
        // Row 1 of my addresses is the address just added, which the name check below confirms.
        View wang = row((RecyclerView) start(MyAddsActivity.class).findViewById(R.id.rv_content), 1);
        assertEquals("王五", text(wang, R.id.tv_userName));
        // The default checkbox is tapped in another screen, and the main screen, which was not
        // restarted, must follow it.
        tap(wang.findViewById(R.id.cb_settingDefaultAdds));
        assertEquals("王五 13700000000", text(m, R.id.tv_sendNameAndPhone));
        // The sender changes to the new address while speed 1 stays selected, so the new price is
        // looked up from that address to the same receiver.
        assertEquals(server.state.getPrice("浙江省杭州市西湖区西湖路1号", SH, 1).get("price"), text(m, R.id.tv_shouldPayPrice));
    }

    @Test
    public void confirmChecksSenderReceiverTimeAndTypeInOrder() {
        login();
        MainActivity m = start(MainActivity.class);
        // With nothing filled in, the checks run sender, receiver, pickup time, goods type, and
        // each answer below moves the toast on by one.
        tap(m, R.id.iv_confirmOrder);
        assertEquals("请填写寄件信息", toast());
        // These extras carry the keys the main screen reads from the sender screen's answer.
        Intent send = new Intent().putExtra("sendAddress", BJ).putExtra("mailAddress", BJ_IDS)
                .putExtra("mailAddressDetail", "长安街1号").putExtra("sendPhone", "13800000001").putExtra("sendName", "张三");
        result(m, R.id.ll_myAddsForSend, send);
        tap(m, R.id.iv_confirmOrder);
        assertEquals("请填写收件信息", toast());
        Intent receive = new Intent().putExtra("receiveAddress", SH).putExtra("collectAddress", SH_IDS)
                .putExtra("collectAddressDetail", "南京路2号").putExtra("receivePhone", "13800000002").putExtra("receiveName", "李四");
        result(m, R.id.ll_receive, receive);
        tap(m, R.id.iv_confirmOrder);
        assertEquals("请选择取件时间", toast());
        Intent time = new Intent().putExtra("hours", "一小时内").putExtra("pickUpStartTime", "2030-01-01 10:00:00")
                .putExtra("pickUpEndTime", "2030-01-01 11:00:00");
        result(m, R.id.ll_pickupTime, time);
        tap(m, R.id.iv_confirmOrder);
        assertEquals("请选择物件类型", toast());
        String userId = user().id;
        // The goods type is still missing, so no order may have reached the server.
        assertFalse(server.state.orders.values().stream().anyMatch(o -> o.userId.equals(userId)));
    }

    @Test
    public void leftDrawerShowsTheUserOpensEachRowAndBackClosesItFirst() throws Exception {
        String phone = login();
        MainActivity m = start(MainActivity.class);
        DrawerLayout drawer = m.findViewById(R.id.drawer_layout);
        tap(m, R.id.iv_left_nav);
        // The drawer slides on frames, so it counts as open only after draw.
        draw(m);
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        // The name is the prefix plus the phone from index 7, which for an 11-digit number is its
        // last four digits.
        assertEquals("用户" + phone.substring(7), text(m, R.id.tv_myUserName));
        // a new user has no avatar yet: the placeholder shows
        assertNotNull(((ImageView) m.findViewById(R.id.headImage)).getDrawable());
        // Uploads a 24×16 picture and makes it the avatar; the returned userkey is stored because
        // later requests are sent with it.
        String urlId = Api.uploadFileUrl(picture("a.png", 24, 16)).blockingFirst().getResult().getUrlId();
        SPUtils.putSp("userkey", Api.editUser("0", urlId, null).blockingFirst().getResult().getUserkey());
        // Opening the drawer again reloads the user, this time with the avatar address.
        tap(m, R.id.iv_left_nav);
        // the avatar is loaded from its address on the server (on Glide's threads)
        assertTrue(showsPicture(m.findViewById(R.id.headImage)));
        // rows and screens are parallel: the tap on rows[i] must start the screen named
        // screens[i], so both must keep the same length and order.
        int[] rows = {R.id.nav_order, R.id.nav_adds, R.id.nav_coupon, R.id.nav_invoice, R.id.nav_invite, R.id.nav_setting,
                R.id.headImage, R.id.tv_chargeMethod};
        String[] screens = {"Order", "MyAdds", "CouponList", "MyInvoices", "ShareToFriend", "Setting", "Profile", "ChargeMethod"};
        for (int i = 0; i < rows.length; i++) {
            tap(m, rows[i]);
            assertEquals("com.veldeza.trunkbox.ui." + screens[i] + "Activity", started(m).getComponent().getClassName());
        }
        // back: first the drawer closes, then one press warns, the next leaves
        m.onBackPressed();
        draw(m);
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        m.onBackPressed();
        // With the drawer closed, the first back press only warns with the exit string.
        assertEquals(m.getString(R.string.text_press_again_to_exit), toast());
        assertFalse(m.isFinishing());
        m.onBackPressed();
        assertTrue(m.isFinishing());
    }

    @Test
    public void messagesDrawerPagesMarksReadAndHidesTheDot() {
        login();
        // Eleven orders in status 2 give more messages than a first page of ten holds.
        for (int i = 0; i < 11; i++) {
            order(2);
        }
        MainActivity m = start(MainActivity.class);
        View dot = m.findViewById(R.id.iv_read_msg);
        assertEquals(View.VISIBLE, dot.getVisibility());
        tap(m, R.id.fl_msg_nav);
        draw(m);
        assertTrue(((DrawerLayout) m.findViewById(R.id.drawer_layout)).isDrawerOpen(Gravity.END));
        // Opening the messages drawer both hides the dot and marks every message of this user read
        // on the server.
        assertEquals(View.GONE, dot.getVisibility());
        String userId = user().id;
        assertTrue(server.state.messages.values().stream().filter(x -> x.userId.equals(userId)).allMatch(x -> x.read));
        RecyclerView rv = m.findViewById(R.id.rv_content);
        assertEquals(10, rv.getAdapter().getItemCount());
        // The next page request is made to fail, so the three scrolls below must also cover asking
        // for it again.
        nextPageFails(rv);
        // scrolling to the end loads the next page, then no more
        for (int i = 0; i < 3; i++) {
            rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
            draw(m);
        }
        // Ten plus the one left over on page two, and further scrolls add nothing.
        assertEquals(11, rv.getAdapter().getItemCount());
        // a new message, on a pull at the top, comes first
        order(3);
        rv.scrollToPosition(0);
        draw(m);
        m.onRefresh();
        draw(m);
        // A pull replaces the list with page one, so the count drops back to ten.
        assertEquals(10, rv.getAdapter().getItemCount());
        assertEquals("司机已取件", text(row(rv, 0), R.id.tv_msgTitle));
    }

    @Test
    public void onlineServiceShowsThePhoneAndDialsAfterThePermission() {
        login();
        MainActivity m = start(MainActivity.class);
        tap(m, R.id.nav_online);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        String phone = server.state.data.servicePhone;
        // The dialog's message ends with the service phone held on the server.
        assertTrue(text(dialog.getWindow().getDecorView(), R.id.tv_message).endsWith(phone));
        tap(dialog.findViewById(R.id.tv_positive));
        assertFalse(dialog.isShowing());
        // no dialling before CALL_PHONE is granted
        assertNotEquals(Intent.ACTION_DIAL, started(m).getAction());
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(m).getLastRequestedPermission().requestedPermissions[0]);
        answerPermissions(m, true, false);
        Intent dial = started(m);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + phone, dial.getDataString());
        // no phone held: a toast, no dialog
        server.state.data.servicePhone = "";
        try {
            tap(m, R.id.nav_online);
            assertEquals("号码不存在", toast());
            // An empty phone gives the toast, and the dialog from earlier is not shown again.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            server.state.data.servicePhone = phone;
        }
    }

    @Test
    public void inviteShowsTheShareCouponAndSettingsLogsOut() {
        login();
        ShareToFriendActivity share = start(ShareToFriendActivity.class);
        // The first visit to the invite screen receives the share coupon, and the server records
        // it on the user.
        assertEquals("邀请好友优惠券：领取成功", text(share, R.id.tv_isCoupon));
        assertTrue(user().shareCouponReceived);
        // A second visit finds it already received and says so.
        assertEquals("邀请好友优惠券：已领取过", text(start(ShareToFriendActivity.class), R.id.tv_isCoupon));

        // The main screen is started before settings so that the logout can be seen to finish it
        // too.
        MainActivity m = start(MainActivity.class);
        SettingActivity s = start(SettingActivity.class);
        tap(s, R.id.tv_logout);
        // Reading with the default "x" tells a value emptied by logout apart from a key that is
        // missing.
        assertEquals("", SPUtils.getSp("userkey", "x"));
        assertEquals("", SPUtils.getSp("user_phone", "x"));
        assertTrue(m.isFinishing());
        assertTrue(s.isFinishing());
        assertEquals(LoginActivity.class.getName(), started(s).getComponent().getClassName());
    }
}
