/*
 * Exercises the profile screen, the nickname screen and the coupon popup against the fake server
 * in AppTestCase. It covers sex and nickname saving, avatar upload and its permissions, the round
 * avatar drawing, and coupon contents by type. Each test logs in first and then reads server.state
 * or user() to check what the screens sent. Successful profile edits replace the saved userkey, so
 * several tests compare it before and after.
 */
package com.veldeza.trunkbox;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.veldeza.trunkbox.mvp.Api;
import com.veldeza.trunkbox.ui.ChangeNicknameActivity;
import com.veldeza.trunkbox.ui.ObtainCouponActivity;
import com.veldeza.trunkbox.ui.ProfileActivity;
import com.veldeza.trunkbox.utils.SPUtils;

import net.arvin.selector.SelectorActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;

import trunkbox.server.State;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class ProfileTest extends AppTestCase {

    /**
     * The three permissions that the avatar change requests together. The array is compared whole,
     * in this order, with the requested ones.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Test
    public void profileLoadsSavesSexAndReloadsAfterNicknameChange() throws IOException {
        String phone = login();
        // the user already has an avatar, set through the app's Api
        String urlId = Api.uploadFileUrl(picture("a.png", 10, 10)).blockingFirst().getResult().getUrlId();
        // The edit returns a new userkey, which is saved where the later assertions read it back.
        SPUtils.putSp("userkey", Api.editUser("0", urlId, null).blockingFirst().getResult().getUserkey());
        // a profile opened and left before: it must not reload (on a closed screen) after the change
        ProfileActivity closed = Robolectric.buildActivity(ProfileActivity.class).setup().destroy().get();
        ProfileActivity a = start(ProfileActivity.class);
        // The default nickname is 用户 plus the phone from its eighth character on; for an 11-digit
        // phone that is its last four digits.
        assertEquals("用户" + phone.substring(7), text(a, R.id.tv_nickname));
        // Sex 0, saved through the Api above, shows as the boy button.
        assertTrue(((RadioButton) a.findViewById(R.id.rb_boy)).isChecked());

        String oldKey = (String) SPUtils.getSp("userkey", "");
        tap(a, R.id.rb_girl);
        assertEquals("修改个人信息成功", toast());
        assertEquals("女", user().sex);
        // A successful edit gives a new userkey, so the saved key must differ from the one before.
        assertNotEquals(oldKey, SPUtils.getSp("userkey", ""));
        // Changing only sex keeps the avatar.
        assertEquals(urlId, user().avatarId);

        tap(a, R.id.ll_changeNickname);
        Intent next = started(a);
        assertEquals(ChangeNicknameActivity.class.getName(), next.getComponent().getClassName());
        // Sex goes on as 1, the girl choice just made. The head image goes on as a URL ending in
        // the upload id.
        assertEquals("1", next.getStringExtra("sex"));
        assertTrue(next.getStringExtra("headImg").endsWith("/upload/" + urlId));

        ChangeNicknameActivity c = start(ChangeNicknameActivity.class, next);
        type(c, R.id.et_nickname, "小明");
        tap(c, R.id.tv_sure);
        assertTrue(c.isFinishing());
        assertEquals("小明", user().name);
        // the nickname change keeps sex and avatar
        assertEquals("女", user().sex);
        assertEquals(urlId, user().avatarId);
        // The open profile reloads after the nickname change and shows the new name with sex
        // unchanged.
        assertEquals("小明", text(a, R.id.tv_nickname));
        assertTrue(((RadioButton) a.findViewById(R.id.rb_girl)).isChecked());
        assertFalse(EventBus.getDefault().isRegistered(closed));
    }

    @Test
    public void changeAvatar() throws Exception {
        login();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        ProfileActivity a = start(ProfileActivity.class);
        // no avatar yet: the placeholder shows
        assertNotNull(((ImageView) a.findViewById(R.id.iv_head)).getDrawable());
        ShadowActivity sa = shadowOf(a);

        // The permissions are already granted, so the tap opens the popup directly.
        tap(a, R.id.ll_changeHeadImage);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ViewGroup items = popup.getContentView().findViewById(R.id.ll_items);
        // The two items are the camera, then the album, each followed by a bar.
        assertEquals("拍照|从相册中选取|", texts(items));
        items.getChildAt(0).performClick();
        assertFalse(popup.isShowing());
        ShadowActivity.IntentForResult camera = sa.getNextStartedActivityForResult();
        assertEquals(SelectorActivity.class.getName(), camera.intent.getComponent().getClassName());
        // The camera request uses code 1001 and the album 1002. take_photo tells the selector
        // which mode to open.
        assertEquals(1001, camera.requestCode);
        assertTrue(camera.intent.getBooleanExtra("take_photo", false));
        // the camera cancelled: nothing is sent
        sa.receiveResult(camera.intent, Activity.RESULT_CANCELED, null);
        // After a cancel, the server holds no upload for this user.
        assertTrue(server.state.uploads.values().stream().noneMatch(u -> u.userId.equals(user().id)));

        // idle settles the main looper before the popup is opened again.
        idle();
        tap(a, R.id.ll_changeHeadImage);
        popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ViewGroup) popup.getContentView().findViewById(R.id.ll_items)).getChildAt(1).performClick();
        ShadowActivity.IntentForResult album = sa.getNextStartedActivityForResult();
        assertEquals(1002, album.requestCode);
        assertFalse(album.intent.getBooleanExtra("take_photo", true));

        // A 40 by 30 PNG is picked from the album.
        sa.receiveResult(album.intent, Activity.RESULT_OK, picked(picture("big.png", 40, 30)));
        // After the album result, the user's avatar id on the server points at a stored upload.
        State.Upload up = server.state.uploads.get(user().avatarId);
        assertNotNull(up);
        // the compressed copy went up, not the picked file
        assertEquals("big.jpg", up.name);
        assertTrue(up.bytes.length > 0);
        assertEquals("修改个人信息成功", toast());
        // The new avatar then shows on the profile.
        assertTrue(showsPicture(a.findViewById(R.id.iv_head)));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void avatarShowsInACircleOfItsSize() {
        login();
        ImageView head = start(ProfileActivity.class).findViewById(R.id.iv_head);
        head.setImageDrawable(new ColorDrawable(Color.RED));
        head.layout(0, 0, 20, 20);
        // Laid out at 20 and then at 100. The clip must follow the latest size: a circle of
        // diameter 100.
        head.layout(0, 0, 100, 100); // bigger once the picture has come
        Bitmap shown = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        head.draw(new Canvas(shown));
        // The centre of the circle keeps the drawable's colour.
        assertEquals(Color.RED, shown.getPixel(50, 50));
        assertEquals(0, Color.alpha(shown.getPixel(1, 1))); // the corner
        assertEquals(0, Color.alpha(shown.getPixel(15, 10))); // outside the circle, inside the small one's rounded square
    }

    @Test
    public void changeAvatarWithoutPermissions() {
        login();
        ProfileActivity a = start(ProfileActivity.class);
        tap(a, R.id.ll_changeHeadImage);
        // Without the permissions, no popup opens; the request comes first.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        assertArrayEquals(PERMISSIONS, shadowOf(a).getLastRequestedPermission().requestedPermissions);
        // A refusal without rationale gives the toast asking to enable the permissions by hand.
        answerPermissions(a, false, false);
        assertEquals("权限被拒绝，如需使用请手动开启", toast());

        // denied before: the reason is shown first, and refusing it gives "权限被拒绝"
        for (String p : PERMISSIONS) {
            // With rationale reported for all three permissions, the next tap shows the reason
            // dialog instead of requesting.
            shadowOf(a.getPackageManager()).setShouldShowRequestPermissionRationale(p, true);
        }
        idle();
        tap(a, R.id.ll_changeHeadImage);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Refusing the reason gives its own toast, and the popup still does not open.
        tap(dialog.getButton(AlertDialog.BUTTON_NEGATIVE));
        assertEquals("权限被拒绝", toast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }

    @Test
    public void changeNickname() {
        login();
        State.User u = user();
        String name = u.name;
        Intent intent = new Intent().putExtra("sex", "1").putExtra("headImg", "");
        ChangeNicknameActivity a = start(ChangeNicknameActivity.class, intent);
        EditText et = a.findViewById(R.id.et_nickname);
        // Spaces alone count as an empty nickname, so nothing is sent and the screen stays.
        et.setText("   ");
        tap(a, R.id.tv_sure);
        assertEquals("请输入昵称", toast());
        assertEquals(name, u.name);
        assertFalse(a.isFinishing());

        et.setText("abc");
        // The clear icon empties the field.
        tap(a, R.id.iv_clearText);
        assertEquals("", et.getText().toString());

        // a head image the server does not know: its message, the screen stays
        ChangeNicknameActivity bad = start(ChangeNicknameActivity.class,
                new Intent().putExtra("sex", "0").putExtra("headImg", "nope"));
        type(bad, R.id.et_nickname, "阿强");
        tap(bad, R.id.tv_sure);
        assertEquals("头像图片不存在", toast());
        assertFalse(bad.isFinishing());
        // The failed edit leaves the server's name unchanged.
        assertEquals(name, u.name);

        String oldKey = (String) SPUtils.getSp("userkey", "");
        // listen comes before the edit so that the success event is captured in events.
        listen();
        // Surrounding spaces are trimmed before the name is sent, so the server stores 阿强.
        et.setText(" 阿强 ");
        tap(a, R.id.tv_sure);
        assertEquals("阿强", u.name);
        // Sex 1 from the intent is sent along, so the server holds 女.
        assertEquals("女", u.sex);
        String key = (String) SPUtils.getSp("userkey", "");
        assertNotEquals(oldKey, key);
        // The new userkey maps to the very same user object on the server.
        assertSame(u, server.state.userkeys.get(key));
        assertTrue(events.contains("change_nickname_success"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void couponPopup() {
        login();
        // Set to 1 beforehand, so the assertion below proves the popup reset it to 0.
        SPUtils.putSp("isCoupon", 1);
        ObtainCouponActivity a = start(ObtainCouponActivity.class, new Intent().putExtra("type", 0));
        assertEquals(0, SPUtils.getSp("isCoupon", -1));
        // The coupon the server issued to this user supplies the end date that is shown.
        State.Coupon c = server.state.coupons.values().stream()
                .filter(x -> x.userId.equals(user().id)).findFirst().get();
        assertEquals("10元代金券", text(a, R.id.tv_couponDiscount));
        assertEquals("使用期限：" + c.endTime, text(a, R.id.tv_endTime));
        assertEquals("新人专享券", text(a, R.id.tv_typeText));
        assertEquals(a.getResources().getColor(R.color.redfb6f8c),
                ((TextView) a.findViewById(R.id.tv_typeText)).getCurrentTextColor());
        assertEquals(R.drawable.beijing1, shadowOf(a.findViewById(R.id.fl_bgImage).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.cai1, shadowOf(((ImageView) a.findViewById(R.id.iv_typeImage)).getDrawable()).getCreatedFromResId());
        tap(a, R.id.iv_finish);
        assertTrue(a.isFinishing());

        // a delivered order gives the order-return coupon (type 2)
        order(5);
        // Type 2 selects the order-return style: its amount, text, blue colour and background.
        ObtainCouponActivity b = start(ObtainCouponActivity.class, new Intent().putExtra("type", 2));
        assertEquals("3元代金券", text(b, R.id.tv_couponDiscount));
        assertEquals("完单返券", text(b, R.id.tv_typeText));
        assertEquals(b.getResources().getColor(R.color.blue6d74ff),
                ((TextView) b.findViewById(R.id.tv_typeText)).getCurrentTextColor());
        assertEquals(R.drawable.beijing4, shadowOf(b.findViewById(R.id.fl_bgImage).getBackground()).getCreatedFromResId());
    }
}
