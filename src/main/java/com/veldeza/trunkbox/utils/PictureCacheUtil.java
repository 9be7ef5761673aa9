/*
 * Deletes each entry listed in the selector folder of the app's cache directory.
 */
package com.veldeza.trunkbox.utils;

import android.content.Context;

import java.io.File;

/**
 * 清除选图缓存：SelectorHelper 选出的图片副本放在缓存目录的 selector 文件夹里。
 */
public class PictureCacheUtil {

    public static void clearCache(Context context) {
        File[] files = new File(context.getCacheDir(), "selector").listFiles();
        // listFiles answers null when the folder doesn't exist yet.
        if (files == null) {
            return;
        }
        for (File file : files) {
            file.delete();
        }
    }
}
