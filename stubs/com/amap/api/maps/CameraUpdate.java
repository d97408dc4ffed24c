// Stand-in for the AMap 3D map SDK (its renderer is native code that cannot load on the JVM): a camera move.
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

public class CameraUpdate {
    /** Null for a zoom-only update, which keeps the current target. */
    final LatLng target;
    final float zoom;

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
