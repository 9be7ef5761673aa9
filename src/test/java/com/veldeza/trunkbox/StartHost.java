package com.veldeza.trunkbox;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import trunkbox.server.TrunkboxServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start (README): the server stand-in and the app's launcher screen under Robolectric (the host). It prints
 * what the screen shows (of a pager, only the page on screen), then takes a person's actions from standard input,
 * one a line, printing the screen after each: {@code tap <id> [n]} (the n-th view with that id, 0 first; a dialog's
 * buttons are button1, button2), {@code type <id> <text>} (for a wheel picker: the row), {@code item <list id> <row>}
 * (also a tab bar's tab, or a plain layout's n-th child, as in a popup's ll_items; a showing popup is the screen), {@code pick <image
 * file>} (answers the open picker), {@code back}, {@code driver <accept|pickup|position|deliver|orders> ...} (the
 * driver's part on the server), {@code open <ActivityClassName> [key=value ...]} (a screen nothing opens, from the ui
 * package, or by its full class name; the pairs go in its "hashMap" extra), {@code quit}.
 */
@RunWith(RobolectricTestRunner.class)
public class StartHost {

    /** An open screen, the request code it was started with and, for a picker or other app, none. */
    private static class Screen {
        final ActivityController<? extends Activity> controller;
        final int requestCode;

        Screen(ActivityController<? extends Activity> controller, int requestCode) {
            this.controller = controller;
            this.requestCode = requestCode;
        }
    }

    private final Deque<Screen> screens = new ArrayDeque<>();
    private final Application app = RuntimeEnvironment.getApplication();
    private int pickerRequest = -1;
    private int toasts;
    private TrunkboxServer server;

    @Test
    public void run() throws Exception {
        server = TrunkboxServer.start(Integer.getInteger("trunkbox.port", 0));
        System.setProperty("trunkbox.baseUrl", "http://127.0.0.1:" + server.port() + "/");
        // the map library's own calls home stay off: this machine reaches only itself
        com.amap.api.maps2d.MapsInitializer.setNetworkEnable(false);
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_COARSE_LOCATION,
                android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.CALL_PHONE,
                android.Manifest.permission.CAMERA, android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        open(launcher, -1);
        settle();
        print();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("quit"); ) {
            if (line.trim().isEmpty()) continue;
            System.out.println("> " + line);
            try {
                act(line.trim().split("\\s+", 3));
            } catch (RuntimeException e) {
                System.out.println("! " + e);
            }
            settle();
            print();
        }
        server.stop();
    }

    private void act(String[] w) {
        Activity top = screens.isEmpty() ? null : screens.peek().controller.get();
        switch (w[0]) {
            case "tap":
                find(w[1], w.length > 2 ? Integer.parseInt(w[2]) : 0).performClick();
                break;
            case "type":
                View field = find(w[1], 0);
                if (field instanceof NumberPicker) {
                    // a wheel: turn it to that row, as a scroll does
                    NumberPicker wheel = (NumberPicker) field;
                    int old = wheel.getValue();
                    wheel.setValue(Integer.parseInt(w[2]));
                    NumberPicker.OnValueChangeListener l = shadowOf(wheel).getOnValueChangeListener();
                    if (l != null) l.onValueChange(wheel, old, wheel.getValue());
                    break;
                }
                ((EditText) field).setText(w.length > 2 ? w[2] : "");
                break;
            case "item":
                View list = find(w[1], 0);
                int row = Integer.parseInt(w[2]);
                if (list instanceof TabLayout) {
                    // a tab bar: its row-th tab, as a tap on its title chooses it
                    ((TabLayout) list).getTabAt(row).select();
                } else if (list instanceof RecyclerView) {
                    ((RecyclerView) list).findViewHolderForAdapterPosition(row).itemView.performClick();
                } else if (list instanceof AbsListView) {
                    AbsListView l = (AbsListView) list;
                    l.performItemClick(l.getChildAt(row), row, l.getItemIdAtPosition(row));
                } else {
                    ((ViewGroup) list).getChildAt(row).performClick();
                }
                break;
            case "pick":
                Intent data = new Intent().setData(Uri.fromFile(new java.io.File(w[1])));
                ArrayList<String> paths = new ArrayList<>();
                paths.add(w[1]);
                data.putStringArrayListExtra("key_back_pictures", paths);
                result(top, pickerRequest, Activity.RESULT_OK, data);
                break;
            case "back":
                Dialog dialog = dialog();
                if (dialog != null) dialog.cancel();
                else top.onBackPressed();
                break;
            case "open":
                Intent intent = new Intent().setClassName(app, w[1].contains(".") ? w[1] : app.getPackageName() + ".ui." + w[1]);
                if (w.length > 2) {
                    // key=value pairs go in the "hashMap" extra, as the charging page takes its parameters
                    java.util.HashMap<String, Object> params = new java.util.HashMap<>();
                    for (String pair : w[2].split("\\s+")) params.put(pair.split("=", 2)[0], pair.split("=", 2)[1]);
                    intent.putExtra("hashMap", params);
                }
                open(intent, -1);
                break;
            case "driver":
                String[] a = w.length > 2 ? w[2].split("\\s+") : new String[0];
                switch (w[1]) {
                    case "accept": server.accept(a[0]); break;
                    case "pickup": server.pickUp(a[0], a[1]); break;
                    case "position": server.position(a[0], Double.parseDouble(a[1]), Double.parseDouble(a[2]),
                            Double.parseDouble(a[3])); break;
                    case "deliver": server.deliver(a[0]); break;
                    default: throw new IllegalArgumentException("driver accept|pickup|position|deliver");
                }
                break;
            default:
                System.out.println("? tap <id> [n] | type <id> <text> | item <list id> <row> | pick <file> | back"
                        + " | driver ... | open <Activity> | quit");
        }
    }

    /** Runs the main looper while the background requests answer, and follows started and finished screens. */
    private void settle() throws InterruptedException {
        for (int i = 0; i < 15; i++) {
            // the app's clock moves with the real one, so a second tap is no "fast double tap"
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(60));
            Thread.sleep(60);
            follow();
            if (!screens.isEmpty()) {
                // drawing the screen drives what animates on a frame, such as a drawer opening
                View decor = screens.peek().controller.get().getWindow().getDecorView();
                decor.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(
                        Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), android.graphics.Bitmap.Config.ARGB_8888)));
            }
        }
    }

    private void follow() {
        Activity top = null;
        while (!screens.isEmpty() && screens.peek().controller.get().isFinishing()) {
            Screen done = screens.pop();
            top = done.controller.get();
            ShadowActivity shadow = shadowOf(done.controller.get());
            done.controller.pause().stop().destroy();
            if (shadow.getResultIntent() != null) {
                System.out.println("<- result " + shadow.getResultCode() + " " + shadow.getResultIntent().getExtras());
            }
            if (!screens.isEmpty() && done.requestCode >= 0) {
                result(screens.peek().controller.get(), done.requestCode, shadow.getResultCode(),
                        shadow.getResultIntent());
            }
        }
        if (!screens.isEmpty()) top = screens.peek().controller.get();
        // Robolectric logs each start in both lists (any activity reads the second): take it from both.
        ShadowActivity.IntentForResult forResult = top == null ? null : shadowOf(top).getNextStartedActivityForResult();
        Intent next = shadowOf(app).getNextStartedActivity();
        if (forResult != null) next = forResult.intent;
        if (next != null) open(next, forResult != null ? forResult.requestCode : -1);
    }

    private void open(Intent intent, int requestCode) {
        if (intent.getComponent() == null
                || !intent.getComponent().getPackageName().equals(app.getPackageName())) {
            System.out.println("-> other app: " + intent.getAction() + " " + (intent.getData() != null
                    ? intent.getData() : "") + (requestCode >= 0 ? " (answer with: pick <image file>)" : ""));
            pickerRequest = requestCode;
            return;
        }
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            screens.push(new Screen(Robolectric.buildActivity(cls, intent).setup(), requestCode));
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void result(Activity to, int requestCode, int resultCode, Intent data) {
        ReflectionHelpers.callInstanceMethod(Activity.class, to, "onActivityResult",
                ClassParameter.from(int.class, requestCode), ClassParameter.from(int.class, resultCode),
                ClassParameter.from(Intent.class, data));
    }

    /** The view with that id name (the app's, or android's such as button1) in the showing dialog or screen. */
    private View find(String name, int n) {
        int id = app.getResources().getIdentifier(name, "id", app.getPackageName());
        if (id == 0) id = app.getResources().getIdentifier(name, "id", "android");
        List<View> found = new ArrayList<>();
        collect(root(), id, found);
        if (found.size() <= n) throw new IllegalArgumentException("no view " + name + " [" + n + "] on screen");
        return found.get(n);
    }

    private static void collect(View v, int id, List<View> found) {
        if (!shown(v)) return;
        if (v.getId() == id) found.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), id, found);
        }
    }

    private View root() {
        Dialog dialog = dialog();
        if (dialog != null) return dialog.getWindow().getDecorView();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        if (popup != null && popup.isShowing()) return popup.getContentView();
        return screens.peek().controller.get().getWindow().getDecorView();
    }

    /** The last shown dialog that still shows, or null. */
    private static Dialog dialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing()) return shown.get(i);
        }
        return null;
    }

    private void print() {
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
        if (screens.isEmpty()) {
            System.out.println("== (no screen open)");
            return;
        }
        System.out.println("== " + screens.peek().controller.get().getClass().getSimpleName()
                + (dialog() != null ? " + dialog" : ""));
        print(root(), "  ");
    }

    /** Visible, and not a pager's page beside the one shown (the pages on either side are laid out off the screen). */
    private static boolean shown(View v) {
        if (v.getVisibility() != View.VISIBLE) return false;
        if (!(v.getParent() instanceof ViewPager)) return true;
        ViewPager pager = (ViewPager) v.getParent();
        return v.getRight() > pager.getScrollX() && v.getLeft() < pager.getScrollX() + pager.getWidth();
    }

    private void print(View v, String indent) {
        if (!shown(v)) return;
        String id = v.getId() > 0 ? "[" + name(v.getId()) + "] " : "";
        if (v instanceof NumberPicker) {
            NumberPicker wheel = (NumberPicker) v;
            String[] rows = wheel.getDisplayedValues();
            System.out.println(indent + id + "wheel at row " + wheel.getValue()
                    + (rows != null ? " \"" + rows[wheel.getValue() - wheel.getMinValue()] + "\" of " + rows.length : ""));
            return;
        }
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            String text = t.getText().length() > 0 ? "\"" + t.getText() + "\""
                    : t.getHint() != null ? "(" + t.getHint() + ")" : "";
            String check = v instanceof CompoundButton ? (((CompoundButton) v).isChecked() ? "[x] " : "[ ] ") : "";
            if (!id.isEmpty() || !text.isEmpty()) System.out.println(indent + id + check + text);
        } else if (v instanceof ImageView && !id.isEmpty()) {
            System.out.println(indent + id + (((ImageView) v).getDrawable() != null ? "(image)" : "(empty)"));
        } else if (v instanceof TabLayout) {
            System.out.println(indent + id + "tabs, tab " + ((TabLayout) v).getSelectedTabPosition() + " chosen");
        } else if (v instanceof RecyclerView || v instanceof AbsListView) {
            System.out.println(indent + id + "list of " + ((ViewGroup) v).getChildCount() + " rows shown");
        } else if (v instanceof android.webkit.WebView) {
            System.out.println(indent + "web page " + ((android.webkit.WebView) v).getUrl());
        } else if (!id.isEmpty() && (v.isClickable() || !(v instanceof ViewGroup))) {
            System.out.println(indent + id + (v.isClickable() ? "(tap)" : "(shown)"));
        }
        if (v instanceof ViewGroup) {
            String inner = v instanceof RecyclerView || v instanceof AbsListView || v instanceof TabLayout ? indent + "  | " : indent;
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i), inner);
        }
    }

    private String name(int id) {
        try {
            return app.getResources().getResourceEntryName(id);
        } catch (RuntimeException e) {
            return String.valueOf(id);
        }
    }
}
