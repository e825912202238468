// Stand-in for the Baidu Map SDK (com.baidu.mapapi), a vendor SDK no registry serves: no map is drawn and geocoding finds nothing.
package com.baidu.mapapi.map;

public class BaiduMap {
    public void clear() {
    }

    public void showInfoWindow(InfoWindow infoWindow) {
    }

    public void addOverlay(MarkerOptions options) {
    }

    public void setMapStatus(MapStatusUpdate update) {
    }

    public UiSettings getUiSettings() {
        return new UiSettings();
    }
}
