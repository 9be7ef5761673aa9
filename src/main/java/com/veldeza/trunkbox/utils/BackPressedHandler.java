package com.veldeza.trunkbox.utils;

import android.app.Activity;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

/**
 * One step of the back-press chain. Returns true when it consumed the press.
 */
public interface BackPressedHandler {

    boolean onBackPressed(Activity activity);

    /**
     * A screen that hands its back presses to an Observer.
     */
    interface HostActivity {
        Observer getBackPressedObserver();
    }

    /**
     * Asks the registered handlers in order; the first that consumes the press stops the chain.
     */
    class Observer {
        private final List<BackPressedHandler> handlers = new ArrayList<>();

        public void registerHandler(BackPressedHandler handler) {
            handlers.add(handler);
        }

        public boolean onBackPressed(Activity activity) {
            for (BackPressedHandler handler : handlers) {
                if (handler.onBackPressed(activity)) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * The first press shows the message; a second one within two seconds is let through.
     */
    class DoublePressExit implements BackPressedHandler {
        private static final long INTERVAL = 2000;
        private final Activity activity;
        private final int messageRes;
        private long lastPressTime;

        public DoublePressExit(Activity activity, int messageRes) {
            this.activity = activity;
            this.messageRes = messageRes;
        }

        @Override
        public boolean onBackPressed(Activity host) {
            long now = System.currentTimeMillis();
            if (now - lastPressTime < INTERVAL) {
                return false;
            }
            lastPressTime = now;
            Toast.makeText(activity, messageRes, Toast.LENGTH_SHORT).show();
            return true;
        }
    }
}
