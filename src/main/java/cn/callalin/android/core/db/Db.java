package cn.callalin.android.core.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.FileUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * SQLite store of {@link IdEntity} rows. A class maps to table "t_" + its snake_case simple name
 * (without a trailing "Entity"), each field to its snake_case column, the id to "_id".
 * The tables are created from an asset SQL script (statements split on ';').
 */
public class Db {

    /** Upgrade hook, called instead of re-creating the tables. */
    public interface UpgradeCallback {
        void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);
    }

    private final SQLiteOpenHelper helper;

    Db(String name, final String createSqlAsset, int version, final UpgradeCallback upgradeCallback) {
        helper = new SQLiteOpenHelper(CallalinConfig.getContext(), name, null, version) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                String script = createSqlAsset == null ? null : FileUtils.readAsset(createSqlAsset);
                if (script == null) {
                    return;
                }
                for (String sql : script.split(";")) {
                    if (sql.trim().length() > 0) {
                        db.execSQL(sql);
                    }
                }
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                if (upgradeCallback != null) {
                    upgradeCallback.onUpgrade(db, oldVersion, newVersion);
                }
            }
        };
    }

    public SQLiteDatabase getDatabase() {
        return helper.getWritableDatabase();
    }

    static String snake(String name) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            if (Character.isUpperCase(c)) {
                if (i > 0) {
                    sb.append('_');
                }
                sb.append(Character.toLowerCase(c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    static String table(Class<?> type) {
        String name = type.getSimpleName();
        if (name.endsWith("Entity") && name.length() > 6) {
            name = name.substring(0, name.length() - 6);
        }
        return "t_" + snake(name);
    }

    private static List<Field> fields(Class<?> type) {
        List<Field> list = new ArrayList<Field>();
        for (Class<?> c = type; c != null && c != IdEntity.class && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                if (!Modifier.isStatic(m) && !Modifier.isTransient(m) && !f.isSynthetic()) {
                    f.setAccessible(true);
                    list.add(f);
                }
            }
        }
        return list;
    }

    private static ContentValues values(IdEntity entity) {
        ContentValues values = new ContentValues();
        try {
            for (Field f : fields(entity.getClass())) {
                String column = snake(f.getName());
                Object v = f.get(entity);
                Class<?> t = f.getType();
                if (v == null) {
                    values.putNull(column);
                } else if (t == int.class || t == Integer.class) {
                    values.put(column, (Integer) v);
                } else if (t == long.class || t == Long.class) {
                    values.put(column, (Long) v);
                } else if (t == float.class || t == Float.class) {
                    values.put(column, (Float) v);
                } else if (t == double.class || t == Double.class) {
                    values.put(column, (Double) v);
                } else if (t == short.class || t == Short.class) {
                    values.put(column, (Short) v);
                } else if (t == boolean.class || t == Boolean.class) {
                    values.put(column, (Boolean) v ? 1 : 0);
                } else if (t == String.class) {
                    values.put(column, (String) v);
                } else if (t == Date.class) {
                    values.put(column, ((Date) v).getTime());
                } else if (t == byte[].class) {
                    values.put(column, (byte[]) v);
                }
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        return values;
    }

    private static <T extends IdEntity> T read(Class<T> type, Cursor cursor) throws Exception {
        T entity = type.newInstance();
        int idIndex = cursor.getColumnIndex("_id");
        if (idIndex >= 0) {
            entity.setId(cursor.getLong(idIndex));
        }
        for (Field f : fields(type)) {
            int i = cursor.getColumnIndex(snake(f.getName()));
            if (i < 0 || cursor.isNull(i)) {
                continue;
            }
            Class<?> t = f.getType();
            if (t == int.class || t == Integer.class) {
                f.set(entity, cursor.getInt(i));
            } else if (t == long.class || t == Long.class) {
                f.set(entity, cursor.getLong(i));
            } else if (t == float.class || t == Float.class) {
                f.set(entity, cursor.getFloat(i));
            } else if (t == double.class || t == Double.class) {
                f.set(entity, cursor.getDouble(i));
            } else if (t == short.class || t == Short.class) {
                f.set(entity, cursor.getShort(i));
            } else if (t == boolean.class || t == Boolean.class) {
                f.set(entity, cursor.getInt(i) != 0);
            } else if (t == String.class) {
                f.set(entity, cursor.getString(i));
            } else if (t == Date.class) {
                f.set(entity, new Date(cursor.getLong(i)));
            } else if (t == byte[].class) {
                f.set(entity, cursor.getBlob(i));
            }
        }
        return entity;
    }

    /** Inserts the row and sets its new id. */
    public synchronized long insert(IdEntity entity) {
        ContentValues values = values(entity);
        if (entity.getId() != null && entity.getId() > 0) {
            values.put("_id", entity.getId());
        }
        long id = getDatabase().insert(table(entity.getClass()), null, values);
        if (id > 0) {
            entity.setId(id);
        }
        return id;
    }

    /** Inserts all rows in one transaction. */
    public synchronized void insertAll(List<? extends IdEntity> entities) {
        if (entities == null || entities.isEmpty()) {
            return;
        }
        SQLiteDatabase db = getDatabase();
        db.beginTransaction();
        try {
            for (IdEntity entity : entities) {
                insert(entity);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /** Updates the row with the entity's id; returns the number of rows changed. */
    public synchronized int updateRow(IdEntity entity) {
        return getDatabase().update(table(entity.getClass()), values(entity), "_id = ?",
                new String[]{String.valueOf(entity.getId())});
    }

    public int update(IdEntity entity) {
        return updateRow(entity);
    }

    /** Updates the row when it exists, inserts it otherwise. */
    public synchronized void insertOrUpdate(IdEntity entity) {
        if (entity.getId() == null || entity.getId() <= 0 || updateRow(entity) == 0) {
            insert(entity);
        }
    }

    public synchronized int delete(Class<? extends IdEntity> type, long id) {
        return getDatabase().delete(table(type), "_id = ?", new String[]{String.valueOf(id)});
    }

    public synchronized int delete(String table, long id) {
        return getDatabase().delete(table, "_id = ?", new String[]{String.valueOf(id)});
    }

    public synchronized int delete(Class<? extends IdEntity> type, String where, String[] args) {
        return delete(table(type), where, args);
    }

    /** Deletes from a table; an empty where clause deletes every row. */
    public synchronized int delete(String table, String where, String[] args) {
        if (where != null && where.length() == 0) {
            where = null;
            args = null;
        }
        return getDatabase().delete(table, where, args);
    }

    public synchronized int update(Class<? extends IdEntity> type, ContentValues values, String where, String[] args) {
        return getDatabase().update(table(type), values, where, args);
    }

    public synchronized <T extends IdEntity> List<T> query(Class<T> type, SqlQuery query) {
        List<T> list = new ArrayList<T>();
        Cursor cursor = getDatabase().rawQuery(query.getSql(), query.getArgs());
        try {
            while (cursor.moveToNext()) {
                list.add(read(type, cursor));
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        } finally {
            cursor.close();
        }
        return list;
    }

    public <T extends IdEntity> T queryFirst(Class<T> type, SqlQuery query) {
        List<T> list = query(type, query);
        return list.isEmpty() ? null : list.get(0);
    }
}
