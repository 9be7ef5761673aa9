/*
 * When the process starts, it keeps the application context for static access, then creates and
 * registers the WeChat SDK API object with the app id from resources. Both are exposed through
 * static fields for the rest of the app.
 */
package com.veldeza.trunkbox;

import android.app.Application;
import android.content.Context;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class App extends Application {

    private static Context context;
    /**
     * Push registration id, sent with the login.
     */
    public static String registrationId;
    public static IWXAPI iwxapi;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        String wxAppId = getString(R.string.wx_app_id);
        iwxapi = WXAPIFactory.createWXAPI(this, wxAppId, true);
        iwxapi.registerApp(wxAppId);
    }

    public static Context getContext() {
        return context;
    }
}
