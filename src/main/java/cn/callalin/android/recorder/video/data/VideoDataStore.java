package cn.callalin.android.recorder.video.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cn.callalin.android.recorder.video.entities.VideoInfo;

/**
 * Keeps a {@link VideoInfo} per recorded file path in a small database.
 */
public class VideoDataStore extends SQLiteOpenHelper {

    private static final String TABLE = "video_info";
    private static VideoDataStore instance;

    private VideoDataStore(Context context) {
        super(context, "recorder_video.db", null, 1);
    }

    public static synchronized VideoDataStore getInstance(Context context) {
        if (instance == null) {
            instance = new VideoDataStore(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (path TEXT PRIMARY KEY, thumbnail BLOB, date_time TEXT, time_length TEXT, file_length TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** The stored info of the file, or an empty one when nothing is stored yet. */
    public synchronized VideoInfo getVideoInfo(String path) {
        VideoInfo info = new VideoInfo(path);
        Cursor cursor = getReadableDatabase().query(TABLE, null, "path = ?", new String[]{path}, null, null, null);
        try {
            if (cursor.moveToFirst()) {
                info.setThumbnail(cursor.getBlob(cursor.getColumnIndex("thumbnail")));
                info.setDateTime(cursor.getString(cursor.getColumnIndex("date_time")));
                info.setTimeLength(cursor.getString(cursor.getColumnIndex("time_length")));
                info.setFileLength(cursor.getString(cursor.getColumnIndex("file_length")));
            }
        } finally {
            cursor.close();
        }
        return info;
    }

    public synchronized void saveVideoInfo(VideoInfo info) {
        ContentValues values = new ContentValues();
        values.put("path", info.getPath());
        values.put("thumbnail", info.getThumbnail());
        values.put("date_time", info.getDateTime());
        values.put("time_length", info.getTimeLength());
        values.put("file_length", info.getFileLength());
        getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public synchronized void deleteVideoInfo(String path) {
        getWritableDatabase().delete(TABLE, "path = ?", new String[]{path});
    }
}
