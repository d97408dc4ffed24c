// Stand-in for the AMap 3D map SDK (its renderer is native code that cannot load on the JVM): makes marker icons.
package com.amap.api.maps.model;

public class BitmapDescriptorFactory {
    /** Needs no context: the resource is never loaded. */
    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor();
    }
}
