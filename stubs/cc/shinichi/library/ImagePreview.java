// Stand-in for the ImagePreview library: opens the chosen image of a list in the system image viewer.
package cc.shinichi.library;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

public class ImagePreview {
    private static final ImagePreview INSTANCE = new ImagePreview();
    private Context context;
    private int index;
    private List<String> imageList = new ArrayList<>();

    public static ImagePreview getInstance() {
        return INSTANCE;
    }

    public ImagePreview setContext(Context context) {
        this.context = context;
        return this;
    }

    public ImagePreview setIndex(int index) {
        this.index = index;
        return this;
    }

    public ImagePreview setImageList(List<String> imageList) {
        this.imageList = imageList;
        return this;
    }

    /** The system viewer decides how it is closed, so this setting has no effect here. */
    public ImagePreview setEnableDragClose(boolean enable) {
        return this;
    }

    public void start() {
        Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(imageList.get(index)), "image/*");
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        // Not kept past the call, so the shared instance does not hold on to an activity.
        context = null;
    }
}
