package com.veldeza.trunkbox;

import android.app.Activity;
import android.content.Intent;

import com.veldeza.trunkbox.mvp.Api;
import com.veldeza.trunkbox.mvp.model.LoginBean;
import com.veldeza.trunkbox.utils.SPUtils;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import trunkbox.server.TrunkboxServer;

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
            System.setProperty("trunkbox.baseUrl", "http://127.0.0.1:" + server.port() + "/");
        }
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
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
}
