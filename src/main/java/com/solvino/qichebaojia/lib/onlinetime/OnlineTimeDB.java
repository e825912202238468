/*
 * Process-wide SQLite store for per-user online-time records in table t_online_time. The lazily
 * created singleton builds the database from the onlinetime.sql asset. When the stored version is
 * older than VERSION, the upgrade callback runs one asset script per intermediate version, each in
 * its own transaction. Reads look up a row by user id or list every row, and writes insert or
 * update whole entities.
 */
package com.solvino.qichebaojia.lib.onlinetime;

import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import cn.callalin.android.core.db.Db;
import cn.callalin.android.core.db.DbBuilder;
import cn.callalin.android.core.db.SqlQuery;
import cn.callalin.android.core.utils.FileUtils;
import cn.callalin.android.core.utils.Logger;

import com.solvino.qichebaojia.lib.onlinetime.entity.OnlineTimeEntity;

import java.util.Arrays;
import java.util.List;

public class OnlineTimeDB {

    /**
     * When this rises, the upgrade loop looks for one onlinetime_u<n>.sql asset for each version
     * added.
     */
    private static final int VERSION = 4;

    private Db db;
    private static OnlineTimeDB instance;

    OnlineTimeDB() {
        if (db == null) {
            DbBuilder builder = new DbBuilder();
            builder.setName("onlinetime.db");
            builder.setCreateSqlAsset("onlinetime.sql");
            builder.setVersion(VERSION);
            builder.setUpgradeCallback(dbUpgradeCallback);
            db = builder.build();
        }
    }

    public static synchronized OnlineTimeDB getInstance() {
        if (instance == null) {
            instance = new OnlineTimeDB();
        }
        return instance;
    }

    // 逐版本执行升级脚本 onlinetime_u<版本>.sql
    Db.UpgradeCallback dbUpgradeCallback = new Db.UpgradeCallback() {
        @Override
        public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
            // Example: a stored version of 2 and a VERSION of 4 run onlinetime_u3.sql and then
            // onlinetime_u4.sql, in that order.
            for (int i = oldVersion + 1; i <= newVersion; i++) {
                updateFromSqlFile(database, "onlinetime_u" + i + ".sql");
            }
        }
    };

    final void updateFromSqlFile(SQLiteDatabase database, String fileName) {
        database.beginTransaction();
        try {
            List<String> createSqlList = readCreateSqlList(fileName);
            for (String sql : createSqlList) {
                // Splitting on semicolons leaves an empty or whitespace-only piece after the last
                // statement, and those pieces are skipped rather than executed.
                if (!TextUtils.isEmpty(sql.trim())) {
                    database.execSQL(sql);
                }
            }
            database.setTransactionSuccessful();
        } catch (Exception e) {
            // A failure is only logged. setTransactionSuccessful is then never reached, so
            // endTransaction rolls this script back and the loop goes on to the next version.
            Logger.i("OnlineTimeDB", e.getMessage());
        } finally {
            database.endTransaction();
        }
    }

    private List<String> readCreateSqlList(String fileName) {
        String fileStr = FileUtils.readAsset(fileName);
        String[] split = fileStr.split(";");
        return Arrays.asList(split);
    }


    public OnlineTimeEntity getOnlineTimeEntity(String userId) {
        SqlQuery query = new SqlQuery("select * from t_online_time where user_id = ?");
        query.addArg(userId);
        return db.queryFirst(OnlineTimeEntity.class, query);
    }

    public void updateOrInsertOnlineTimeEntity(OnlineTimeEntity entity) {
        db.insertOrUpdate(entity);
    }

    public List<OnlineTimeEntity> listOnlineTimeEntities() {
        String querySql = "select * from t_online_time";
        SqlQuery query = new SqlQuery(querySql);
        return db.query(OnlineTimeEntity.class, query);
    }
}
