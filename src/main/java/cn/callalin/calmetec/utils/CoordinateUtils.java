/*
 * Converts a longitude and latitude pair with the Baidu map SDK's CoordinateConverter, starting
 * from its COMMON type, and wraps the result as a GeoLocation.Coordinate.
 */
package cn.callalin.calmetec.utils;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;

public class CoordinateUtils {

    /**
     * 国测局坐标系转百度坐标系
     */
    public static cn.callalin.android.core.location.GeoLocation.Coordinate convertCoordinate(double lng, double lat) {
        CoordinateConverter converter = new CoordinateConverter();
        converter.from(CoordinateConverter.CoordType.COMMON);
        // Arguments come longitude first, but LatLng takes latitude first; the result is built
        // longitude first again.
        LatLng sourceLatLng = new LatLng(lat, lng);
        converter.coord(sourceLatLng);
        LatLng baiduLatLng = converter.convert();
        return new cn.callalin.android.core.location.GeoLocation.Coordinate(baiduLatLng.longitude, baiduLatLng.latitude);
    }
}
