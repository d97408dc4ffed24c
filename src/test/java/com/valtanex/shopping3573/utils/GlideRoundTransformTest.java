/*
 * Puts a 40×40 opaque red bitmap through GlideRoundTransform with radius 10, then reads the alpha
 * of the four corner pixels. Only the two bottom corners are excepted, so the top corners must
 * come out cut away (alpha 0) and the bottom ones kept (alpha 255).
 */
package com.valtanex.shopping3573.utils;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The rounded corners of images, but for those flagged in setExceptCorner (CampAdapter's bottom pair). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GlideRoundTransformTest {
    @Test
    public void roundsOnlyTheCornersNotExcepted() {
        Bitmap source = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.RED);
        GlideRoundTransform transform = new GlideRoundTransform(RuntimeEnvironment.getApplication(), 10);
        // Read against the assertion, the flags run top-left, top-right, bottom-left,
        // bottom-right, and true keeps a corner square.
        transform.setExceptCorner(false, false, true, true);
        Bitmap result = transform.transform(new BitmapPoolAdapter(), source, 40, 40);
        assertEquals("0 0 255 255", Color.alpha(result.getPixel(0, 0)) + " " + Color.alpha(result.getPixel(39, 0))
                + " " + Color.alpha(result.getPixel(0, 39)) + " " + Color.alpha(result.getPixel(39, 39)));
    }
}
