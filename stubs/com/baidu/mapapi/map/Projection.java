// Stand-in for the Baidu Map SDK (com.baidu.mapapi), a vendor SDK no registry serves: no map is drawn and geocoding finds nothing.
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

/** No map is drawn: every position is at the screen's origin. */
public class Projection {
    public Point toScreenLocation(LatLng latLng) {
        return new Point();
    }

    public LatLng fromScreenLocation(Point point) {
        return new LatLng(0, 0);
    }
}
