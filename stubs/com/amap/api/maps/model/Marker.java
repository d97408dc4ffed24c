// Stand-in for the AMap 3D map SDK (its renderer is native code that cannot load on the JVM): a marker on a map.
package com.amap.api.maps.model;

public class Marker {
    /** Without a renderer there is no screen projection, so the marker keeps its map position. */
    public void setPositionByPixels(int x, int y) {
    }

    /** Without a renderer an icon is never drawn. */
    public void setIcon(BitmapDescriptor icon) {
    }
}
