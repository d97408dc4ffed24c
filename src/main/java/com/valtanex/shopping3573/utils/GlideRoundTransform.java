/*
 * Glide calls transform for each load: the bitmap is cropped to the target size, drawn through a
 * shader into a rounded rectangle on a pooled bitmap, and the flagged corners are then painted
 * back square with the same shader. updateDiskCacheKey adds the radius and flags to Glide's disk
 * cache key.
 */
package com.valtanex.shopping3573.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Center-crops and rounds the corners by radius pixels; a corner flagged in setExceptCorner stays
 * square.
 */
public class GlideRoundTransform extends BitmapTransformation {
    private final float radius;
    /**
     * All false by default, so every corner is rounded until setExceptCorner is called.
     */
    private boolean exceptLeftTop, exceptRightTop, exceptLeftBottom, exceptRightBottom;

    public GlideRoundTransform(Context context, float radius) {
        this.radius = radius;
    }

    public void setExceptCorner(boolean leftTop, boolean rightTop, boolean leftBottom, boolean rightBottom) {
        exceptLeftTop = leftTop;
        exceptRightTop = rightTop;
        exceptLeftBottom = leftBottom;
        exceptRightBottom = rightBottom;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap source = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        int width = source.getWidth();
        int height = source.getHeight();
        // BitmapPool.get hands back a cleared bitmap, so the pixels outside the rounded shape stay
        // transparent.
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The shader maps the cropped image onto whatever shape is drawn, so the squares below
        // repaint a corner with the same pixels.
        paint.setShader(new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        canvas.drawRoundRect(new RectF(0, 0, width, height), radius, radius, paint);
        // Squares over the corners that are not rounded.
        if (exceptLeftTop) {
            canvas.drawRect(0, 0, radius, radius, paint);
        }
        if (exceptRightTop) {
            // With width 200 and radius 20 this square spans x 180 to 200 and y 0 to 20, covering
            // the right-top curve.
            canvas.drawRect(width - radius, 0, width, radius, paint);
        }
        if (exceptLeftBottom) {
            canvas.drawRect(0, height - radius, radius, height, paint);
        }
        if (exceptRightBottom) {
            canvas.drawRect(width - radius, height - radius, width, height, paint);
        }
        return result;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Different radii or flags give different keys, such as
        // GlideRoundTransform20.0falsetruefalsefalse, so results cached for differently shaped
        // transforms are kept apart.
        messageDigest.update(("GlideRoundTransform" + radius + exceptLeftTop + exceptRightTop
                + exceptLeftBottom + exceptRightBottom).getBytes(StandardCharsets.UTF_8));
    }
}
