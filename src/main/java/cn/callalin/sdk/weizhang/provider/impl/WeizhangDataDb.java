package cn.callalin.sdk.weizhang.provider.impl;

import android.database.sqlite.SQLiteDatabase;

import cn.callalin.android.core.db.Db;
import cn.callalin.android.core.db.IdEntity;
import cn.callalin.android.core.db.DbBuilder;
import cn.callalin.android.weizhanglib.entity.CityInputEntity;
import cn.callalin.android.weizhanglib.entity.VehicleCityEntity;
import cn.callalin.calmetec.entity.VehicleEntity;
import cn.callalin.calmetec.weizhang.model.DrivingLicenseEntity;
import cn.callalin.xiaomi.android.wz.entity.AirQualityEntity;
import cn.callalin.xiaomi.android.wz.entity.OilEntity;
import cn.callalin.xiaomi.android.wz.entity.WeatherEntity;
import cn.callalin.xiaomi.android.wz.entity.XianxingEntity;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * The violation data file weizhang2.db (version 12, also read by WZContentProvider): cars, their
 * query cities, the per-city inputs and the driving licences, and the home tab's per-city
 * weather, air quality, restrictions and fuel prices. Tables follow Db's naming.
 */
public class WeizhangDataDb {

    private static final Class<?>[] TABLES = {VehicleEntity.class, VehicleCityEntity.class,
            CityInputEntity.class, DrivingLicenseEntity.class, WeatherEntity.class, AirQualityEntity.class,
            XianxingEntity.class, OilEntity.class};
    private static WeizhangDataDb instance;
    private Db db;

    public static synchronized WeizhangDataDb getInstance() {
        if (instance == null) {
            instance = new WeizhangDataDb();
        }
        return instance;
    }

    public synchronized void init() {
        if (db != null) {
            return;
        }
        db = new DbBuilder().setName("weizhang2.db").setVersion(12).setUpgradeCallback(new Db.UpgradeCallback() {
            @Override
            public void onUpgrade(SQLiteDatabase d, int oldVersion, int newVersion) {
            }
        }).build();
        SQLiteDatabase database = db.getDatabase();
        for (Class<?> type : TABLES) {
            database.execSQL(createSql(type));
        }
    }

    public Db getDb() {
        init();
        return db;
    }

    private static String createSql(Class<?> type) {
        String name = type.getSimpleName().replaceAll("Entity$", "");
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS t_").append(snake(name))
                .append(" (_id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Class<?> c = type; c != IdEntity.class && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (!Modifier.isStatic(f.getModifiers()) && !Modifier.isTransient(f.getModifiers()) && !f.isSynthetic()) {
                    sql.append(", ").append(snake(f.getName()));
                }
            }
        }
        return sql.append(")").toString();
    }

    private static String snake(String name) {
        return name.substring(0, 1).toLowerCase() + name.substring(1).replaceAll("([A-Z])", "_$1").toLowerCase();
    }
}
