// Stand-in for the AMap 3D map SDK (its renderer is native code that cannot load on the JVM): what a new
// marker gets; without a renderer nothing reads it.
package com.amap.api.maps.model;

public class MarkerOptions {
    public MarkerOptions position(LatLng position) {
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        return this;
    }
}
