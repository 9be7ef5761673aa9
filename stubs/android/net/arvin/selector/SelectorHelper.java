// Stand-in for the picture selector's net.arvin.selector.SelectorHelper, which no registry
// serves: a plain picker. SelectorActivity asks the system for pictures (or the camera) and
// answers their local paths under "key_back_pictures". No cropping.
package net.arvin.selector;

import android.app.Activity;
import android.content.Intent;

public class SelectorHelper {

    static final String KEY_BACK_PICTURES = "key_back_pictures";

    public static void selectPicture(Activity activity, boolean isCrop, boolean isShowCamera, int requestCode) {
        start(activity, false, 1, requestCode);
    }

    public static void selectPictures(Activity activity, int maxCount, int requestCode) {
        start(activity, false, maxCount, requestCode);
    }

    public static void takePhoto(Activity activity, boolean isCrop, int requestCode) {
        start(activity, true, 1, requestCode);
    }

    private static void start(Activity activity, boolean takePhoto, int maxCount, int requestCode) {
        Intent intent = new Intent(activity, SelectorActivity.class);
        intent.putExtra(SelectorActivity.EXTRA_TAKE_PHOTO, takePhoto);
        intent.putExtra(SelectorActivity.EXTRA_MAX_COUNT, maxCount);
        activity.startActivityForResult(intent, requestCode);
    }
}
