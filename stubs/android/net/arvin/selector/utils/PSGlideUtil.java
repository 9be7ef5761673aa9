// Stand-in for the picture selector's net.arvin.selector.utils.PSGlideUtil, which no registry
// serves: shows a local picture with Glide.
package net.arvin.selector.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;

public class PSGlideUtil {

    public static void loadImage(Context context, String path, ImageView imageView) {
        Glide.with(context).load(new File(path)).into(imageView);
    }
}
