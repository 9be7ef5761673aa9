/*
 * Keeps a static list that screens are added to and removed from. finishAll finishes each screen
 * that is not already finishing, then empties the list.
 */
package com.veldeza.trunkbox.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Every open screen, so all of them can be closed at once.
 */
public class ActivityCollector {

    private static List<Activity> activities = new ArrayList<>();

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    public static void removeActivities(Activity activity) {
        activities.remove(activity);
    }

    public static void finishAll() {
        // A copy is iterated so that removeActivities, if called during the loop, cannot disturb
        // it.
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }
}
