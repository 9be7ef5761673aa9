/*
 * Runs the main screen where the user puts together a delivery order and sends it. The sender
 * starts from the default address reply, and sender, receiver, item type and pickup time can each
 * be picked on another screen and come back through onActivityResult. Once both phone numbers are
 * known, every change to either party or to the pickup speed asks the presenter for a price again.
 * The left drawer shows the profile and the right drawer a paged message list. EventBus tags
 * re-query profile or address data, and the service-phone call passes a confirm dialog and then a
 * CALL_PHONE check through MainActivityPermissionsDispatcher.
 */
package com.veldeza.trunkbox;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.veldeza.trunkbox.adapter.MsgListAdapter;
import com.veldeza.trunkbox.base.BaseActivity;
import com.veldeza.trunkbox.base.MessageEvent;
import com.veldeza.trunkbox.mvp.model.CreateOrderBean;
import com.veldeza.trunkbox.mvp.model.GetPriceBean;
import com.veldeza.trunkbox.mvp.model.MessageBean;
import com.veldeza.trunkbox.mvp.model.MsgListBean;
import com.veldeza.trunkbox.mvp.model.ShowCouponBean;
import com.veldeza.trunkbox.mvp.model.UserInfoBean;
import com.veldeza.trunkbox.mvp.model.address.DefaultAddressDetailBean;
import com.veldeza.trunkbox.mvp.presenter.MainPre;
import com.veldeza.trunkbox.mvp.view.MainView;
import com.veldeza.trunkbox.ui.ChargeMethodActivity;
import com.veldeza.trunkbox.ui.CouponListActivity;
import com.veldeza.trunkbox.ui.MyAddsActivity;
import com.veldeza.trunkbox.ui.MyAddsForSendActivity;
import com.veldeza.trunkbox.ui.MyInvoicesActivity;
import com.veldeza.trunkbox.ui.ObjectTypeActivity;
import com.veldeza.trunkbox.ui.ObtainCouponActivity;
import com.veldeza.trunkbox.ui.OrderActivity;
import com.veldeza.trunkbox.ui.PickupTimeActivity;
import com.veldeza.trunkbox.ui.ProfileActivity;
import com.veldeza.trunkbox.ui.ReceiveAddsActivity;
import com.veldeza.trunkbox.ui.SettingActivity;
import com.veldeza.trunkbox.ui.ShareToFriendActivity;
import com.veldeza.trunkbox.utils.BackPressedHandler;
import com.veldeza.trunkbox.utils.DrawerAutoClose;
import com.veldeza.trunkbox.utils.GlideImageLoader;
import com.veldeza.trunkbox.utils.PermissionDialog;
import com.veldeza.trunkbox.utils.Regexp;
import com.veldeza.trunkbox.utils.SPUtils;
import com.veldeza.trunkbox.widget.ForAllCustomDialog;
import com.veldeza.trunkbox.widget.MyDividerItemDecoration;
import com.veldeza.trunkbox.widget.RactCornerImg;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * PermissionsDispatcher generates MainActivityPermissionsDispatcher from this annotation. It calls
 * needPer, showPer, denyPer and neverAskPer directly, so those methods must not be private.
 */
@RuntimePermissions
public class MainActivity extends BaseActivity<MainView, MainPre>
        implements BackPressedHandler.HostActivity, MainView, SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Holds the back-press handlers added in registerBackPressHandlers; getBackPressedObserver
     * hands it out, and onBackPressed falls back to the default only when it reports the press as
     * unhandled.
     */
    private BackPressedHandler.Observer mBackPressObserver = new BackPressedHandler.Observer();
    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @BindView(R.id.tv_receiveNameAndPhone)
    TextView tvReceiveNameAndPhone;
    @BindView(R.id.tv_sendNameAndPhone)
    TextView tvSendNameAndPhone;
    @BindView(R.id.tv_sendTypeVal)
    TextView tvSendTypeVal;
    @BindView(R.id.tv_takeHours)
    TextView tvTakeHours;
    @BindView(R.id.tv_receiveAdds)
    TextView tvReceiveAdds;
    @BindView(R.id.tv_sendAdds)
    TextView tvSendAdds;
    @BindView(R.id.srl_content)
    SwipeRefreshLayout srlContent;
    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    @BindView(R.id.headImage)
    RactCornerImg headImage;
    @BindView(R.id.tv_myUserName)
    TextView tvMyUserName;
    @BindView(R.id.iv_read_msg)
    ImageView ivReadMsg;
    @BindView(R.id.et_leaveMsg)
    EditText etLeaveMsg;
    @BindView(R.id.tv_shouldPayPrice)
    TextView tvShouldPayPrice;
    @BindView(R.id.rb_slow)
    RadioButton rbSlow;
    @BindView(R.id.rb_quick)
    RadioButton rbQuick;
    /**
     * Created empty in initView; getRefreshDataSuccess replaces its data and getMoreDataSuccess
     * appends to it.
     */
    private MsgListAdapter adapter;
    /**
     * sendAddress and receiveAddress are the full display texts passed to getPrice, while
     * mailAddress and collectAddress go into the order JSON; from the default address, mailAddress
     * is the address id.
     */
    private String sendAddress, collectAddress;
    /**
     * Filled only by getPriceSuccess from the price reply and then sent inside the order JSON.
     */
    private String collectCoordinate, mailCoordinate;
    /**
     * 0 when the quick radio button is checked and 1 for slow; the default 0 matches quick.
     */
    private int pickUpType = 0;
    // 物品类型id
    private String goodsType;
    private String mailAddress,collectAddressDetail;
    private String mailAddressDetail;
    private String collectName;
    private String collectPhone;
    private String mailName;
    private String mailPhone;
    // 取件开始时间
    private String pickUpStartTime;
    // 取件结束时间
    private String pickUpEndTime;
    /**
     * Taken from the price reply and passed unchanged to createOrder.
     */
    private String distance;
    // 客服电话
    private String servicePhone;
    private String receiveAddress;

    @Override
    protected MainPre createPresenter() {
        return new MainPre();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_main;
    }

    @Override
    public void initView() {
        // Back handlers are registered after this call, because DrawerAutoClose is given
        // drawerLayout.
        super.initView();

        registerBackPressHandlers();

        //注册
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        rvContent.setLayoutManager(new LinearLayoutManager(this, OrientationHelper.VERTICAL, false));
        rvContent.addItemDecoration(new MyDividerItemDecoration(this, ContextCompat.getColor(this, R.color.blacke9e9e9)));
        // Starts with no data; the right drawer's refresh fills it.
        adapter = new MsgListAdapter(null);
        rvContent.setAdapter(adapter);
        srlContent.setOnRefreshListener(this);
        // Ties paging to rvContent, so scrolling to the end calls onLoadMoreRequested.
        adapter.setOnLoadMoreListener(this, rvContent);
        // Three first requests: the default address fills the sender side, the tip request sets
        // the unread badge, and the coupon check may open the coupon screen.
        mPresenter.getDefaultAddressDetail();
        mPresenter.messageTipUrl();
        mPresenter.showCoupon();
    }

    /**
     * Being sticky, a login_success posted before this screen registered is still delivered on
     * registration; each tag is checked in its own if, and unknown tags are ignored.
     */
    @Subscribe(sticky = true)

    public void Event(MessageEvent event) {
        // 登录成功
        if (event.getEventTag().equals("login_success")) {
            // Sticky, so heard once: a main screen made again later takes it for no new login.
            EventBus.getDefault().removeStickyEvent(event);
            // Read with default 0, so only a stored 1 opens the coupon screen with type 0.
            int isCoupon = (int) SPUtils.getSp("isCoupon", 0);
            if (isCoupon == 1){
                openAct(ObtainCouponActivity.class,"type",0);
            }
            mPresenter.getDefaultAddressDetail();
            mPresenter.getUserInfoUrl();
            mPresenter.messageTipUrl();
        }

        // 更改昵称成功
        if (event.getEventTag().equals("change_nickname_success")) {
            mPresenter.getUserInfoUrl();
        }

        // 修改头像成功
        if (event.getEventTag().equals("change_profile_success")) {
            mPresenter.getUserInfoUrl();
        }

        // 设为默认地址成功
        if (event.getEventTag().equals("change_default_success")) {
            mPresenter.getDefaultAddressDetail();
        }
    }

    @Override
    public void onBackPressed() {
        if (!mBackPressObserver.onBackPressed(this)) {
            super.onBackPressed();
        }
    }

    @OnClick({R.id.fl_msg_nav, R.id.iv_left_nav, R.id.headImage, R.id.ll_pickupTime, R.id.ll_receive, R.id.ll_objectType, R.id.ll_myAddsForSend, R.id.tv_chargeMethod, R.id.iv_confirmOrder, R.id.nav_order, R.id.nav_setting, R.id.nav_online, R.id.nav_invite, R.id.nav_coupon, R.id.nav_invoice, R.id.nav_adds, R.id.rb_quick, R.id.rb_slow})
    public void onViewClicked(View view) {
        // One handler for every bound id; picker rows pass a request code that onActivityResult
        // checks to know which fields to fill.
        switch (view.getId()) {
            case R.id.fl_msg_nav:
                drawerLayout.openDrawer(Gravity.END);
                // The read call is made only while the badge shows; messageIsReadSuccess then asks
                // for tips again, which hides the badge unless isNew is still "1".
                if (ivReadMsg.getVisibility() == View.VISIBLE) {
                    mPresenter.messageIsReadUrl();
                }
                // The message list reloads each time the right drawer is opened.
                onRefresh();
                break;
            case R.id.iv_left_nav:
                drawerLayout.openDrawer(Gravity.START);
                mPresenter.getUserInfoUrl();
                break;
            case R.id.nav_order:
                // 我的订单
                openAct(OrderActivity.class);
                break;
            case R.id.nav_coupon:
                openAct(CouponListActivity.class);
                break;
            case R.id.nav_invite:
                openAct(ShareToFriendActivity.class);
                break;
            case R.id.nav_invoice:
                openAct(MyInvoicesActivity.class);
                break;
            case R.id.nav_online:
                // 在线客服
                mPresenter.getContent(5);
                break;
            case R.id.nav_setting:
                // 设置页面
                openAct(SettingActivity.class);
                break;
            case R.id.nav_adds:
                // 我的地址
                openAct(MyAddsActivity.class);
                break;
            case R.id.headImage:
                openAct(ProfileActivity.class);
                break;
            case R.id.rb_quick:
                // The price is asked again only when the button ends up checked and both phone
                // numbers are set, that is, once sender and receiver are both known.
                if (rbQuick.isChecked()) {
                    pickUpType = 0;
                    if (!TextUtils.isEmpty(mailPhone) && !TextUtils.isEmpty(collectPhone)) {
                        mPresenter.getPrice(sendAddress, receiveAddress, pickUpType);
                    }
                }
                break;
            case R.id.rb_slow:
                if (rbSlow.isChecked()) {
                    pickUpType = 1;
                    if (!TextUtils.isEmpty(mailPhone) && !TextUtils.isEmpty(collectPhone)) {
                        mPresenter.getPrice(sendAddress, receiveAddress, pickUpType);
                    }
                }
                break;
            case R.id.ll_myAddsForSend:
                // Codes used here: 1 sender, 2 receiver, 0 item type, 3 pickup time.
                openAct(MyAddsForSendActivity.class, 1);
                break;
            case R.id.ll_receive:
                openAct(ReceiveAddsActivity.class, 2);
                break;
            case R.id.ll_objectType:
                openAct(ObjectTypeActivity.class, 0);
                break;
            case R.id.ll_pickupTime:
                openAct(PickupTimeActivity.class, 3);
                break;
            case R.id.tv_chargeMethod:
                // 点击跳转计费规则
                openAct(ChargeMethodActivity.class);
                break;
            case R.id.iv_confirmOrder:
                // Checks run in order sender, receiver, pickup time, item type; the first empty
                // group shows its toast and returns, so no order is sent. pickUpEndTime is not
                // checked.
                if (TextUtils.isEmpty(mailAddress) || TextUtils.isEmpty(mailName) || TextUtils.isEmpty(mailPhone) || TextUtils.isEmpty(mailAddressDetail)) {
                    showToast("请填写寄件信息");
                    return;
                }
                if (TextUtils.isEmpty(collectAddress) || TextUtils.isEmpty(collectName) || TextUtils.isEmpty(collectPhone) || TextUtils.isEmpty(collectAddressDetail)) {
                    showToast("请填写收件信息");
                    return;
                }
                if (TextUtils.isEmpty(pickUpStartTime)) {
                    showToast("请选择取件时间");
                    return;

                }
                if (TextUtils.isEmpty(goodsType)) {
                    showToast("请选择物件类型");
                    return;
                }
                // Trimmed, so a note of only spaces is sent as an empty string.
                String leaveMsg = etLeaveMsg.getText().toString().trim();


                // The ten address fields travel to createOrder as a single JSON string built by
                // Gson from this map; the two coordinates come from the last price reply.
                Map<String, Object> mAdrMsg = new HashMap<>();
                mAdrMsg.put("mailAddressDetail", mailAddressDetail);
                mAdrMsg.put("mailAddress", mailAddress);
                mAdrMsg.put("mailCoordinate", mailCoordinate);
                mAdrMsg.put("mailName", mailName);
                mAdrMsg.put("mailPhone", mailPhone);
                mAdrMsg.put("collectAddressDetail", collectAddressDetail);
                mAdrMsg.put("collectAddress", collectAddress);
                mAdrMsg.put("collectCoordinate", collectCoordinate);
                mAdrMsg.put("collectName", collectName);
                mAdrMsg.put("collectPhone", collectPhone);
                String jsonAdd = new Gson().toJson(mAdrMsg);
                mPresenter.createOrder(distance, pickUpStartTime, pickUpEndTime, leaveMsg, pickUpType, goodsType, jsonAdd);
                break;
        }
    }

    @Override
    public void onRefresh() {
        // The empty view is set before reloading, so a reply with no messages shows the
        // placeholder layout.
        adapter.setEmptyView(R.layout.empty_layout, rvContent);
        mPresenter.getRefreshData();
    }

    @Override
    public void onLoadMoreRequested() {
        mPresenter.getMoreData();
    }

    @Override
    public void showRefreshView(Boolean isRefresh) {
        if (srlContent != null) {
            // Posted to the view's queue, so the spinner change runs later on the main thread.
            srlContent.post(() -> srlContent.setRefreshing(isRefresh));
        }
    }

    @Override
    public void getRefreshDataSuccess(List<MsgListBean.DataBean> list) {
        adapter.setNewData(list);
        // Turns paging off when the first page does not fill the screen, so a short list does not
        // ask for more.
        adapter.disableLoadMoreIfNotFullPage();
    }

    @Override
    public void getMoreDataSuccess(List<MsgListBean.DataBean> list) {
        // An empty page ends paging with loadMoreEnd; a page with items is appended and
        // loadMoreComplete lets the next request happen.
        if (list.size() != 0) {
            adapter.addData(list);
            adapter.loadMoreComplete();
        } else {
            adapter.loadMoreEnd();
        }
    }

    @Override
    public void getMoreDataFail() {
        adapter.loadMoreFail();
    }

    @Override
    public void getPriceSuccess(GetPriceBean bean) {
        // The price reply also supplies the distance and both coordinates that createOrder sends
        // later; the price text is shown as received.
        distance = bean.getDistance();
        mailCoordinate = bean.getStartCoordinate();
        collectCoordinate = bean.getEndCoordinate();
        tvShouldPayPrice.setText(bean.getPrice());
    }

    @Override
    public void getDefaultAddsSuccess(DefaultAddressDetailBean bean) {
        // Parts are joined with no separator: province "A", city "B", area "C" and detail "D" give
        // "ABCD", the same text shown in tvSendAdds.
        sendAddress = bean.getProvince() + bean.getCity() + bean.getArea() + bean.getAddressDetail();
        mailAddress = bean.getAddressId();
        mailName = bean.getSender();
        mailPhone = bean.getPhone();
        mailAddressDetail = bean.getAddressDetail();
        // Name and phone are joined by one space, so "Ann" and "123" show as "Ann 123".
        tvSendNameAndPhone.setText(String.format(Locale.CHINA, "%s%s%s", mailName, " ", mailPhone));
        tvSendAdds.setText(String.format(Locale.CHINA, "%s%s%s%s", bean.getProvince(), bean.getCity(), bean.getArea(), bean.getAddressDetail()));
        // A new sender prices the order again, as one chosen from the list does.
        if (!TextUtils.isEmpty(mailPhone) && !TextUtils.isEmpty(collectPhone)) {
            mPresenter.getPrice(sendAddress, receiveAddress, pickUpType);
        }
    }

    @Override
    public void createOrderSuccess(CreateOrderBean bean) {
        // After the order is created, the order list opens.
        openAct(OrderActivity.class);
    }

    @Override
    public void getUserInfoSuccess(UserInfoBean bean) {
        GlideImageLoader.loadImage(this, bean.getAvatarUrl(), headImage);
        tvMyUserName.setText(bean.getName());
    }

    @Override
    public void getContentSuccess(MessageBean bean) {
        // Kept in the field because needPer reads it later, which may be after a permission
        // prompt.
        servicePhone = bean.getServicePhone();
        if (TextUtils.isEmpty(servicePhone)){
            showToast("号码不存在");
            return;
        }
        ForAllCustomDialog.Builder builder = new ForAllCustomDialog.Builder(this);
        builder.setMessage("是否拨打客服号码" + "\n\n" + servicePhone);
        builder.setPositiveButton(R.string.info_ok, (dialog, which) -> {
            dialog.dismiss();
            // The dialog is closed first; the dispatcher then calls needPer at once if CALL_PHONE
            // is held, or else shows the rationale or asks the system.
            MainActivityPermissionsDispatcher.needPerWithPermissionCheck(MainActivity.this);
        });
        builder.setNegativeButton(R.string.info_cancel, (dialog, which) -> dialog.dismiss());
        Dialog dialog = builder.create();
        // Only the two buttons can close the dialog.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    @Override
    public void getMsgTipsSuccess(MessageBean bean) {

        // The badge shows only when isNew comes back as "1"; any other value hides it.
        if (Regexp.checkStr(bean.getIsNew()).equals("1")) {
            ivReadMsg.setVisibility(View.VISIBLE);
        } else {
            ivReadMsg.setVisibility(View.GONE);
        }


    }

    @Override
    public void messageIsReadSuccess() {
        // Asks for tips again so the badge follows the new read state.
        mPresenter.messageTipUrl();
    }

    @Override
    public void showCouponSuccess(ShowCouponBean bean) {
        // A reply with isRead equal to 1 opens the coupon screen with type 2.
        if (bean.getIsRead() == 1){
            openAct(ObtainCouponActivity.class,"type",2);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A picker closed without setting a result gives null data, and then nothing changes.
        if (intent == null) {
            return;
        }
        // resultCode is not checked, so any returned intent with one of these request codes fills
        // its fields.
        if (requestCode == 0) {
            goodsType = intent.getStringExtra("sendTypeId");
            tvSendTypeVal.setText(intent.getStringExtra("sendTypeName"));
        }
        if (requestCode == 1) {
            sendAddress = intent.getStringExtra("sendAddress");
            mailAddress = intent.getStringExtra("mailAddress");
            mailAddressDetail = intent.getStringExtra("mailAddressDetail");
            mailPhone = intent.getStringExtra("sendPhone");
            mailName = intent.getStringExtra("sendName");
            tvSendNameAndPhone.setText(String.format(Locale.CHINA, "%s%s%s", mailName, " ", mailPhone));
            tvSendAdds.setText(sendAddress);
            // Once both phones are set, a new sender asks for the price again.
            if (!TextUtils.isEmpty(mailPhone) && !TextUtils.isEmpty(collectPhone)) {
                mPresenter.getPrice(sendAddress, receiveAddress, pickUpType);
            }
        }
        if (requestCode == 2) {
            receiveAddress = intent.getStringExtra("receiveAddress");
            collectAddress = intent.getStringExtra("collectAddress");
            collectAddressDetail = intent.getStringExtra("collectAddressDetail");
            collectPhone = intent.getStringExtra("receivePhone");
            collectName = intent.getStringExtra("receiveName");
            tvReceiveNameAndPhone.setText(String.format(Locale.CHINA, "%s%s%s", collectName, " ", collectPhone));
            tvReceiveAdds.setText(receiveAddress);
            // Once both phones are set, a new receiver asks for the price again.
            if (!TextUtils.isEmpty(mailPhone) && !TextUtils.isEmpty(collectPhone)) {
                mPresenter.getPrice(sendAddress, receiveAddress, pickUpType);
            }
        }
        if (requestCode == 3) {
            // hours is only display text; the start and end times are kept for createOrder.
            String hours = intent.getStringExtra("hours");
            pickUpStartTime = intent.getStringExtra("pickUpStartTime");
            pickUpEndTime = intent.getStringExtra("pickUpEndTime");
            tvTakeHours.setText(hours);
        }
    }

    @Override
    public BackPressedHandler.Observer getBackPressedObserver() {
        return mBackPressObserver;
    }

    /**
     * Registered in this order: closing the drawer, then press-again-to-exit.
     */
    private void registerBackPressHandlers() {
        // Register handlers as you'd like them to be executed
        mBackPressObserver.registerHandler(new DrawerAutoClose(drawerLayout));
        mBackPressObserver.registerHandler(new BackPressedHandler.DoublePressExit(this, R.string.text_press_again_to_exit));
    }

    /**
     * Reached only through the dispatcher, once CALL_PHONE is granted; the number is the
     * servicePhone stored in getContentSuccess.
     */
    @NeedsPermission(Manifest.permission.CALL_PHONE)
    void needPer() {
        // 打开拨号界面并填入客服号码
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + servicePhone)));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result to the dispatcher, which chooses needPer, denyPer or neverAskPer.
        MainActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @OnShowRationale(Manifest.permission.CALL_PHONE)
    void showPer(PermissionRequest request) {
        // The dialog gets the pending request: its proceed asks the system again and its cancel
        // calls denyPer.
        PermissionDialog.showDialog(request, this);
    }

    @OnPermissionDenied(Manifest.permission.CALL_PHONE)
    void denyPer() {
        showToast("权限被拒绝");
    }

    @OnNeverAskAgain(Manifest.permission.CALL_PHONE)
    void neverAskPer() {
        showToast("权限被拒绝，如需使用请手动开启");
    }
}
