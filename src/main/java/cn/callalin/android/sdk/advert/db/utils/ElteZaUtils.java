package cn.callalin.android.sdk.advert.db.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.sdk.advert.db.entity.AdItemEntity;
import cn.callalin.android.sdk.advert.db.entity.AdvertEntity;
import cn.callalin.android.sdk.advert.db.entity.OfflineStatisticsEntity;
import cn.callalin.android.sdk.advert.db.entity.OsOfflineStatistics;

import java.util.ArrayList;
import java.util.List;

/**
 * The SDK's own database: cached ads, item view/click times and statistics waiting to be sent.
 */
public final class ElteZaUtils {
    private static SQLiteOpenHelper helper;

    private ElteZaUtils() {
    }

    private static synchronized SQLiteDatabase db() {
        if (helper == null) {
            helper = new SQLiteOpenHelper(CallalinConfig.getContext(), "callalin_advert.db", null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    db.execSQL("CREATE TABLE advert (space_id INTEGER, tag_md5 TEXT, advert_data TEXT, check_time INTEGER,"
                            + " create_time INTEGER, expired_time INTEGER, default_ad INTEGER, PRIMARY KEY (space_id, tag_md5))");
                    db.execSQL("CREATE TABLE ad_item (space_id INTEGER, advert_id INTEGER, tag_md5 TEXT, view_time INTEGER,"
                            + " click_time INTEGER, PRIMARY KEY (space_id, advert_id, tag_md5))");
                    db.execSQL("CREATE TABLE offline_statistics (_id INTEGER PRIMARY KEY AUTOINCREMENT, space_id INTEGER,"
                            + " advert_id TEXT, resource_id TEXT, offline_time INTEGER)");
                    db.execSQL("CREATE TABLE os_offline (_id INTEGER PRIMARY KEY AUTOINCREMENT, track_url TEXT)");
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
        return helper.getWritableDatabase();
    }

    private static String tag(String tagMd5) {
        return tagMd5 == null ? "" : tagMd5;
    }

    public static AdvertEntity getAdvertEntity(int spaceId, String tagMd5) {
        Cursor c = db().rawQuery("SELECT advert_data, check_time, create_time, expired_time, default_ad FROM advert"
                + " WHERE space_id = ? AND tag_md5 = ?", new String[]{String.valueOf(spaceId), tag(tagMd5)});
        try {
            if (!c.moveToFirst()) {
                return null;
            }
            AdvertEntity entity = new AdvertEntity();
            entity.setSpaceId(spaceId);
            entity.setTagMd5(tag(tagMd5));
            entity.setAdvertData(c.getString(0));
            entity.setCheckTime(c.getLong(1));
            entity.setCreateTime(c.getLong(2));
            entity.setExpiredTime(c.getLong(3));
            entity.setDefaultAd(c.getInt(4) != 0);
            return entity;
        } finally {
            c.close();
        }
    }

    public static void insertOrUpdateAdvertEntity(AdvertEntity entity) {
        ContentValues values = new ContentValues();
        values.put("space_id", entity.getSpaceId());
        values.put("tag_md5", tag(entity.getTagMd5()));
        values.put("advert_data", entity.getAdvertData());
        values.put("check_time", entity.getCheckTime());
        values.put("create_time", entity.getCreateTime());
        values.put("expired_time", entity.getExpiredTime());
        values.put("default_ad", entity.isDefaultAd() ? 1 : 0);
        db().insertWithOnConflict("advert", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Removes cached ads whose cache time has run out.
     */
    public static int deleteExpiredData() {
        return db().delete("advert", "expired_time > 0 AND expired_time < ?",
                new String[]{String.valueOf(System.currentTimeMillis())});
    }

    public static AdItemEntity queryAdItemEntity(int spaceId, int advertId, String tagMd5) {
        Cursor c = db().rawQuery("SELECT view_time, click_time FROM ad_item WHERE space_id = ? AND advert_id = ? AND tag_md5 = ?",
                new String[]{String.valueOf(spaceId), String.valueOf(advertId), tag(tagMd5)});
        try {
            if (!c.moveToFirst()) {
                return null;
            }
            AdItemEntity entity = new AdItemEntity();
            entity.setSpaceId(spaceId);
            entity.setAdvertId(advertId);
            entity.setTagMd5(tag(tagMd5));
            entity.setViewTime(c.getLong(0));
            entity.setClickTime(c.getLong(1));
            return entity;
        } finally {
            c.close();
        }
    }

    public static void insertOrUpdateAdItemEntity(AdItemEntity entity) {
        ContentValues values = new ContentValues();
        values.put("space_id", entity.getSpaceId());
        values.put("advert_id", entity.getAdvertId());
        values.put("tag_md5", tag(entity.getTagMd5()));
        values.put("view_time", entity.getViewTime());
        values.put("click_time", entity.getClickTime());
        db().insertWithOnConflict("ad_item", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Removes view/click records of ad spaces that are no longer cached.
     */
    public static int deleteIllegalTrackData() {
        return db().delete("ad_item", "NOT EXISTS (SELECT 1 FROM advert WHERE advert.space_id = ad_item.space_id)", null);
    }

    public static void insertOfflineEntity(OfflineStatisticsEntity entity) {
        ContentValues values = new ContentValues();
        values.put("space_id", entity.getSpaceId());
        values.put("advert_id", entity.getAdvertId());
        values.put("resource_id", entity.getResourceId());
        values.put("offline_time", entity.getOfflineTime());
        db().insert("offline_statistics", null, values);
    }

    public static List<OfflineStatisticsEntity> getOfflineEntityList() {
        List<OfflineStatisticsEntity> list = new ArrayList<>();
        Cursor c = db().rawQuery("SELECT space_id, advert_id, resource_id, offline_time FROM offline_statistics", null);
        try {
            while (c.moveToNext()) {
                OfflineStatisticsEntity entity = new OfflineStatisticsEntity();
                entity.setSpaceId(c.getInt(0));
                entity.setAdvertId(c.getString(1));
                entity.setResourceId(c.getString(2));
                entity.setOfflineTime(c.getLong(3));
                list.add(entity);
            }
        } finally {
            c.close();
        }
        return list;
    }

    public static int clearOfflineEntityData() {
        return db().delete("offline_statistics", null, null);
    }

    public static void insertOsOfflineData(OsOfflineStatistics statistics) {
        ContentValues values = new ContentValues();
        values.put("track_url", statistics.getTrackUrl());
        db().insert("os_offline", null, values);
    }

    public static List<OsOfflineStatistics> getOsOfflineTrackData() {
        List<OsOfflineStatistics> list = new ArrayList<>();
        Cursor c = db().rawQuery("SELECT _id, track_url FROM os_offline", null);
        try {
            while (c.moveToNext()) {
                OsOfflineStatistics item = new OsOfflineStatistics();
                item.setId(c.getLong(0));
                item.setTrackUrl(c.getString(1));
                list.add(item);
            }
        } finally {
            c.close();
        }
        return list;
    }

    public static int deleteOsOfflineData(long id) {
        return db().delete("os_offline", "_id = ?", new String[]{String.valueOf(id)});
    }
}
