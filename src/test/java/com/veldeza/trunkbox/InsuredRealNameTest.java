package com.veldeza.trunkbox;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.veldeza.trunkbox.ui.ChooseInsuredPriceActivity;
import com.veldeza.trunkbox.ui.InsuredPriceActivity;
import com.veldeza.trunkbox.ui.RealNameActivity;
import com.veldeza.trunkbox.ui.WebContentActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class InsuredRealNameTest extends AppTestCase {

    private static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void insuredPrice() {
        login();
        InsuredPriceActivity a = start(InsuredPriceActivity.class);
        tap(a, R.id.tv_confirm);
        assertEquals("请先选择您的物品价值", toast());
        tap(a, R.id.ll_baojia);
        Intent next = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(ChooseInsuredPriceActivity.class.getName(), next.getComponent().getClassName());
        // fast double tap
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        a.findViewById(R.id.ll_baojia).performClick();
        ShadowLooper.idleMainLooper();
        a.findViewById(R.id.ll_baojia).performClick();
        ShadowLooper.idleMainLooper();
        assertNotNull(shadowOf(a).getNextStartedActivityForResult());
        assertNull(shadowOf(a).getNextStartedActivityForResult());

        ChooseInsuredPriceActivity c = start(ChooseInsuredPriceActivity.class);
        RecyclerView rv = c.findViewById(R.id.rv_content);
        rv.measure(0, 0); rv.layout(0, 0, 1000, 2000);
        assertEquals(4, rv.getAdapter().getItemCount());
        View row = rv.getChildAt(1);
        assertEquals("500-1000元（保费5元）", ((TextView) row.findViewById(R.id.tv_objectType)).getText().toString());
        row.performClick();
        assertTrue(c.isFinishing());
        Intent res = shadowOf(c).getResultIntent();
        assertEquals("2", res.getStringExtra("insuredPriceId"));
        shadowOf(a).receiveResult(next, shadowOf(c).getResultCode(), res);
        assertEquals("500-1000元（保费5元）", ((TextView) a.findViewById(R.id.tv_baojia_price)).getText().toString());

        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        tap(a, R.id.tv_confirm);
        assertEquals("请先阅读并同意保价条款", toast());
        tap(a, R.id.tv_agree);
        Intent web = started(a);
        assertEquals(WebContentActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(6, web.getIntExtra("type", 0));
        ((CheckBox) a.findViewById(R.id.cb_insured_price)).setChecked(true);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        tap(a, R.id.tv_confirm);
        assertTrue(a.isFinishing());
        assertEquals(4, shadowOf(a).getResultCode());
        assertEquals("2", shadowOf(a).getResultIntent().getStringExtra("insuredPriceId"));
        assertEquals("500-1000元（保费5元）", shadowOf(a).getResultIntent().getStringExtra("insuredPriceName"));
    }

    @Test
    public void realName() throws Exception {
        login();
        ActivityController<RealNameActivity> ctl = Robolectric.buildActivity(RealNameActivity.class).setup();
        RealNameActivity a = ctl.get();
        tap(a, R.id.tv_confirm);
        assertEquals("请填写您的真实姓名", toast());
        ((EditText) a.findViewById(R.id.et_name)).setText("张三");
        tap(a, R.id.tv_confirm);
        assertEquals("请填写您的身份证号", toast());
        ((EditText) a.findViewById(R.id.et_id_number)).setText("12345");
        tap(a, R.id.tv_confirm);
        assertEquals("请填写正确的身份证号", toast());
        ((EditText) a.findViewById(R.id.et_id_number)).setText("110105194912310021");
        ShadowToast_reset();
        tap(a, R.id.tv_confirm);
        assertEquals("请填写正确的身份证号", toast());
        ((EditText) a.findViewById(R.id.et_id_number)).setText("11010519491231002X");
        tap(a, R.id.tv_confirm);
        assertEquals("请上传您的个人照片", toast());

        // picker without permission: asks for it
        tap(a, R.id.iv_id_pic);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(a).getNextStartedActivityForResult().intent.getAction());
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        app.grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        a.onRequestPermissionsResult(0, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{0, 0});
        org.robolectric.shadows.ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertNotNull(pick);
        // the picker's answer: a file in cache/selector
        File dir = new File(a.getCacheDir(), "selector"); dir.mkdirs();
        File f = new File(dir, "picture_1.jpg");
        Bitmap bm = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        try (FileOutputStream o = new FileOutputStream(f)) { bm.compress(Bitmap.CompressFormat.JPEG, 90, o); }
        ArrayList<String> paths = new ArrayList<>(); paths.add(f.getAbsolutePath());
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("key_back_pictures", paths));
        ShadowLooper.idleMainLooper();
        assertNotNull(a.uploadedPicId);
        tap(a, R.id.tv_confirm);
        assertEquals("上传实名信息成功!请等待认证", toast());
        assertTrue(a.isFinishing());
        ctl.pause().stop().destroy();
        assertFalse(f.exists());
    }

    private static void ShadowToast_reset() { org.robolectric.shadows.ShadowToast.reset(); }
}
