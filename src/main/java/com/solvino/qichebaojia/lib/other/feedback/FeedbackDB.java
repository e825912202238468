/*
 * Keeps user feedback in a local SQLite database, feedback.db, behind one shared instance. The
 * constructor builds it from the feedback.sql asset, and when the stored version is older the
 * upgrade callback runs one asset script per version step, each in its own transaction. The other
 * methods read and write t_feedback rows as Feedback objects. The two seeding methods insert fixed
 * welcome and auto-reply rows, marked as already sent, only when no matching row exists.
 */
package com.solvino.qichebaojia.lib.other.feedback;

import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.db.Db;
import cn.callalin.android.core.db.DbBuilder;
import cn.callalin.android.core.db.SqlQuery;
import cn.callalin.android.core.utils.FileUtils;
import cn.callalin.android.core.utils.Logger;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.other.feedback.entity.Feedback;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class FeedbackDB {
    private static final int VERSION = 1;
    private static FeedbackDB instance;

    private Db db;

    /**
     * Creates the instance lazily; the static synchronized lock stops two threads from building
     * two databases.
     */
    synchronized public static FeedbackDB getInstance() {
        if (instance == null) {
            instance = new FeedbackDB();
        }
        return instance;
    }


    /**
     * Package-private, so other code goes through getInstance. dbUpgradeCallback is already set
     * here because field initializers run before the constructor body.
     */
    FeedbackDB() {
        if (db == null) {
            final DbBuilder databaseHelper = new DbBuilder();
            databaseHelper.setName("feedback.db");
            // 建表脚本
            databaseHelper.setCreateSqlAsset("feedback.sql");
            databaseHelper.setVersion(VERSION);
            databaseHelper.setUpgradeCallback(dbUpgradeCallback);
            db = databaseHelper.build();
        }
    }

    /**
     * Runs one script per version step, in order: upgrading from 1 to 3 runs feedback_u2.sql and
     * then feedback_u3.sql.
     */
    Db.UpgradeCallback dbUpgradeCallback = new Db.UpgradeCallback() {
        public void onUpgrade(SQLiteDatabase database, int previousVersion, int newVersion) {
            for (int i = previousVersion + 1; i <= newVersion; i++) {
                updateFromSqlFile(database, "feedback_u" + i + ".sql");
            }
        }
    };

    /**
     * Runs a whole script in one transaction. If any statement throws, the error is only logged
     * and the transaction is not marked successful, so endTransaction rolls the script back; the
     * upgrade loop still moves on to the next file.
     */
    final void updateFromSqlFile(SQLiteDatabase db, String assetName) {
        db.beginTransaction();
        try {
            List<String> sql = readCreateSqlList(assetName);
            for (String sqlContent : sql) {
                // Splitting on ';' leaves an empty piece after the final semicolon, and those
                // blank pieces are skipped here.
                if (!TextUtils.isEmpty(sqlContent.trim())) {
                    db.execSQL(sqlContent);
                }
            }
            db.setTransactionSuccessful();
        } catch (Exception ex) {
            Logger.i("FeedbackDB", ex.getMessage());
        } finally {
            db.endTransaction();
        }
    }

    /**
     * String.split drops trailing empty strings but keeps whitespace-only pieces, such as a
     * newline after the last semicolon.
     */
    private List<String> readCreateSqlList(String assetName) {
        String s = FileUtils.readAsset(assetName);
        return Arrays.asList(s.split(";"));
    }

    /**
     * 添加默认反馈
     */
    public void addFirstFeedback() {
        List<Feedback> allFeedback = FeedbackDB.getInstance().listFeedback();
        // Seeds the welcome message only when the table is empty or the query gives null, so
        // repeated calls add it once.
        if (allFeedback == null || allFeedback.size() == 0) {
            Feedback feedback = new Feedback();
            // Type 0 with sub type 0 marks the welcome row; addAutoAnswerFeedback uses sub type 1
            // for its own row.
            feedback.setType(0);
            feedback.setSubType(0);
            String appName = CallalinConfig.getContext().getResources().getString(R.string.app_name);
            feedback.setUserName(appName);
            feedback.setNickName(appName);
            feedback.setContent("欢迎使用" + appName + "，聊聊您的想法与建议，我们会不断改进。");
            // Sended 1 keeps the row out of listFeedbackNeedSubmit, which selects only sended = 0.
            feedback.setSended(1);
            // Both times are the epoch, so this row sorts ahead of rows stamped with real times
            // under listFeedback's order by create_time.
            feedback.setCreateTime(new Date(0));
            feedback.setUpdateTime(new Date(0));
            db.insert(feedback);
        }
    }

    /**
     * 获取反馈信息
     */
    public Feedback getFeedback(int feedbackId) {
        SqlQuery selectClause = new SqlQuery("select * from t_feedback where feedback_id = ?");
        // The id is bound as a string argument; the first matching row is returned, or null when
        // none matches.
        selectClause.addArg("" + feedbackId);
        List<Feedback> feedbackList = db.query(Feedback.class, selectClause);
        if (feedbackList != null && feedbackList.size() > 0) {
            return feedbackList.get(0);
        }
        return null;
    }

    /**
     * 获取回复信息
     */
    public Feedback getFeedbackReply(int feedbackId, int feedbackReplyId) {
        SqlQuery selectClause = new SqlQuery("select * from t_feedback where feedback_id = ? and feedback_reply_id = ?");
        selectClause.addArg("" + feedbackId);
        selectClause.addArg("" + feedbackReplyId);
        List<Feedback> feedbackList = db.query(Feedback.class, selectClause);
        if (feedbackList != null && feedbackList.size() > 0) {
            return feedbackList.get(0);
        }
        return null;
    }

    /**
     * 添加反馈信息
     */
    public void addFeedback(Feedback feedback) {
        db.insert(feedback);
    }

    /**
     * 更新反馈信息
     */
    public void updateFeedback(Feedback feedback) {
        db.update(feedback);
    }

    /**
     * 检查是否已经在反馈表里面有自动回复了,在如果还没有,就在反馈界面显示自动回复
     */
    public void addAutoAnswerFeedback() {
        SqlQuery selectClause = new SqlQuery("select * from t_feedback where type = 0 and sub_type = 1");
        List<Feedback> feedbackList = db.query(Feedback.class, selectClause);
        // Looks for any row of type 0 and sub type 1, so the auto reply is inserted only while
        // none exists.
        if (feedbackList == null || feedbackList.size() == 0) {
            //不存在,插入默认回复
            Feedback feedback = new Feedback();
            feedback.setType(0);
            feedback.setSubType(1);
            String appName = CallalinConfig.getContext().getResources().getString(R.string.app_name);
            feedback.setUserName(appName);
            feedback.setNickName(appName);
            feedback.setContent("您的意见和建议已成功反馈给工程师，我们会尽快满足您的需求提高您的体验，感谢您的支持！");
            feedback.setSended(1);
            db.insert(feedback);
        }
    }


    /**
     * 获取反馈列表
     */
    public List<Feedback> listFeedback() {
        // Returns every row, oldest create_time first; callers in this class treat a null result
        // as empty.
        SqlQuery selectClause = new SqlQuery("select * from t_feedback order by create_time");
        return db.query(Feedback.class, selectClause);
    }

    /**
     * 获取需要提交的反馈信息
     */
    public List<Feedback> listFeedbackNeedSubmit() {
        SqlQuery selectClause = new SqlQuery("select * from t_feedback where sended = 0 order by create_time");
        return db.query(Feedback.class, selectClause);
    }
}
