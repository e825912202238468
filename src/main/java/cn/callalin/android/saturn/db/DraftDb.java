package cn.callalin.android.saturn.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.saturn.db.data.DraftData;
import cn.callalin.android.saturn.db.entity.DraftEntity;
import cn.callalin.android.saturn.db.entity.DraftImageEntity;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

/**
 * 草稿库：草稿（话题或回复）与其图片。草稿本身以 JSON 存放，status 为 1 表示正在发送
 */
public class DraftDb extends SQLiteOpenHelper {
    private static DraftDb instance;
    private final Context context;

    private DraftDb(Context context) {
        super(context, "saturn_draft.db", null, 1);
        this.context = context;
    }

    /**
     * 一个应用上下文一个库
     */
    public static synchronized DraftDb getInstance() {
        if (instance == null || instance.context != CallalinConfig.getContext()) {
            instance = new DraftDb(CallalinConfig.getContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE draft (_id INTEGER PRIMARY KEY AUTOINCREMENT, status INTEGER DEFAULT 0,"
                + " publish_topic_type INTEGER, data TEXT)");
        db.execSQL("CREATE TABLE draft_image (_id INTEGER PRIMARY KEY AUTOINCREMENT, draft_id INTEGER,"
                + " image_index INTEGER, data TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * 某一发帖类型最近的草稿，没有时为 null
     */
    public synchronized DraftData loadDraft(int publishTopicType) {
        Cursor cursor = getReadableDatabase().query("draft", new String[]{"_id"}, "publish_topic_type=?",
                new String[]{String.valueOf(publishTopicType)}, null, null, "_id DESC", "1");
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            long id = cursor.getLong(0);
            DraftData data = new DraftData();
            data.setDraftEntity(loadDataByDraftId(id));
            data.setImageList(getImageList(id));
            return data;
        } finally {
            cursor.close();
        }
    }

    public synchronized DraftEntity loadDataByDraftId(long id) {
        Cursor cursor = getReadableDatabase().query("draft", new String[]{"data"}, "_id=?",
                new String[]{String.valueOf(id)}, null, null, null);
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            DraftEntity entity = JSON.parseObject(cursor.getString(0), DraftEntity.class);
            entity.setId(id);
            return entity;
        } finally {
            cursor.close();
        }
    }

    /**
     * 全部草稿，新的在前（草稿箱）
     */
    public synchronized List<DraftEntity> loadAllDrafts() {
        List<DraftEntity> list = new ArrayList<DraftEntity>();
        Cursor cursor = getReadableDatabase().query("draft", new String[]{"_id", "data"}, null, null, null, null, "_id DESC");
        try {
            while (cursor.moveToNext()) {
                DraftEntity entity = JSON.parseObject(cursor.getString(1), DraftEntity.class);
                entity.setId(cursor.getLong(0));
                list.add(entity);
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    public synchronized List<DraftImageEntity> getImageList(Long draftId) {
        List<DraftImageEntity> list = new ArrayList<DraftImageEntity>();
        Cursor cursor = getReadableDatabase().query("draft_image", new String[]{"_id", "data"}, "draft_id=?",
                new String[]{String.valueOf(draftId)}, null, null, "image_index");
        try {
            while (cursor.moveToNext()) {
                DraftImageEntity image = JSON.parseObject(cursor.getString(1), DraftImageEntity.class);
                image.setId(cursor.getLong(0));
                list.add(image);
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /**
     * 新草稿插入后把库中 id 写回草稿；图片整体替换
     */
    public synchronized void saveOrUpdateDraftData(DraftData data) {
        DraftEntity entity = data.getDraftEntity();
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("publish_topic_type", entity.getPublishTopicType());
        values.put("data", JSON.toJSONString(entity));
        if (entity.getId() == null || entity.getId() <= 0) {
            entity.setId(db.insert("draft", null, values));
        } else {
            db.update("draft", values, "_id=?", new String[]{String.valueOf(entity.getId())});
        }
        if (data.getImageList() != null) {
            db.delete("draft_image", "draft_id=?", new String[]{String.valueOf(entity.getId())});
            for (DraftImageEntity image : data.getImageList()) {
                ContentValues imageValues = new ContentValues();
                imageValues.put("draft_id", entity.getId());
                imageValues.put("image_index", image.getImageIndex());
                imageValues.put("data", JSON.toJSONString(image));
                image.setId(db.insert("draft_image", null, imageValues));
            }
        }
    }

    public synchronized void updateDraftImage(DraftImageEntity image) {
        ContentValues values = new ContentValues();
        values.put("data", JSON.toJSONString(image));
        getWritableDatabase().update("draft_image", values, "_id=?", new String[]{String.valueOf(image.getId())});
    }

    public synchronized void deleteDraftData(Long id) {
        SQLiteDatabase db = getWritableDatabase();
        db.delete("draft_image", "draft_id=?", new String[]{String.valueOf(id)});
        db.delete("draft", "_id=?", new String[]{String.valueOf(id)});
    }

    public synchronized boolean isSending(Long id) {
        Cursor cursor = getReadableDatabase().query("draft", new String[]{"status"}, "_id=?",
                new String[]{String.valueOf(id)}, null, null, null);
        try {
            return cursor.moveToFirst() && cursor.getInt(0) == 1;
        } finally {
            cursor.close();
        }
    }

    public void sendingDraft(Long id) {
        updateDraftStatus(id, 1);
    }

    public synchronized void updateDraftStatus(Long id, int status) {
        ContentValues values = new ContentValues();
        values.put("status", status);
        getWritableDatabase().update("draft", values, "_id=?", new String[]{String.valueOf(id)});
    }
}
