/*
 * Drives the ID-card authentication screen, the oil web page, the charging web page and the
 * confirm dialog under Robolectric, and checks what each one shows, requests, starts or sends back
 * to its page. Each test starts its screen through the AppTestCase helpers and answers the
 * permission prompts itself. It then reads the results from shadows, toasts and the latest dialog.
 * The oil and charging tests also compare the loaded URL with the fake server's port and
 * signature. The successful oil test holds the io scheduler in a TestScheduler, so it can check
 * the screen before and after the platform request ends.
 */
package com.veldeza.trunkbox;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.auth0.jwt.JWT;
import com.auth0.jwt.algorithms.Algorithm;
import com.auth0.jwt.interfaces.DecodedJWT;
import com.kd.charge.web.WebViewActivity;
import com.kd.charge.web.widget.WebJsBridge;
import com.veldeza.trunkbox.dialog.ConfirmAlertDialog;
import com.veldeza.trunkbox.module.authentication.AuthActivity;
import com.veldeza.trunkbox.module.oil.activity.HomeOilActivity;
import com.veldeza.trunkbox.module.oil.bridge.OilJsInterface;
import com.veldeza.trunkbox.utils.SPUtils;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import net.arvin.selector.SelectorActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The screens and the dialog from other versions: ID-card photos, the oil page, the charging page, the confirm dialog. */
public class OtherVersionScreensTest extends AppTestCase {

    /**
     * Both location permissions, in the order the oil screen must request them. The same array is
     * used to grant, to deny and to compare the requested list as a whole.
     */
    private static final String[] LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    /**
     * The Robolectric application. It grants or denies permissions for the whole app and gives the
     * package name expected in the settings URI.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Takes the newest dialog that Robolectric recorded. The cast throws if that dialog is not a
     * support AlertDialog, so call this only right after such a dialog is expected to appear.
     */
    private static AlertDialog alert() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Reads the dialog's standard message view. The dialog must already be shown; otherwise
     * findViewById gives null and this throws.
     */
    private static String message(AlertDialog d) {
        return ((TextView) d.findViewById(android.R.id.message)).getText().toString();
    }

    /**
     * Finds the navigation button by comparing each ImageButton's drawable, by identity, with the
     * toolbar's navigation icon. It fails the test if no child matches, for example when no icon
     * was set.
     */
    private static View navigationButton(android.support.v7.widget.Toolbar toolbar) {
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View v = toolbar.getChildAt(i);
            if (v instanceof ImageButton && ((ImageButton) v).getDrawable() == toolbar.getNavigationIcon()) return v;
        }
        throw new AssertionError("no navigation icon");
    }

    /**
     * Returns the first child of the X5 view, cast to the platform WebView. Every loaded URL,
     * history entry and bridge check in these tests goes through the shadow of this inner view.
     */
    private static android.webkit.WebView page(com.tencent.smtt.sdk.WebView x5) {
        return (android.webkit.WebView) x5.getChildAt(0);
    }

    /**
     * A tap on the front side asks for the camera first, and asks for storage only after the
     * camera is granted. The picker opens only once both are granted. The loop then fills the
     * front and the back in turn.
     */
    @Test
    public void authPicksEachSideAfterCameraAndStorage() throws Exception {
        AuthActivity a = start(AuthActivity.class);
        assertEquals("身份认证", a.mTvToolbarTitle.getText().toString());
        assertNotNull(a.toolbar.getNavigationIcon());
        tap(a.mIvAuthFront);
        assertEquals(Arrays.asList(Manifest.permission.CAMERA),
                Arrays.asList(shadowOf(a).getLastRequestedPermission().requestedPermissions));
        // Granting the camera is what makes the screen go on to request the two storage
        // permissions.
        answerPermissions(a, true, false);
        assertEquals(Arrays.asList(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE),
                Arrays.asList(shadowOf(a).getLastRequestedPermission().requestedPermissions));
        answerPermissions(a, true, false);
        File picture = picture("card.png", 4, 3);
        for (ImageView side : new ImageView[]{a.mIvAuthFront, a.mIvAuthBack}) {
            // The front's picker was already started when storage was granted, so only the back
            // needs its own tap to start a picker.
            if (side == a.mIvAuthBack) tap(side);
            IntentForResult picker = shadowOf(a).getNextStartedActivityForResult();
            assertEquals(SelectorActivity.class.getName(), picker.intent.getComponent().getClassName());
            // Returns the picked picture to the screen as the selector's result. The side that
            // asked must then show it.
            shadowOf(a).receiveResult(picker.intent, Activity.RESULT_OK, picked(picture));
            assertTrue(showsPicture(side));
        }
        // The toolbar's back icon finishes the authentication screen.
        tap(navigationButton(a.toolbar));
        assertTrue(a.isFinishing());
    }

    @Test
    public void authRefusedRationaleAndSettings() {
        AuthActivity a = start(AuthActivity.class);
        tap(a.mIvAuthBack);
        // A first refusal, with rationale expected later, shows only a toast. The rationale dialog
        // appears on the next tap.
        answerPermissions(a, false, true);
        assertEquals("请授权再进行操作", toast());
        // asked again: the rationale dialog; OK asks once more, cancel refuses
        tap(a.mIvAuthBack);
        assertEquals("需要获取相关权限才能继续使用，是否允许？", message(alert()));
        // Kept so the next assertion can prove, by identity, that the positive button made a new
        // permission request.
        PermissionsRequest before = shadowOf(a).getLastRequestedPermission();
        tap(alert().getButton(DialogInterface.BUTTON_POSITIVE));
        assertNotSame(before, shadowOf(a).getLastRequestedPermission());
        tap(a.mIvAuthBack);
        // Counting toasts proves that the negative button shows a new toast, so the check below is
        // not reading the earlier one again.
        int toasts = ShadowToast.shownToastCount();
        tap(alert().getButton(DialogInterface.BUTTON_NEGATIVE));
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals("请授权再进行操作", toast());
        // refused for good: the settings dialog; 设置 opens the app's settings, 取消 closes it
        answerPermissions(a, false, false);
        AlertDialog d = alert();
        assertEquals("请在设置中开启相机、文件读写权限", message(d));
        tap(d.getButton(DialogInterface.BUTTON_POSITIVE));
        assertFalse(d.isShowing());
        Intent settings = started(a);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The settings intent opens this app's details page through a package: URI.
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
        answerPermissions(a, false, false);
        d = alert();
        tap(d.getButton(DialogInterface.BUTTON_NEGATIVE));
        assertFalse(d.isShowing());
        Intent last = started(a);
        // Cancel may start nothing at all (null), but it must not start the settings page.
        assertFalse(last != null && Settings.ACTION_APPLICATION_DETAILS_SETTINGS.equals(last.getAction()));
        // Neither button of either dialog closes the authentication screen.
        assertFalse(a.isFinishing());
    }

    @Test
    public void oilLoadsTheAnsweredPageAndStepsBack() {
        String phone = login();
        SPUtils.putSp("user_phone", phone); // as LoginActivity saves it
        shadowOf(app).grantPermissions(LOCATION);
        TestScheduler io = new TestScheduler();
        // From here on, io work waits on this scheduler. The platform request stays held until
        // triggerActions, so the loading state can be checked first.
        RxJavaPlugins.setIoSchedulerHandler(s -> io);
        HomeOilActivity a = start(HomeOilActivity.class);
        assertTrue(a.loadingDialog.getDialog().isShowing());
        android.webkit.WebView page = page(a.webView);
        // No page has loaded yet, because the request is still held.
        assertNull(shadowOf(page).getLastLoadedUrl());
        // triggerActions runs the held io work. idle then runs the main-thread steps that dismiss
        // the loading dialog and load the URL.
        io.triggerActions();
        idle();
        assertNull(a.loadingDialog);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        String url = shadowOf(page).getLastLoadedUrl();
        String prefix = "http://127.0.0.1:" + server.port() + "/oil/index.html?";
        assertTrue(url, url.startsWith(prefix + "platformId=98650325&phone=" + phone + "&platformCode=YOUR_PLATFORM_CODE&timestamp="));
        // The signed text is everything between the prefix and &sign=, that is platformId, phone,
        // platformCode and timestamp in that order. The server state computes the expected sign
        // from exactly that string. The sign itself starts 6 characters after &sign=.
        String query = url.substring(prefix.length(), url.indexOf("&sign="));
        assertEquals(server.state.oilSign(query), url.substring(url.indexOf("&sign=") + 6));
        assertTrue(shadowOf(page).getJavascriptInterface("czb") instanceof OilJsInterface);
        // the user goes on to a map page, a station, its detail; back passes over the map page
        for (String next : new String[]{url, "https://ditu.amap.com/nav", "http://oil.example/station", "http://oil.example/detail"}) {
            // History becomes the first page, a map page, a station and its detail, with the
            // detail page current.
            shadowOf(page).pushEntryToHistory(next);
        }
        // onKeyDown must report the key as handled. Back from the detail page goes one step, to
        // the station.
        assertTrue(a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals("http://oil.example/station", page.getUrl());
        // From the station, the toolbar's back passes over the map entry to the first page. Two
        // history steps are taken, and the screen stays open.
        tap(navigationButton(a.toolbar));
        assertEquals(url, page.getUrl());
        assertFalse(a.isFinishing());
        // On the first page no history is left, so back closes the screen.
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(a.isFinishing());
    }

    @Test
    public void oilWithoutPhoneOrWithAWrongOne() {
        shadowOf(app).grantPermissions(LOCATION);
        HomeOilActivity a = start(HomeOilActivity.class);
        // With no saved phone, the screen shows its toast and finishes before any page loads.
        assertEquals("请先登录", toast());
        assertTrue(a.isFinishing());
        assertNull(shadowOf(page(a.webView)).getLastLoadedUrl());
        // the platform refuses: its message, no page, no loading dialog left
        SPUtils.putSp("user_phone", "12345");
        // Location is still granted from the start of this test, so this start goes straight to
        // the platform request.
        a = start(HomeOilActivity.class);
        idle();
        assertEquals("手机号错误", toast());
        // The loading dialog field is cleared on failure just as it is on success.
        assertNull(a.loadingDialog);
        assertNull(shadowOf(page(a.webView)).getLastLoadedUrl());
    }

    @Test
    public void oilLocationPermission() {
        // Location is not granted in this test, so each start requests it.
        SPUtils.putSp("user_phone", "13800000000");
        // refused: told to grant, the screen closes
        HomeOilActivity a = start(HomeOilActivity.class);
        // Both location permissions are requested together, in the order of LOCATION.
        assertEquals(Arrays.asList(LOCATION), Arrays.asList(shadowOf(a).getLastRequestedPermission().requestedPermissions));
        // A refusal with rationale expected gives a toast and closes the screen.
        answerPermissions(a, false, true);
        assertEquals("请授予所需的权限", toast());
        assertTrue(a.isFinishing());
        // asked again: the rationale dialog; cancel closes, OK asks, granted loads the page
        a = start(HomeOilActivity.class);
        assertEquals("需要获取相关权限才能继续使用，是否允许？", message(alert()));
        tap(alert().getButton(DialogInterface.BUTTON_NEGATIVE));
        assertTrue(a.isFinishing());
        a = start(HomeOilActivity.class);
        tap(alert().getButton(DialogInterface.BUTTON_POSITIVE));
        // Granting after the rationale loads the page, and the URL carries the saved phone.
        answerPermissions(a, true, false);
        assertTrue(shadowOf(page(a.webView)).getLastLoadedUrl().contains("phone=13800000000"));
        assertFalse(a.isFinishing());
        // refused for good: the settings dialog; 设置 opens the settings and closes, 取消 closes
        shadowOf(app).denyPermissions(LOCATION);
        // Each settings-dialog button is checked on a fresh screen. Both buttons close the screen,
        // but only the positive one starts the settings page.
        for (int which : new int[]{DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE}) {
            a = start(HomeOilActivity.class);
            answerPermissions(a, false, false);
            AlertDialog d = alert();
            assertEquals("需要定位权限才能使用此功能，请到设置中开启定位权限", message(d));
            tap(d.getButton(which));
            assertFalse(d.isShowing());
            assertTrue(a.isFinishing());
            Intent last = started(a);
            // The settings page must have been started exactly when the positive button was
            // tapped.
            assertEquals(which == DialogInterface.BUTTON_POSITIVE, last != null && Settings.ACTION_APPLICATION_DETAILS_SETTINGS.equals(last.getAction()));
            assertNull(shadowOf(page(a.webView)).getLastLoadedUrl());
        }
    }

    /**
     * Starts the charging page with its parameters in the extra named hashMap.
     */
    private static WebViewActivity charge(HashMap<String, Object> params) {
        return start(WebViewActivity.class, new Intent().putExtra("hashMap", params));
    }

    @Test
    public void chargePageSignsItsParamsAndTalksToThePage() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("platformType", "android");
        params.put("baseUrl", "http://charge.example/h5");
        params.put("phone", "13800000000");
        // A charging page started without parameters gives the plain user agent. This is the base
        // the signed page's agent is checked against.
        String systemAgent = page(start(WebViewActivity.class).webView).getSettings().getUserAgentString();
        WebViewActivity a = charge(params);
        android.webkit.WebView page = page(a.webView);
        String agent = page.getSettings().getUserAgentString();
        // The agent must be the plain agent, then a tab, then a fixed android tag and digits.
        // Pattern.quote keeps any regex characters in the plain agent literal.
        assertTrue(agent, agent.matches(java.util.regex.Pattern.quote(systemAgent) + "\tgokuaidian-android-\\d+"));
        // The part after the tab is the equipment value. It serves both as the HMAC256 key and as
        // the expected token id.
        String equipment = agent.substring(agent.indexOf('\t') + 1);
        String url = shadowOf(page).getLastLoadedUrl();
        assertTrue(url, url.startsWith("http://charge.example/h5?code="));
        // The token is everything after the first '='. java-jwt's verify throws if the signature
        // made with the equipment key does not match.
        DecodedJWT code = JWT.require(Algorithm.HMAC256(equipment)).build().verify(url.substring(url.indexOf("=") + 1));
        assertEquals(equipment, code.getId());
        assertEquals("13800000000", code.getClaim("phone").asString());
        assertEquals("android", code.getClaim("platformType").asString());
        assertEquals("http://charge.example/h5", code.getClaim("baseUrl").asString());
        // the page's file chooser: a picked file answers it, none answers null
        android.webkit.WebChromeClient chrome = shadowOf(page).getWebChromeClient();
        // The file-chooser callback appends each answer here, so one entry is added per chooser
        // round.
        List<Object> answers = new ArrayList<>();
        // A picked file comes first, then a cancel. The cancel returns RESULT_CANCELED with null
        // data.
        for (Intent picked : new Intent[]{new Intent().setData(Uri.parse("file:///sdcard/bill.pdf")), null}) {
            // With null chooser params, the screen must still accept the callback and return true.
            assertTrue(chrome.onShowFileChooser(page, answers::add, null));
            IntentForResult chooser = shadowOf(a).getNextStartedActivityForResult();
            assertEquals(Intent.ACTION_GET_CONTENT, chooser.intent.getAction());
            shadowOf(a).receiveResult(chooser.intent, picked == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, picked);
        }
        assertEquals(2, answers.size());
        // A picked file comes back as an array of Uris whose first element is that file.
        assertEquals("file:///sdcard/bill.pdf", ((Uri[]) answers.get(0))[0].toString());
        assertNull(answers.get(1));
        // the page asks for a scan; what the scanner reads goes back to the page
        e.a.a.q.getInstance().setReading("STATION-0042");
        try {
            ((WebJsBridge) shadowOf(page).getJavascriptInterface("dadaInfo")).startScanQr();
            // idle runs the queued main-thread work before the evaluated JavaScript is read.
            idle();
        } finally {
            e.a.a.q.getInstance().setReading(null);
        }
        // The reading goes back to the page as a scanQrResult call, with the reading as a quoted
        // string argument.
        assertEquals("scanQrResult(\"STATION-0042\")", shadowOf(page).getLastEvaluatedJavascript());
        // back steps through the history, passing over a map page, and closes at the first page
        for (String next : new String[]{url, "https://m.amap.com/nav", "http://charge.example/pile"}) {
            // History becomes the first page, a map page and a pile page, with the pile page
            // current.
            shadowOf(page).pushEntryToHistory(next);
        }
        // web_back from the pile page passes over the map entry and lands on the first page
        // without closing the screen.
        tap(a, R.id.web_back);
        assertEquals(url, page.getUrl());
        assertFalse(a.isFinishing());
        // With no earlier page left, back finishes the screen.
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(a.isFinishing());
    }

    @Test
    public void chargePageWithoutBaseUrlLoadsNothing() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("platformType", "android");
        WebViewActivity a = charge(params);
        // Without baseUrl no URL is loaded, although the screen still opens.
        assertNull(shadowOf(page(a.webView)).getLastLoadedUrl());
        // web_close finishes the screen even though nothing was loaded.
        tap(a, R.id.web_close);
        assertTrue(a.isFinishing());
    }

    @Test
    public void confirmDialogTextsIconAndButtons() {
        AppCompatActivity host = start(AppCompatActivity.class);
        List<String> calls = new ArrayList<>();
        ConfirmAlertDialog.OnConfirmListener listener = new ConfirmAlertDialog.OnConfirmListener() {
            @Override
            public void cancel() {
                calls.add("cancel");
            }

            @Override
            public void onSure() {
                calls.add("sure");
            }
        };
        // The arguments are the content, the cancel text, the sure text and an icon flag. False
        // keeps the icon hidden.
        ConfirmAlertDialog plain = ConfirmAlertDialog.newInstance("删除这个地址？", "再想想", "删除", false);
        plain.setListener(listener);
        plain.show(host.getSupportFragmentManager(), "plain");
        // idle commits the fragment's show transaction, so the dialog and its views exist before
        // they are read.
        idle();
        assertTrue(plain.getDialog().isShowing());
        assertEquals("删除这个地址？", plain.tvContent.getText().toString());
        assertEquals("再想想", plain.btnCancel.getText().toString());
        assertEquals("删除", plain.btnSure.getText().toString());
        assertEquals(View.GONE, plain.iv.getVisibility());
        tap(plain.btnCancel);
        // Each button calls its own listener method, in tap order.
        assertEquals(Arrays.asList("cancel"), calls);
        tap(plain.btnSure);
        assertEquals(Arrays.asList("cancel", "sure"), calls);
        // a warning shows its icon; without button texts the layout's stay
        ConfirmAlertDialog warn = ConfirmAlertDialog.newInstance("订单将被取消", null, "", true);
        // No listener is set here; only the texts and the icon are checked.
        warn.show(host.getSupportFragmentManager(), "warn");
        idle();
        assertEquals(View.VISIBLE, warn.iv.getVisibility());
        assertEquals("取消", warn.btnCancel.getText().toString());
        assertEquals("确定", warn.btnSure.getText().toString());
    }
}
