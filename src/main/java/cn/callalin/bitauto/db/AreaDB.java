/*
 * A lazily created singleton over a local area database built from a bundled SQL asset, answering
 * lookups on t_dict rows whose ename is 'area'. Codes are compared as strings by their trailing
 * zeros: province codes end in 0000 and city codes end in 00.
 */
package cn.callalin.bitauto.db;

import cn.callalin.android.core.db.Db;
import cn.callalin.android.core.db.DbBuilder;
import cn.callalin.android.core.db.SelectQuery;
import cn.callalin.bitauto.entity.Dict;

import java.util.List;

public class AreaDB {
    private static AreaDB instance;
    private Db db;
    private static final int VERSION = 1;

    /**
     * Builds the Db named area_db.db at version 1 from the area_db.sql asset; callers outside the
     * package go through getInstance.
     */
    AreaDB() {
        if (db == null) {
            DbBuilder config = new DbBuilder();
            config.setName("area_db.db");
            config.setCreateSqlAsset("area_db.sql");
            config.setVersion(VERSION);
            db = config.build();
        }
    }

    /**
     * Synchronized so that concurrent first calls create only one AreaDB, and so only one Db.
     */
    public static synchronized AreaDB getInstance() {
        if (instance == null) {
            instance = new AreaDB();
        }
        return instance;
    }

    public Dict getAreaByAreaCode(String areaCode) {
        SelectQuery q = new SelectQuery("select * from t_dict where ename = 'area' and store_value = ?");
        q.arg(areaCode);
        List<Dict> dicts = db.query(Dict.class, q);
        // Returns the first matching row, or null when the code has no entry.
        return dicts.size() > 0 ? dicts.get(0) : null;
    }


    /**
     *
     * @param cityAreaCode 110100
     */
    public List<Dict> listCityArea(String cityAreaCode) {
        SelectQuery q = new SelectQuery("select * from t_dict where ename = 'area' and store_value like ? and store_value != ?");
        // For 110100 this binds the pattern 11%00 and excludes 110100 itself, so every other code
        // that starts with 11 and ends with 00 matches, 110000 included. The argument needs at
        // least two characters, or substring throws.
        q.arg(cityAreaCode.substring(0, 2) + "%00");
        q.arg(cityAreaCode);
        return db.query(Dict.class, q);
    }

    /**
     * 返回码型 如 0000, 110000
     */
    public List<Dict> listProviceArea() {
        SelectQuery q = new SelectQuery("select * from t_dict where ename = 'area' and store_value like ?");
        // Matches any store_value that ends in 0000, such as 110000.
        q.arg("%0000");
        return db.query(Dict.class, q);
    }
}
