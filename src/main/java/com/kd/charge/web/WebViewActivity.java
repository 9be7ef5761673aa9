/*
 * Hosts an X5WebView page under a tinted status bar, with a title, a progress bar and back and
 * close buttons. onCreate wires a WebJsBridge under the JavaScript name dadaInfo, along with
 * chrome and page clients. It then builds the start URL from a "hashMap" intent extra: it tags the
 * user agent with a per-launch equipment string and appends a token from JwtUtils.sign as the code
 * parameter. A pending file-chooser callback is kept in filePathCallback and answered once by
 * onActivityResult. The hardware back key goes through handleBack, and startQrScan configures the
 * scanner and launches it with a QrScanCallback.
 */
package com.kd.charge.web;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;

import com.kd.charge.R;
import com.kd.charge.utils.FileUtils;
import com.kd.charge.utils.JwtUtils;
import com.kd.charge.web.widget.WebJsBridge;
import com.kd.charge.web.widget.X5WebView;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebSettings;

import e.a.a.q;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class WebViewActivity extends AppCompatActivity {

    public X5WebView webView;

    public ProgressBar progressBar;

    public TextView titleView;

    /**
     * Pending file-chooser answer, typed raw so it can take either a Uri array or a single Uri; it
     * is set back to null after each answer so it is delivered only once.
     */
    public ValueCallback filePathCallback;

    public FrameLayout container;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the 10001 result is handled here. A cancelled pick, a missing Intent or an
        // unresolvable path each answer the callback with null, so the pending request is still
        // answered.
        if (requestCode == 10001) {
            if (filePathCallback == null) {
                return;
            }
            final Uri uri;
            if (data == null || resultCode != android.app.Activity.RESULT_OK) {
                uri = null;
            } else {
                uri = data.getData();
            }
            if (uri == null) {
                filePathCallback.onReceiveValue(null);
                filePathCallback = null;
                return;
            }
            // FileUtils.getPath turns the picked content Uri into a filesystem path, which is
            // rewrapped as a file Uri; a null or empty path ends the pick the same way a cancel
            // does.
            String filePath = FileUtils.getPath(this, uri);
            if (TextUtils.isEmpty(filePath)) {
                filePathCallback.onReceiveValue(null);
                filePathCallback = null;
                return;
            }
            Uri mUri = Uri.fromFile(new File(filePath));
            // From Lollipop on, the callback gets a one-element Uri array; below Lollipop it gets
            // a bare Uri.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                filePathCallback.onReceiveValue(new Uri[]{mUri});
            } else {
                filePathCallback.onReceiveValue(mUri);
            }
            filePathCallback = null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.charge_activity_webview);
        // From Lollipop on, the status bar gets a solid color and the layout extends beneath it.
        // On KitKat the bar is only made translucent, and older versions keep the default.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.charge_color_ffac54));
        } else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // Content can sit beneath the status bar, so view_status_bar is padded by the system
        // status_bar_height dimension to keep the header below it; the padding is applied on every
        // version.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen",
                "android");
        int dimensionPixelSize = getResources().getDimensionPixelSize(resourceId);
        findViewById(R.id.view_status_bar).setPadding(0, dimensionPixelSize, 0, 0);
        webView = findViewById(R.id.x5WebView);
        progressBar = findViewById(R.id.progress);
        titleView = findViewById(R.id.web_title);
        container = findViewById(R.id.frameLayout);
        container.setBackgroundColor(ContextCompat.getColor(this, R.color.charge_color_ffac54));
        ImageView back = findViewById(R.id.web_back);
        ImageView close = findViewById(R.id.web_close);
        back.setOnClickListener(new BackClickListener(this));
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebViewActivity.this.finish();
            }
        });
        WebJsBridge jsBridge = new WebJsBridge(this);
        // Page scripts reach the bridge through the global name dadaInfo. The same bridge object
        // also gets the scan callback and is handed to the page client.
        webView.addJavascriptInterface(jsBridge, "dadaInfo");
        jsBridge.setStartScanQr(new StartScanQrCallback(this));
        webView.setWebChromeClient(new WebViewChromeClient(this));
        webView.setWebViewClient(new BridgeWebViewClient(this, jsBridge));

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // A URL is loaded only when the extra holds non-empty platformType and baseUrl values;
            // in every other case onCreate returns without loading anything.
            HashMap<String, Object> params = (HashMap<String, Object>) extras.getSerializable("hashMap");
            if (params == null) return;
            if (params.get("platformType") != null && params.get("baseUrl") != null) {
                String source = (String) params.get("platformType");
                String baseUrl = (String) params.get("baseUrl");
                if (!TextUtils.isEmpty(source) && !TextUtils.isEmpty(baseUrl)) {
                    // Every entry of the extra, including platformType and baseUrl themselves, is
                    // copied into the map used to build the claims.
                    Map<String, Object> postParams = new HashMap<>(16);
                    for (Map.Entry<String, Object> entry : params.entrySet()) {
                        postParams.put(entry.getKey(), entry.getValue());
                    }
                    WebSettings webSettings = webView.getSettings();
                    // A tab separates the stock agent string from the equipment tag. For example,
                    // source "app" at millis 123 gives "gokuaidian-app-123", so each launch
                    // carries its own tag.
                    String userAgent = webSettings.getUserAgentString() + "\t";
                    String equipment = "gokuaidian-" + source + "-" + System.currentTimeMillis();
                    webSettings.setUserAgentString(userAgent + equipment);
                    String token = JwtUtils.sign(equipment, JwtUtils.buildClaims(equipment, postParams));
                    String url = baseUrl + "?code=" + token;
                    webView.loadUrl(url);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed here, so the default finish-on-back never runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public final void handleBack() {

        // One press normally undoes one page; with no history left, the activity closes instead.
        if (webView.canGoBack()) {
            webView.goBack();
            // Step back once more when landing on an amap page
            if (webView.getUrl().startsWith("http://m.amap.com") ||
                    webView.getUrl().startsWith("http://ditu.amap.com/") ||
                    webView.getUrl().startsWith("https://m.amap.com") ||
                    webView.getUrl().startsWith("https://ditu.amap.com/")) {
                webView.goBack();
            }
        } else {
            finish();
        }
    }

    // Configures and starts the QR code scanner
    public static void startQrScan(WebViewActivity activity) {
        // Every setter runs before create(), so the built config carries all of them. The config
        // is handed to the shared q instance before the activity and QrScanCallback are.
        e.a.a.n.a_2 builder = new e.a.a.n.a_2();
        builder.va("");
        builder.bb(true);
        builder.cb(true);
        builder.pa(true);
        builder.ab(false);
        builder.Za(false);
        // The corner color, the scan line color and the value passed to ve all use the same
        // #FFAC54 value.
        builder.setCornerColor(Color.parseColor("#FFAC54"));
        builder.setLineColor(Color.parseColor("#FFAC54"));
        builder.setLineSpeed(2000);
        builder.se(1);
        builder.te(1);
        builder.qe(13);
        builder._a(true);
        builder.re(R.drawable.qrcode);
        builder.Ya(false);
        builder.wa("扫一扫");
        builder.ve(Color.parseColor("#FFAC54"));
        builder.setTitleTextColor(Color.WHITE);
        builder.db(false);
        builder.Xa(false);
        builder.ue(1);
        e.a.a.n config = builder.create();
        q manager = q.getInstance();
        manager.a(config);
        manager.a(activity, new QrScanCallback(activity));
    }
}
