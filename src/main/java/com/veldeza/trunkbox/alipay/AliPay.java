/*
 * Builder collects the activity, order string and listener. pay() then runs Alipay's PayTask.payV2
 * on a new thread because it blocks until the payment ends. resultStatus, result and memo from its
 * result map are posted to the listener on the UI thread.
 */
package com.veldeza.trunkbox.alipay;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

/**
 * 支付宝支付: PayTask runs off the main thread, and its answer comes back on the main thread.
 */
public class AliPay {

    public interface PayCallBackListener {
        void onPayCallBack(String resultStatus, String result, String memo);
    }

    public static class Builder {
        private final Activity activity;
        private String orderInfo;
        private PayCallBackListener listener;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setOrderInfo(String orderInfo) {
            this.orderInfo = orderInfo;
            return this;
        }

        public Builder setPayCallBackListener(PayCallBackListener listener) {
            this.listener = listener;
            return this;
        }

        public void pay() {
            new Thread(() -> {
                // payV2 blocks while Alipay's own screens run; passing true asks it to show a
                // loading indicator meanwhile.
                Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
                // setOrderInfo and setPayCallBackListener must be called before pay(), because the
                // listener is used here without a null check.
                activity.runOnUiThread(() -> listener.onPayCallBack(result.get("resultStatus"), result.get("result"), result.get("memo")));
            }).start();
        }
    }
}
