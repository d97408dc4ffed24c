// Stand-in for the AMap 3D map SDK (its renderer is native code that cannot load on the JVM): a marker on a map.
package com.amap.api.maps.model;

public class Marker {
    private final LatLng position;
    private BitmapDescriptor icon;

    public Marker(MarkerOptions options) {
        position = options.getPosition();
        icon = options.getIcon();
    }

    public LatLng getPosition() {
        return position;
    }

    /** Without a renderer there is no screen projection, so the marker keeps its map position. */
    public void setPositionByPixels(int x, int y) {
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }
}
