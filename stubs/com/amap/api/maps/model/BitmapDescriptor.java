// Stand-in for the AMap 3D map SDK (its renderer is native code that cannot load on the JVM): a marker
// icon, never drawn.
package com.amap.api.maps.model;

public class BitmapDescriptor {
}
