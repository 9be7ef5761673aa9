// Stand-in for e.a.a.q, the QR scanner (obfuscated, not served). The scanner is a camera device:
// this stand-in reads what it is set to read (setReading) and hands that to the callback; with
// nothing set, nothing is read and the callback is not called.
package e.a.a;

import android.app.Activity;

public class q {

    public interface ScanCallback {
        void onScanResult(String result);
    }

    private static final q INSTANCE = new q();

    private String reading;

    public static q getInstance() {
        return INSTANCE;
    }

    /** Sets what the next scans read (null: nothing). */
    public void setReading(String reading) {
        this.reading = reading;
    }

    /** Takes the scan settings; the stand-in shows no scan screen. */
    public void a(n config) {
    }

    public void a(Activity activity, ScanCallback callback) {
        if (reading != null) {
            callback.onScanResult(reading);
        }
    }
}
