// Stand-in for the AMap 3D map SDK (its renderer is native code that cannot load on the JVM): map controls.
package com.amap.api.maps;

public class UiSettings {
    /** Without a renderer there are no controls to show. */
    public void setZoomControlsEnabled(boolean enabled) {
    }
}
