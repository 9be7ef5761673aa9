package com.veldeza.trunkbox;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldeza.trunkbox.base.MessageEvent;
import com.veldeza.trunkbox.mvp.Api;
import com.veldeza.trunkbox.mvp.model.LoginBean;
import com.veldeza.trunkbox.utils.SPUtils;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import trunkbox.server.State;
import trunkbox.server.TrunkboxServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the screen tests: one server stand-in for the run, the app pointed at it, and the app's io and main
 * schedulers run in place, so that a request answers before the call that made it returns.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    protected static TrunkboxServer server;
    private static int phones;

    @Before
    public void startServer() {
        if (server == null) {
            server = TrunkboxServer.start(0);
            // the map library's own calls home stay off: this machine reaches only itself
            com.amap.api.maps2d.MapsInitializer.setNetworkEnable(false);
        }
        // a test in another sandbox (graphics mode) has a server of its own
        System.setProperty("trunkbox.baseUrl", "http://127.0.0.1:" + server.port() + "/");
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        // Each test hears only its own screens (earlier tests' screens are never destroyed).
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
    }

    /** The tags of the events the screens posted since listen(). */
    protected final List<String> events = new ArrayList<>();

    protected void listen() {
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void onEvent(MessageEvent event) {
        events.add(event.getEventTag());
    }

    @After
    public void resetSchedulers() {
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    /** A new phone number, so that each test has its own user. */
    protected static String newPhone() {
        return String.valueOf(13900000000L + (++phones) + System.nanoTime() % 1000000 * 100);
    }

    /** Logs a new user in through the app's Api, as LoginActivity does, and saves the userkey; answers the phone. */
    protected static String login() {
        String phone = newPhone();
        Api.getSmsCode(phone).blockingFirst();
        LoginBean bean = Api.loginRegisterUrl(phone, server.smsCode(phone), "test").blockingFirst().getResult();
        SPUtils.putSp("userkey", bean.getUserkey());
        return phone;
    }

    /** The logged-in user, as the server holds it. */
    protected static State.User user() {
        return server.state.userkeys.get((String) SPUtils.getSp("userkey", ""));
    }

    /** Runs the step under a key that the server doesn't know: its requests are answered "请先登录". */
    protected static void unknownUser(Runnable step) {
        String key = (String) SPUtils.getSp("userkey", "");
        SPUtils.putSp("userkey", "unknown");
        step.run();
        SPUtils.putSp("userkey", key);
    }

    /** Scrolls the list back to the top as a finger does: the rows that leave are let go and bind anew. */
    protected static void scrollUp(RecyclerView rv) {
        rv.scrollBy(0, -100000);
        idle();
    }

    /** Runs the step against an address where the server has no calls: its requests end in an HTTP error. */
    protected static void serverError(Runnable step) {
        String url = System.getProperty("trunkbox.baseUrl");
        System.setProperty("trunkbox.baseUrl", url + "none/");
        step.run();
        System.setProperty("trunkbox.baseUrl", url);
    }

    /**
     * The list's next page fails twice, as an error answer and as an HTTP error: each shows its message and adds no
     * row. The list is left at the top; the last row, bound again, asks for the same page.
     */
    protected static void nextPageFails(RecyclerView rv) {
        int count = rv.getAdapter().getItemCount();
        unknownUser(() -> row(rv, count - 1));
        assertEquals("请先登录", toast());
        assertEquals(count, rv.getAdapter().getItemCount());
        scrollUp(rv);
        serverError(() -> row(rv, count - 1));
        assertEquals("网络错误", toast());
        assertEquals(count, rv.getAdapter().getItemCount());
        scrollUp(rv);
    }

    /** A new order of the logged-in user, moved by the driver (for 4, 5 also the payment platform) to that status. */
    protected static String order(int status) {
        String jsonAdd = "{\"mailName\":\"张三\",\"mailPhone\":\"13800000001\",\"mailAddress\":\"110000,110100,110101\","
                + "\"mailAddressDetail\":\"长安街1号\",\"collectName\":\"李四\",\"collectPhone\":\"13800000002\","
                + "\"collectAddress\":\"310000,310100,310101\",\"collectAddressDetail\":\"南京路2号\"}";
        assertTrue(Api.createOrder("", "2030-01-01 10:00", "2030-01-01 11:00", "轻放", 0, "1", jsonAdd)
                .blockingFirst().isSuccess());
        List<String> ids = new ArrayList<>(server.state.orders.keySet());
        String id = ids.get(ids.size() - 1);
        if (status > 1) server.accept(id);
        if (status > 2) server.pickUp(id, "25");
        if (status > 3) server.state.paid(id);
        if (status > 4) server.deliver(id);
        return id;
    }

    /** Saves an address of the logged-in user through the app's Api, as the add screen does. */
    protected static void address(String sender, String areaIds, String detail, int status) {
        String json = "{\"sender\":\"" + sender + "\",\"phone\":\"13700000000\",\"addressId\":\"" + areaIds
                + "\",\"addressDetail\":\"" + detail + "\",\"status\":" + status + ",\"id\":\"\"}";
        assertTrue(Api.addAddress(json).blockingFirst().isSuccess());
    }

    protected static <A extends Activity> A start(Class<A> cls) {
        return Robolectric.buildActivity(cls).setup().get();
    }

    protected static <A extends Activity> A start(Class<A> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent.setClass(RuntimeEnvironment.getApplication(), cls)).setup().get();
    }

    /** The screen that the activity started last. */
    protected static Intent started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Runs what the screens posted, also with a short delay (paging turns on after one). */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    protected static void tap(View v) {
        v.performClick();
        idle();
    }

    protected static void tap(Activity a, int id) {
        tap(a.findViewById(id));
    }

    protected static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /** All texts under the view, each followed by "|". */
    protected static String texts(View v) {
        if (v instanceof TextView) return ((TextView) v).getText() + "|";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            sb.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return sb.toString();
    }

    /** A list's row, scrolled into view. */
    protected static View row(RecyclerView rv, int position) {
        rv.scrollToPosition(position);
        idle();
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A picture of that size, as a file in the app's cache (name may hold a folder). */
    protected static File picture(String name, int width, int height) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        file.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }

    /** The picker's answer: those files. */
    protected static Intent picked(File... files) {
        ArrayList<String> paths = new ArrayList<>();
        for (File f : files) paths.add(f.getAbsolutePath());
        return new Intent().putStringArrayListExtra("key_back_pictures", paths);
    }

    /** Answers the screen's last permission request as the user did (rationaleDue: asked before, not for good). */
    protected static void answerPermissions(Activity a, boolean granted, boolean rationaleDue) {
        PermissionsRequest r = shadowOf(a).getLastRequestedPermission();
        int[] results = new int[r.requestedPermissions.length];
        Arrays.fill(results, granted ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (granted) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(r.requestedPermissions);
        for (String p : r.requestedPermissions) {
            shadowOf(a.getPackageManager()).setShouldShowRequestPermissionRationale(p, rationaleDue);
        }
        a.onRequestPermissionsResult(r.requestCode, r.requestedPermissions, results);
        idle();
    }

    /** Waits (bounded) for Glide, which decodes on its own threads, to show a picture in the view. */
    protected static boolean showsPicture(ImageView v) throws InterruptedException {
        for (int i = 0; i < 400 && !(v.getDrawable() instanceof BitmapDrawable); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        return v.getDrawable() instanceof BitmapDrawable;
    }
}
