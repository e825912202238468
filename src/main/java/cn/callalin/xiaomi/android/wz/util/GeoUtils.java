package cn.callalin.xiaomi.android.wz.util;

import cn.callalin.android.weizhanglib.entity.WeizhangRecordEntity;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Checks on map coordinates.
 */
public class GeoUtils {

    /** A point inside the valid latitude/longitude range and not the unset 0,0. */
    public static boolean isValidLocation(double latitude, double longitude) {
        return latitude >= -90 && latitude <= 90 && longitude >= -180 && longitude <= 180
                && !(latitude == 0 && longitude == 0);
    }

    /** The list's order: newest violation first. */
    public static void processRecords(List list) {
        Collections.sort((List<WeizhangRecordEntity>) list, new Comparator<WeizhangRecordEntity>() {
            @Override
            public int compare(WeizhangRecordEntity a, WeizhangRecordEntity b) {
                return String.valueOf(b.getTime()).compareTo(String.valueOf(a.getTime()));
            }
        });
    }

    /** The map's order: the more dangerous a place, the later (higher) its flag is drawn. */
    public static void prepareForMap(List list) {
        Collections.sort((List<WeizhangRecordEntity>) list, new Comparator<WeizhangRecordEntity>() {
            @Override
            public int compare(WeizhangRecordEntity a, WeizhangRecordEntity b) {
                return a.getDanger() - b.getDanger();
            }
        });
    }
}
