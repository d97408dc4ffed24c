// Stand-in for the AMap 3D map SDK (its renderer is native code that cannot load on the JVM): a marker
// icon, kept as its drawable resource id.
package com.amap.api.maps.model;

public class BitmapDescriptor {
    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    public int getResourceId() {
        return resourceId;
    }
}
