// Stand-in for the Baidu Map SDK (com.baidu.mapapi), a vendor SDK no registry serves: no map is drawn and geocoding finds nothing.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class BaiduMap {
    public void clear() {
    }

    public void showInfoWindow(InfoWindow infoWindow) {
    }

    public Marker addOverlay(MarkerOptions options) {
        return new Marker(options.getPosition());
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
    }

    public void hideInfoWindow() {
    }

    public Projection getProjection() {
        return new Projection();
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);

        boolean onMapPoiClick(MapPoi poi);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public void setMapStatus(MapStatusUpdate update) {
    }

    public UiSettings getUiSettings() {
        return new UiSettings();
    }
}
