// Stand-in for the Baidu Map SDK (com.baidu.mapapi), a vendor SDK no registry serves: no map is drawn and geocoding finds nothing.
package com.baidu.mapapi.search.geocode;

public class GeoCoder {
    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
    }

    /** Finds nothing: no result is ever delivered. */
    public boolean geocode(GeoCodeOption option) {
        return false;
    }

    public void destroy() {
    }
}
