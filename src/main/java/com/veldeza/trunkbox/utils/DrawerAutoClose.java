/*
 * A link in the BackPressedHandler chain. When a drawer on either side is open, it closes all
 * drawers and returns true, so the Observer stops. Otherwise it returns false and the next handler
 * is asked.
 */
package com.veldeza.trunkbox.utils;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;

/**
 * Back closes an open drawer instead of leaving the screen.
 */
public class DrawerAutoClose implements BackPressedHandler {

    private final DrawerLayout drawerLayout;

    public DrawerAutoClose(DrawerLayout drawerLayout) {
        this.drawerLayout = drawerLayout;
    }

    @Override
    public boolean onBackPressed(Activity activity) {
        if (drawerLayout.isDrawerOpen(Gravity.START) || drawerLayout.isDrawerOpen(Gravity.END)) {
            drawerLayout.closeDrawers();
            return true;
        }
        return false;
    }
}
