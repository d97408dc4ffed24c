// Stand-in for the AMap 3D map SDK (its renderer is native code that cannot load on the JVM): a map view
// that draws nothing and holds one AMap.
package com.amap.api.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TextureMapView extends FrameLayout {
    private final AMap map = new AMap();

    public TextureMapView(Context context) {
        this(context, null);
    }

    public TextureMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** No renderer to start. */
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onDestroy() {
        map.clear();
    }

    public AMap getMap() {
        return map;
    }
}
