/*
 * Hosts a web view for the oil feature. onCreate sets the layout, styles the status bar, binds the
 * views and configures the web view, attaching one of two JavaScript objects under the name "czb"
 * depending on connectivity. It then starts a permission check through OilPermissionHelper. reload
 * sends the stored phone number through OilRequest while a loading dialog is shown, or finishes
 * the screen when no phone number is stored. The back key walks the web history, skipping pages on
 * the listed map hosts, before it closes the activity.
 */
package com.veldeza.trunkbox.module.oil.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;

import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import com.gyf.immersionbar.ImmersionBar;
import com.veldeza.trunkbox.R;
import com.veldeza.trunkbox.dialog.LoadingDialog;
import com.veldeza.trunkbox.module.oil.bridge.OilJsBridge;
import com.veldeza.trunkbox.module.oil.bridge.OilJsInterface;
import com.veldeza.trunkbox.module.oil.widget.CzbX5WebView;
import com.veldeza.trunkbox.net.api.oil.OilRequest;
import com.veldeza.trunkbox.utils.LogUtil;
import com.veldeza.trunkbox.util.NetworkUtils;
import com.veldeza.trunkbox.util.PermissionUtils;
import com.veldeza.trunkbox.util.UserPrefs;
import com.veldeza.trunkbox.utils.ToastUtil;

import io.reactivex.disposables.Disposable;
import permissions.dispatcher.PermissionRequest;

public class HomeOilActivity extends AppCompatActivity {

    /**
     * Assigned this activity in onCreate before initView runs.
     */
    public Context mContext;

    public CzbX5WebView webView;
    public ProgressBar progressBar;
    public Toolbar toolbar;
    public OilJsInterface jsInterface;
    public OilJsBridge hostJsBridge;
    public View rootView;

    public LoadingDialog loadingDialog;
    public Disposable requestTask;

    /**
     * Static accessors that return the fields as they are: they give null before onCreate, and one
     * of the two JavaScript objects stays null depending on which one setupWebView created.
     */
    public static OilJsInterface getJsInterface(HomeOilActivity activity) {
        return activity.jsInterface;
    }

    public static OilJsBridge getHostJsBridge(HomeOilActivity activity) {
        return activity.hostJsBridge;
    }

    public static CzbX5WebView getWebView(HomeOilActivity activity) {
        return activity.webView;
    }

    public static ProgressBar getProgressBar(HomeOilActivity activity) {
        return activity.progressBar;
    }

    public static Context getContext(HomeOilActivity activity) {
        return activity.mContext;
    }

    /**
     * Only re-runs loadUserData; the web view is not reloaded here.
     */
    public void reload() {
        loadUserData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before initView, whose findViewById calls depend on it, and
        // initView must run before initEvent, which uses webView and toolbar.
        setContentView(R.layout.activity_home_oil);
        mContext = this;
        initStatusBar();
        initView();
        initEvent();

        // Runs after the web view is configured; the result comes back through
        // onRequestPermissionsResult to the same helper.
        OilPermissionHelper.checkPermission(this);
    }

    @Override
    public void onDestroy() {
        // Each of these may be null, since setupWebView only ever creates one of the two
        // JavaScript objects. All, and then the web view, are released before super.onDestroy.
        if (requestTask != null) {
            requestTask.dispose();
        }
        if (jsInterface != null) {
            jsInterface.destroy();
        }
        if (hostJsBridge != null) {
            hostJsBridge.destroy();
        }
        webView.destroy();

        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarded after super with only the request code and the grant results.
        OilPermissionHelper.handleResult(this, requestCode, grantResults);
    }


    public final void initEvent() {
        setupWebView();
        toolbar.setNavigationOnClickListener(new ToolbarBackListener(this));
    }

    public final void initView() {
        rootView = findViewById(R.id.root_view);
        webView = findViewById(R.id.x5Webview);
        progressBar = findViewById(R.id.progress);
        toolbar = findViewById(R.id.toolbar);
    }

    public void initStatusBar() {
        ImmersionBar.with(this).statusBarColor(R.color.colorPrimary).statusBarDarkFont(false, 0.2f)
                .flymeOSStatusBarFontColor(R.color.white).fitsSystemWindows(true).init();
    }

    public final void setupWebView() {
        // Wi-Fi, mobile or Ethernet connectivity selects OilJsInterface, which also gets the root
        // view; with none of these, OilJsBridge is registered instead. Both use the name czb, so
        // page scripts see a single object either way.
        if (NetworkUtils.isWifiConnected(mContext) || NetworkUtils.isMobileConnected(mContext) ||
                NetworkUtils.isEthernetConnected(mContext)) {
            jsInterface = new OilJsInterface(this, rootView);
            webView.addJavascriptInterface(jsInterface, "czb");
        } else {
            hostJsBridge = new OilJsBridge(this);
            webView.addJavascriptInterface(hostJsBridge, "czb");
        }
        // Both clients receive this activity and are installed after the JavaScript object.
        webView.setWebChromeClient(new OilWebChromeClient(this));
        webView.setWebViewClient(new OilWebViewClient(this));
    }

    public final void loadUserData() {
        // With no stored phone number the screen ends with a login prompt, before any loading
        // dialog is shown.
        if (UserPrefs.getInstance().getValue("user_phone")==null) {
            ToastUtil.showToast(getString(R.string.please_to_login));
            finish();
            return;
        }

        showLoading();
        // The arguments are the callback bound to this activity, a fixed numeric code, the stored
        // phone number, a platform code string, and the current time in milliseconds turned into
        // decimal text by concatenation with an empty string.
        OilRequest.request(new OilRequestCallback(this), 98650325,
                UserPrefs.getInstance().getValue("user_phone"),
                "YOUR_PLATFORM_CODE",
                System.currentTimeMillis() +"");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed and routed to goBack, so the system never finishes the activity
        // directly on this key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    public void showLoading() {
        // The dialog is created once and reused until dismissLoading sets it to null; a second
        // show without a dismiss shows the same instance again.
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.getInstance();
            loadingDialog.setCanceledOnTouchOutside(true);
        }
        loadingDialog.show(getSupportFragmentManager(), "LoadingDialog");
    }

    public void dismissLoading() {
        // Dismissal is skipped while the activity is finishing or destroyed, which leaves
        // loadingDialog set in that case.
        if (!isFinishing() && !isDestroyed()) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
        }
    }

    public void showLocationPermissionDialog() {
        LogUtil.i("HomeOilActivity", "线程名称" + Thread.currentThread().getName());

        // The dialog cannot be cancelled, so the user must choose either the settings button or
        // the cancel button, which are handled by the OilSettings listener classes.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setTitle(R.string.tips);
        builder.setMessage(R.string.location_permission_tips);
        builder.setPositiveButton("设置", new OilSettingsConfirmListener(this));
        builder.setNegativeButton(R.string.cancel, new OilSettingsCancelListener(this));
        builder.show();
    }

    public void goBack() {
        if (webView.canGoBack()) {
            webView.goBack();
            // After the first goBack, the URL now reported is tested against the listed map hosts
            // over http and https, and a match triggers one more goBack.
            if (webView.getUrl().startsWith("http://m.amap.com") ||
                    webView.getUrl().startsWith("http://ditu.amap.com/") ||
                    webView.getUrl().startsWith("https://m.amap.com") ||
                    webView.getUrl().startsWith("https://ditu.amap.com/")) {
                webView.goBack();
            }
        } else {
            // With no web history left, back closes the activity.
            finish();
        }
    }

    public void handlePermissionRequest(PermissionRequest permission) {
        // The negative action dismisses the rationale dialog and finishes the activity, so
        // declining leaves the screen.
        PermissionUtils.handle(permission, this, R.string.permission_tips1,
                (dialog, which) -> {
                    dialog.dismiss();
                    finish();
                });
    }

    @SuppressLint("ShowToast")
    public void showPermissionDeniedToast() {
        ToastUtil.showToast(getString(R.string.text_please_granted_permissions));
        // A denial closes the screen right after the toast is shown.
        finish();
    }
}
