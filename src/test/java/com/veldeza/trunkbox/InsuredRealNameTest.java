/*
 * Robolectric tests of the insured-price screen with its chooser, and of the real-name screen. The
 * chooser is started by hand on the intent that the insured-price screen launched. Its result is
 * then handed back through `receiveResult`, which stands in for the system's round trip. The
 * real-name tests check the order of the form checks, the storage-permission flow before the
 * picture picker, and the upload and submission as recorded in `server.state`. They also check
 * whether destroying the screen removes the picked file from the picker's cache.
 */
package com.veldeza.trunkbox;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;

import com.veldeza.trunkbox.ui.ChooseInsuredPriceActivity;
import com.veldeza.trunkbox.ui.InsuredPriceActivity;
import com.veldeza.trunkbox.ui.LoginActivity;
import com.veldeza.trunkbox.ui.RealNameActivity;
import com.veldeza.trunkbox.ui.WebContentActivity;
import com.veldeza.trunkbox.utils.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.time.Duration;

import trunkbox.server.Data;
import trunkbox.server.State;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Insured price with its chooser, and the real-name check (issue 7); both screens are started by intent. */
public class InsuredRealNameTest extends AppTestCase {

    /**
     * Granted up front in the unknown-user test, so tapping the picture opens the picker without
     * asking.
     */
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /** A person's tap: a second after the one before, so no fast double tap. */
    private static void slowTap(Activity a, int id) {
        // Moves the Robolectric clock on by a second, so the screen's guard against two taps in
        // one moment (seen in the double-tap test) lets this tap through.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        tap(a, id);
    }

    @Test
    public void insuredPriceIsChosenCheckedAndReturned() {
        login();
        InsuredPriceActivity a = start(InsuredPriceActivity.class);
        // Confirming with nothing chosen only shows a toast.
        tap(a, R.id.tv_confirm);
        assertEquals("请先选择您的物品价值", toast());

        tap(a, R.id.ll_baojia);
        // The chooser was started for a result; its intent is kept so the chooser can be started
        // and answered by hand.
        IntentForResult next = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(ChooseInsuredPriceActivity.class.getName(), next.intent.getComponent().getClassName());
        ChooseInsuredPriceActivity c = start(ChooseInsuredPriceActivity.class, next.intent);
        assertEquals(Gravity.BOTTOM, c.getWindow().getAttributes().gravity);
        RecyclerView rv = c.findViewById(R.id.rv_content);
        // The chooser shows one row per insured price the server holds.
        assertEquals(server.state.data.insuredPrices.size(), rv.getAdapter().getItemCount());
        Data.InsuredPrice second = server.state.data.insuredPrices.get(1);
        assertEquals(second.price, text(row(rv, 1), R.id.tv_objectType));
        row(rv, 1).performClick();
        assertTrue(c.isFinishing());
        // Passes the chooser's result code and intent back to the insured-price screen, as the
        // system would.
        shadowOf(a).receiveResult(next.intent, shadowOf(c).getResultCode(), shadowOf(c).getResultIntent());
        assertEquals(second.price, text(a, R.id.tv_baojia_price));

        // The first confirm tap happened at this same clock time, so a plain tap here would count
        // as a double tap.
        slowTap(a, R.id.tv_confirm);
        assertEquals("请先阅读并同意保价条款", toast());
        assertFalse(a.isFinishing());
        tap(a, R.id.tv_agree);
        Intent web = started(a);
        assertEquals(WebContentActivity.class.getName(), web.getComponent().getClassName());
        // The terms link opens the web content screen with type 6.
        assertEquals(6, web.getIntExtra("type", 0));

        // Ticking the agreement lets confirm finish the screen with result code 4, the chosen id
        // and the price text.
        tap(a, R.id.cb_insured_price);
        slowTap(a, R.id.tv_confirm);
        assertTrue(a.isFinishing());
        assertEquals(4, shadowOf(a).getResultCode());
        assertEquals(second.id, shadowOf(a).getResultIntent().getStringExtra("insuredPriceId"));
        assertEquals(second.price, shadowOf(a).getResultIntent().getStringExtra("insuredPriceName"));
    }

    @Test
    public void insuredPriceDoubleTapCancelAndLoggedOut() {
        login();
        InsuredPriceActivity a = start(InsuredPriceActivity.class);
        // two taps in one moment start one chooser
        tap(a, R.id.ll_baojia);
        tap(a, R.id.ll_baojia);
        IntentForResult next = shadowOf(a).getNextStartedActivityForResult();
        assertNotNull(next);
        // Only one chooser was started.
        assertNull(shadowOf(a).getNextStartedActivityForResult());

        // closing the chooser answers nothing, so nothing is chosen
        ChooseInsuredPriceActivity c = start(ChooseInsuredPriceActivity.class, next.intent);
        tap(c, R.id.tv_finish);
        assertTrue(c.isFinishing());
        assertNull(shadowOf(c).getResultIntent());
        // The chooser gives no result intent, so the price text stays empty.
        shadowOf(a).receiveResult(next.intent, shadowOf(c).getResultCode(), null);
        assertEquals("", text(a, R.id.tv_baojia_price));
        tap(a, R.id.tv_confirm);
        assertEquals("请先选择您的物品价值", toast());

        // an unknown user's chooser lists nothing and goes to login
        SPUtils.putSp("userkey", "gone");
        c = start(ChooseInsuredPriceActivity.class, next.intent);
        assertNull(((RecyclerView) c.findViewById(R.id.rv_content)).getAdapter());
        assertEquals(LoginActivity.class.getName(), started(c).getComponent().getClassName());
    }

    /** A picture as the picker leaves it in its cache. */
    private static File picture() throws Exception {
        // `nanoTime` keeps each file name unique; the picture is 40 by 30 and is placed under the
        // picker's `selector/` cache folder.
        return picture("selector/picture_" + System.nanoTime() + ".jpg", 40, 30);
    }

    private static void answerPicker(Activity a, IntentForResult pick, File f) {
        // Answers the picker with RESULT_OK and the file; `idle` lets the upload finish.
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, picked(f));
        idle();
    }

    @Test
    public void realNameIsCheckedUploadedAndSent() throws Exception {
        login();
        // The controller is kept so the lifecycle can be driven to destroy at the end.
        ActivityController<RealNameActivity> ctl = Robolectric.buildActivity(RealNameActivity.class).setup();
        RealNameActivity a = ctl.get();
        tap(a, R.id.tv_confirm);
        assertEquals("请填写您的真实姓名", toast());
        type(a, R.id.et_name, "张三");
        tap(a, R.id.tv_confirm);
        assertEquals("请填写您的身份证号", toast());
        // 17 characters: the wrong length for a new-style number.
        type(a, R.id.et_id_number, "11010519491231002");
        tap(a, R.id.tv_confirm);
        assertEquals("请填写正确的身份证号", toast());
        // right form, wrong check character (X is right)
        type(a, R.id.et_id_number, "110105194912310021");
        tap(a, R.id.tv_confirm);
        assertEquals("请填写正确的身份证号", toast());
        // A lowercase check character is accepted; the record stores it uppercase.
        type(a, R.id.et_id_number, "11010519491231002x");
        tap(a, R.id.tv_confirm);
        assertEquals("请上传您的个人照片", toast());

        // the picker opens once storage may be read
        tap(a, R.id.iv_id_pic);
        IntentForResult ask = shadowOf(a).getNextStartedActivityForResult();
        // Storage access is requested first; the picker starts only after the answer.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", ask.intent.getAction());
        answerPermissions(a, true, false);
        IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals("net.arvin.selector.SelectorActivity", pick.intent.getComponent().getClassName());
        File f = picture();
        answerPicker(a, pick, f);
        // `uploadedPicId` keys the server's upload record, which must hold the picture's bytes.
        State.Upload up = server.state.uploads.get(a.uploadedPicId);
        assertTrue(up.bytes.length > 0);

        // shown from the local copy
        assertTrue(showsPicture(a.findViewById(R.id.iv_id_pic)));

        tap(a, R.id.tv_confirm);
        assertEquals("上传实名信息成功!请等待认证", toast());
        assertTrue(a.isFinishing());
        State.User user = user();
        assertEquals(up.userId, user.id);
        assertEquals("张三", user.realName.name);
        // The lowercase x typed earlier is stored as X.
        assertEquals("11010519491231002X", user.realName.idCard);
        assertEquals(a.uploadedPicId, user.realName.picId);

        // After a successful submission, destroying the screen deletes the picked file from the
        // cache.
        ctl.pause().stop().destroy();
        assertFalse(f.exists());
    }

    @Test
    public void realNamePermissionRefusedKeepsPickerShutAndCache() throws Exception {
        login();
        // With the rationale flag set, the screen shows its explanation dialog before asking the
        // system.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setShouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE, true);
        ActivityController<RealNameActivity> ctl = Robolectric.buildActivity(RealNameActivity.class).setup();
        RealNameActivity a = ctl.get();
        // asked before: the reason first; refusing it asks nothing
        tap(a, R.id.iv_id_pic);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Declining the explanation starts nothing at all, neither a permission request nor the
        // picker.
        tap(dialog.getButton(DialogInterface.BUTTON_NEGATIVE));
        assertNull(shadowOf(a).getNextStartedActivityForResult());
        // allowing it asks the system; a refusal there opens no picker
        tap(a, R.id.iv_id_pic);
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        IntentForResult ask = shadowOf(a).getNextStartedActivityForResult();
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", ask.intent.getAction());
        answerPermissions(a, false, true);
        assertNull(shadowOf(a).getNextStartedActivityForResult());

        // The screen was never handed this file, so destroying it leaves the file in place.
        File f = picture();
        ctl.pause().stop().destroy();
        assertTrue(f.exists());
    }

    @Test
    public void realNameUploadRefusedForUnknownUser() throws Exception {
        // A userkey the server does not know, so the upload gets a 401.
        SPUtils.putSp("userkey", "gone");
        // Storage is already granted, so the next started activity is the picker itself.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        RealNameActivity a = start(RealNameActivity.class);
        type(a, R.id.et_name, "李四");
        // the old 15-digit number passes the form checks
        type(a, R.id.et_id_number, "110105491231002");
        tap(a, R.id.iv_id_pic);
        answerPicker(a, shadowOf(a).getNextStartedActivityForResult(), picture());
        assertEquals("请先登录", toast());
        // After the refusal no picture id is kept, so confirm asks for a picture again.
        assertNull(a.uploadedPicId);
        tap(a, R.id.tv_confirm);
        assertEquals("请上传您的个人照片", toast());
        assertFalse(a.isFinishing());
    }
}
