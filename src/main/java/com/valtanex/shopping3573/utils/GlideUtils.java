/*
 * Loads the image at a URL string into an ImageView through Glide, using the given context for the
 * request.
 */
package com.valtanex.shopping3573.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class GlideUtils {
    public static void load(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }
}
