/*
 * Serves read-only rows from an existing SQLite database through a content provider. onCreate
 * registers two paths under an authority read from a string resource, and query maps each matched
 * path to a fixed raw SELECT on one table. Database access goes through getDatabase, which opens
 * the helper only when the database file is already on disk. insert, update, delete and getType do
 * nothing and return null or zero.
 */
package cn.callalin.wz.android.app;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.util.Log;

public class WZContentProvider extends ContentProvider {

    public UriMatcher uriMatcher;
    private WeizhangDbHelper dbHelper;

    @Override
    public boolean onCreate() {
        String auth = getContext().getString(R.string.wzprovider);
        // "cars" maps to code 1 and "inputs" to code 2; any other URI matches NO_MATCH, and query
        // then returns null.
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        uriMatcher.addURI(auth, "cars", 1);
        uriMatcher.addURI(auth, "inputs", 2);
        dbHelper = new WeizhangDbHelper(getContext());
        return true;
    }

    @Nullable
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor result = null;
        // The caller's projection, selection, arguments and sortOrder are ignored; each code runs
        // one fixed statement, so every row and column comes back.
        if (uriMatcher.match(uri) == 1) {
            SQLiteDatabase database = getDatabase();
            if (database != null) {
                // Sorted by _id descending, so the most recently inserted vehicle rows come first.
                result = database.rawQuery("SELECT * FROM t_vehicle ORDER BY _id DESC", null);
            }
        } else if (uriMatcher.match(uri) == 2) {
            SQLiteDatabase database = getDatabase();
            if (database != null) {
                result = database.rawQuery("SELECT * FROM t_city_input", null);
            }
        }
        return result;
    }

    // Returns null when the database file does not exist yet, so it is never created here.
    private SQLiteDatabase getDatabase() {
        // A null result here makes query return a null cursor rather than an empty one.
        SQLiteDatabase sqLiteDatabase = null;
        if (getContext().getDatabasePath("weizhang2.db").exists()) {
            Log.d("WZContentProvider", "数据库存在");
            sqLiteDatabase = dbHelper.getReadableDatabase();
        } else {
            Log.d("WZContentProvider", "数据库不存在");
        }
        return sqLiteDatabase;
    }

    @Nullable
    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Nullable
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    private static final class WeizhangDbHelper extends SQLiteOpenHelper {

        public WeizhangDbHelper(Context context) {
            // Version 12 is passed to the helper, but onCreate and onUpgrade are empty, so opening
            // never creates or changes tables and the file's existing schema is used as it stands.
            super(context, "weizhang2.db", null, 12);
        }

        @Override
        public void onCreate(SQLiteDatabase sqLiteDatabase) {

            // no-op
        }

        @Override
        public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
            // no-op
        }
    }
}
