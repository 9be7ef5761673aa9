package com.veldeza.trunkbox.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class GlideImageLoader {

    public static void loadImage(Context context, String url, ImageView imageView) {
        if (TextUtils.isEmpty(url)) {
            // no picture yet (a new user's avatar): the layout's placeholder stays
            return;
        }
        Glide.with(context).load(url).into(imageView);
    }
}
