/*
 * Turns queued InfocData records into serialized bytes and routes them by type to an immediate
 * upload, a batch cache or an encrypted upload, all on the ConsumerQueue's consumer. The first
 * record consumed after the context is set loads the kfmt.dat formats into DataSerializer. Records
 * that cannot be sent are saved to CacheStore under "urgent", "batch" or "encrypt".
 * reportCacheData later drains those three stores in that order; it is driven by activity pauses,
 * by connectivity and timer broadcasts through autoReportTask, or by a JobScheduler job.
 * reportState and enabled gate every send and save, and sessionId is stamped on each record.
 */
package com.cm.base.infoc.base;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import com.cm.base.infoc.data.DataFormat;
import com.cm.base.infoc.data.InfocData;
import com.cm.base.infoc.data.ReportState;

import java.io.IOException;
import java.io.InputStream;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

import callback.CompleteCallback;
import callback.UploadListener;
import config.InfocConfig;
import crypto.CryptoFormat;
import crypto.CryptoManager;
import crypto.EncryptKey;
import upload.Uploader;
import util.CacheStore;
import util.CompactMap;
import util.Logger;
import util.NetworkUtil;
import util.Prefs;
import util.SessionIdUtil;

public class ReportManager {

    /**
     * Optional table that also receives session records (type 2); it is skipped when empty or
     * before the formats load.
     */
    public String sessionTable;
    /**
     * Optional table that also receives active records (type 3), under the same conditions as
     * sessionTable.
     */
    public String activeTable;

    /**
     * When false, batch saves never trigger an upload and reportCacheData completes without
     * draining any cache.
     */
    public boolean enabled = true;

    /**
     * When true, every record gets an uptime2 stamp in seconds; when false, only types 2 and 3 get
     * one.
     */
    public boolean uptime2Enabled = false;

    /**
     * True while an autoReportTask run of reportCacheData is in progress; only that run's
     * completion callback clears it, and while it is set no further runs are posted or started.
     */
    private boolean autoReporting = false;
    /**
     * Written into every record as "sessionid"; ActivityTimeTracker replaces it after a pause
     * longer than 30 seconds.
     */
    public String sessionId = SessionIdUtil.create();
    private boolean datLoaded = false;
    /**
     * Optional source for the format definitions, used instead of the kfmt.dat asset; it is closed
     * and cleared after the first successful load.
     */
    public InputStream datStream;
    /**
     * Volatile so that the consumer thread sees a context set from another thread while it polls
     * for one.
     */
    public volatile Context context;
    /**
     * OPEN sends and auto-uploads, SAVE_ONLY only caches, and CLOSED drops records without caching
     * them.
     */
    public ReportState reportState = ReportState.OPEN;
    /**
     * Number of batch records saved since the last triggered batch upload.
     */
    private int batchCount;
    private long lastBatchTime;
    private long lastActiveCheckTime;
    private long lastUrgentCheckTime;
    /**
     * Null until the consumer's first successful load; the sessionTable and activeTable copies are
     * skipped while it is null.
     */
    private CompactMap<String, DataFormat> dataFormats;

    private final ConsumerQueue<InfocData> dataQueue;


    private static ReportManager instance = null;
    public Handler handler;

    /**
     * Private, so getInstance is the only way to build the manager and its single consumer queue.
     */
    private ReportManager() {
        ConsumerQueue.Builder<InfocData> builder = new ConsumerQueue.Builder<>();
        builder.consumer = new ConsumerQueue.Consumer() {
            @Override
            public void consume(Object obj) {
                InfocData dataEntity = (InfocData) obj;
                if (dataEntity == null) return;
                // Formats load lazily on the consumer thread. If the context is still missing,
                // datLoaded stays false and the next record retries, while this record is
                // serialized with whatever formats the serializer already has.
                if (!datLoaded) {
                    if (context == null) {
                        // wait up to a few seconds for the context to be set
                        int i = 20;
                        // Polls up to 21 times at 200 ms, about 4.2 seconds: i counts down from
                        // 20, and the test fails only once i-- sees 0. An interrupt sets i to 0,
                        // so the loop ends after that pass.
                        do {
                            if (context != null) {
                                break;
                            }
                            try {
                                Thread.sleep(200);
                            } catch (InterruptedException e) {
                                Logger.exception(e);
                                i = 0;
                            }
                        } while (i-- > 0);
                    }
                    if (context != null) {
                        dataFormats = new DatFormatLoader(context, datStream).formats;
                        Logger.debug("加载.dat文件");
                        // Clearing the field drops the stream reference once the one-time load is
                        // done.
                        if (datStream != null) {
                            try {
                                datStream.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            datStream = null;
                        }
                        // The formats go to the shared DataSerializer before refresh. datLoaded is
                        // set last, so an exception above leaves it false.
                        DataSerializer loadedSerializer = DataSerializer.getInstance();
                        loadedSerializer.formats = dataFormats;
                        loadedSerializer.refresh();
                        datLoaded = true;
                    } else {
                        Logger.error("KInfocClient loadDat error, context is null");
                    }
                }
                Logger.debug("消费了：" + dataEntity.tableName);
                DataSerializer serializer = DataSerializer.getInstance();
                String tableName = dataEntity.tableName;
                // A missing value set becomes an empty one so the session id and stamps can still
                // be written; later puts all modify this same object.
                ContentValues values = dataEntity.values == null ? new ContentValues() : dataEntity.values;
                values.put("sessionid", sessionId);
                if (uptime2Enabled) {
                    values.put("uptime2", System.currentTimeMillis() / 1000);
                }
                // type picks the route: 1, 6 and 7 go to the batch cache; 4 and 8 upload
                // immediately; 2 and 3 go to an optional app table and a built-in table; 5 is
                // encrypted; 0 and unknown types are dropped.
                switch (dataEntity.type) {
                    case 1:
                        cacheBatch(tableName, serializer.serialize(tableName, values));
                        return;
                    case 4:
                        uploadUrgent(tableName, serializer.serialize(tableName, values));
                        return;
                    case 2:
                        if (!uptime2Enabled) {
                            values.put("uptime2", System.currentTimeMillis() / 1000);
                        }
                        // The app session copy is serialized before "extra" is added, so only
                        // built-in table 84 carries extra = "0".
                        if (!TextUtils.isEmpty(sessionTable) && dataFormats != null) {
                            uploadUrgent(sessionTable, serializer.serialize(sessionTable, values));
                        }
                        values.put("extra", "0");
                        uploadUrgent("84", serializer.serializeBuiltin(84, values));
                        return;
                    case 5:
                        // Serialized before the CLOSED check; when reporting is closed the bytes
                        // are simply discarded.
                        byte[] data = serializer.serialize(tableName, values);
                        if (reportState == ReportState.CLOSED) {
                            Logger.debug("上报被关闭");
                            return;
                        }
                        byte[] encryptData = null;
                        try {
                            CryptoManager crypto = CryptoManager.Holder.get();
                            // A failure stored during CryptoManager setup is rethrown here, so the
                            // catch below treats it like any encryption error.
                            if (crypto.initError != null) {
                                throw crypto.initError;
                            }
                            EncryptKey encrypt = crypto.keyStore.currentKey();
                            SecretKey key = encrypt.secretKey;
                            byte[] keyID = encrypt.keyId;
                            // Mode 1 passed to cipher.init is Cipher.ENCRYPT_MODE.
                            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
                            byte[] iv;
                            byte[] encryptedData;
                            // Above API 20, a fresh random 12-byte IV and a 128-bit tag are
                            // supplied explicitly. On older versions the provider chooses the IV,
                            // which is read back after encryption, so the IV is stored either way.
                            if (Build.VERSION.SDK_INT > 20) {
                                iv = new byte[12];
                                crypto.random.nextBytes(iv);
                                cipher.init(1, key, new GCMParameterSpec(128, iv));
                                encryptedData = cipher.doFinal(data);
                            } else {
                                cipher.init(1, key);
                                encryptedData = cipher.doFinal(data);
                                iv = cipher.getIV();
                            }
                            // Example: a 16-byte key id, a 12-byte IV and 100 bytes of cipher text
                            // give a payloadLength of 128 and a 136-byte buffer.
                            int payloadLength = encrypt.keyId.length + iv.length + encryptedData.length;
                            // 8-byte header followed by key id, iv and cipher text
                            encryptData = new byte[(payloadLength + 8)];
                            // Header bytes: [0] and [1] are 1; [2..3] hold the key id length, low
                            // byte first; [4] holds the IV length; [5] is 16; [6..7] hold
                            // payloadLength, low byte first. With the example above the header is
                            // 1,1,16,0,12,16,128,0.
                            encryptData[0] = (byte) 1;
                            CryptoFormat.version();
                            encryptData[1] = (byte) 1;
                            encryptData[2] = (byte) (keyID.length & 255);
                            encryptData[3] = (byte) ((keyID.length >> 8) & 255);
                            encryptData[4] = (byte) (iv.length & 255);
                            encryptData[5] = (byte) 16;
                            encryptData[6] = (byte) (payloadLength & 255);
                            encryptData[7] = (byte) ((payloadLength >> 8) & 255);
                            // The key id starts at offset 8, the IV follows it (offset 24 in the
                            // example) and the cipher text follows the IV (offset 36).
                            System.arraycopy(keyID, 0, encryptData, 8, keyID.length);
                            System.arraycopy(iv, 0, encryptData, keyID.length + 8, iv.length);
                            System.arraycopy(encryptedData, 0, encryptData, (keyID.length + 8) + iv.length, encryptedData.length);
                        } catch (Exception e2) {
                            Logger.error("reportEncryptData:加密数据失败，tableName：" + tableName + "errorMsg:" + e2.getMessage());
                            Logger.exception(e2);
                            encryptData = null;
                        }
                        if (encryptData != null) {
                            // When offline or in SAVE_ONLY, the sealed bytes are saved under
                            // "encrypt"; a failed upload is saved there too, by
                            // EncryptUploadListener.
                            if (NetworkUtil.isConnected(context) && reportState != ReportState.SAVE_ONLY) {
                                Uploader uploader = Uploader.getInstance();
                                UploadListener listener = new EncryptUploadListener(ReportManager.this, tableName);
                                uploader.upload(encryptData, listener);
                                return;
                            }
                            CacheStore.save(context, "encrypt", tableName, encryptData);
                            return;
                        }
                        return;
                    case 6:
                        // Types 6, 7 and 8 use built-in formats 85, 86 and 87 but keep the
                        // record's tableName as the cache key.
                        cacheBatch(tableName, serializer.serializeBuiltin(85, values));
                        return;
                    case 7:
                        cacheBatch(tableName, serializer.serializeBuiltin(86, values));
                        return;
                    case 8:
                        uploadUrgent(tableName, serializer.serializeBuiltin(87, values));
                        return;
                    case 0:
                        Logger.warn("数据类型错误");
                        return;
                    case 3:
                        if (!uptime2Enabled) {
                            values.put("uptime2", System.currentTimeMillis() / 1000);
                        }
                        // While analytics is off, active records are dropped, not cached.
                        if (!InfocConfig.isAnalyticsEnabled()) {
                            Logger.debug("分析功能被关闭，不自动上报服务活跃");
                            return;
                        }
                        if (!TextUtils.isEmpty(activeTable) && dataFormats != null) {
                            uploadUrgent(activeTable, serializer.serialize(activeTable, values));
                        }
                        values.put("extra", "0");
                        uploadUrgent("83", serializer.serializeBuiltin(83, values));
                        return;
                    default:
                        return;
                }
            }
        };
        this.dataQueue = new ConsumerQueue<>(builder);
    }

    /**
     * Lazily creates the single manager, using double-checked locking on the class.
     */
    public static ReportManager getInstance() {
        if (instance == null) {
            synchronized (ReportManager.class) {
                if (instance == null) {
                    instance = new ReportManager();
                }
            }
        }
        return instance;
    }

    /**
     * Only hands the record to the queue; all serialization and routing happen later on the
     * consumer.
     */
    public final void enqueue(InfocData dataEntity) {
        this.dataQueue.add(dataEntity);
    }

    /**
     * Checks run in order: CLOSED drops the record, offline or SAVE_ONLY saves it under "urgent"
     * for reportCacheData, and only the upload path rejects null bytes.
     */
    private void uploadUrgent(final String tableName, byte[] bytes) {
        if (reportState == ReportState.CLOSED) {
            Logger.debug("上报被关闭");
        } else if (!NetworkUtil.isConnected(this.context) || reportState == ReportState.SAVE_ONLY) {
            CacheStore.save(this.context, "urgent", tableName, bytes);
        } else if (bytes == null) {
            Logger.warn(tableName + " 埋点序列化为空，请检查传入数据和kfmt.dat中埋点对应字段是否一致");
        } else {
            Uploader uploader = Uploader.getInstance();
            final byte[] payload = bytes;
            final UploadListener listener = null;
            // Runs on the Uploader's executor; a failed upload saves the returned data under
            // "urgent" so the next reportCacheData retries it.
            uploader.executor.execute(new Uploader.UploadTask(uploader, payload, new UploadListener() {
                public final void onSuccess() {
                    Logger.debug("上报数据成功：" + tableName);
                    if (listener != null) {
                        listener.onSuccess();
                    }
                }

                public final void onFailure(byte[] failedData) {
                    Logger.debug("上报数失败：" + tableName);
                    if (listener != null) {
                        listener.onFailure(failedData);
                    }
                    CacheStore.save(ReportManager.this.context, "urgent", tableName, failedData);
                }
            }));
        }
    }

    /**
     * Saves first, then may trigger an upload of the whole batch store. lastBatchTime starts at 0,
     * so the first save while OPEN and enabled uploads at once. After that an upload fires at 50
     * saves or after more than 10 minutes (600000 ms). Example: at count 50 it uploads, resets the
     * count to 0 and then counts this save, giving 1.
     */
    private void cacheBatch(String tableName, byte[] bytes) {
        if (reportState == ReportState.CLOSED) {
            Logger.debug("上报被关闭");
            return;
        }
        CacheStore.save(this.context, "batch", tableName, bytes);
        if (reportState == ReportState.OPEN && enabled) {
            long lastTime = lastBatchTime;
            long now = System.currentTimeMillis();
            if (batchCount >= 50 || now - lastTime > 600000L) {
                uploadBatch(null);
                batchCount = 0;
                this.lastBatchTime = now;
            }
            batchCount = batchCount + 1;
        }
    }

    /**
     * Sends all cached batch data when NetworkUtil allows it; otherwise it completes the callback
     * at once, so the reportCacheData chain still finishes.
     */
    private void uploadBatch(CompleteCallback callback) {
        if (NetworkUtil.allowsBatchUpload(this.context)) {
            Uploader.getInstance().uploadCached(CacheStore.loadAll(this.context, "batch"), callback);
        } else if (callback != null) {
            callback.onComplete();
        }
    }

    /**
     * callback must be non-null, since every branch ends by completing it. It completes either
     * directly or after the urgent, encrypt and batch stores are sent one after another, each send
     * started from the previous one's completion.
     */
    public final void reportCacheData(final CompleteCallback callback) {
        if (this.context == null) {
            Logger.warn("reportCacheData error , context is null ");
            callback.onComplete();
        } else if (!this.enabled || this.reportState == ReportState.CLOSED) {
            Logger.debug("不符合缓存上报条件，不是服务进程，或者上报开关被关闭");
            callback.onComplete();
        } else {
            long currentTime = System.currentTimeMillis();
            // At most every 6 hours (21600000 ms), it reads the persisted time of the last active
            // record and enqueues a new type 3 record when that time is over 6 hours old. A stored
            // -1 ends the call at once without updating lastActiveCheckTime, so the next call
            // checks again.
            if (currentTime - this.lastActiveCheckTime > 21600000L) {
                long saveTime = Prefs.getLong("sactive_report_time");
                if (saveTime == -1) {
                    callback.onComplete();
                    return;
                }
                if (currentTime - saveTime > 21600000L) {
                    Prefs.putLong("sactive_report_time", currentTime);
                    InfocData event = new InfocData();
                    event.type = 3;
                    enqueue(event);
                    Logger.debug("产生服务活跃数据");
                }
                this.lastActiveCheckTime = currentTime;
            }
            // Draining the caches needs the OPEN state, a connection and more than 10 minutes
            // since the last drain; lastUrgentCheckTime advances only once draining starts.
            if (this.reportState != ReportState.OPEN || currentTime - this.lastUrgentCheckTime <= 600000L || !NetworkUtil.isConnected(this.context)) {
                Logger.debug("不符合缓存上报条件，网络状态不用或者距离上次检查不到10分钟");
                callback.onComplete();
                return;
            }
            Logger.debug("符合缓存上报条件");
            this.lastUrgentCheckTime = currentTime;
            final Uploader uploader = Uploader.getInstance();
            uploader.uploadCached(CacheStore.loadAll(this.context, "urgent"), new CompleteCallback() {
                public final void onComplete() {
                    uploader.uploadCached(CacheStore.loadAll(ReportManager.this.context, "encrypt"), new CompleteCallback() {
                        public final void onComplete() {
                            ReportManager.this.uploadBatch(callback);
                        }
                    });
                }
            });
        }
    }

    /**
     * Replaces any job with id 345 by a new one that needs a network (type 1 is any network),
     * charging and an idle device, every 3000000 ms (50 minutes). From API 24 it is a single job
     * with that latency and deadline; below that it is periodic. context must already be set.
     */
    public final void scheduleJob() {
        if (Build.VERSION.SDK_INT >= 21) {
            JobScheduler jobScheduler = (JobScheduler) this.context.getSystemService("jobscheduler");
            if (jobScheduler != null) {
                jobScheduler.cancel(345);
            }
            JobInfo.Builder builder = new JobInfo.Builder(345, new ComponentName(this.context, MyJobService.class));
            builder.setRequiredNetworkType(1);
            builder.setRequiresCharging(true);
            builder.setRequiresDeviceIdle(true);
            if (Build.VERSION.SDK_INT >= 24) {
                builder.setMinimumLatency(3000000);
                builder.setOverrideDeadline(3000000);
            } else {
                builder.setPeriodic(3000000);
            }
            if (jobScheduler != null) {
                jobScheduler.schedule(builder.build());
                Logger.debug("=============执行JobScheduler==========jobId:345");
            }
        }
    }

    /**
     * Posts autoReportTask through handler, which must be set: 20 seconds after a connectivity
     * change or 60 seconds after the timer broadcast, unless a run is in progress. A locale change
     * refreshes the serializer.
     */
    public BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Logger.debug("广播监听：" + action);
            if (!TextUtils.isEmpty(action)) {
                if (action.equals("android.net.conn.CONNECTIVITY_CHANGE")) {
                    if (handler != null) {
                        Logger.debug("网络状态发生变化");
                        if (!autoReporting) {
                            Logger.debug("20秒后触发网络事件");
                            handler.postDelayed(autoReportTask, 20000L);
                        }
                    }
                } else if (action.equals("com.cm.base.infoc.kinfoc.ActivityTimer")) {
                    if (handler != null && !autoReporting) {
                        Logger.debug(" 60秒后执行定时触发：" + System.currentTimeMillis());
                        handler.postDelayed(autoReportTask, 60000L);
                    }
                } else if (action.equals("android.intent.action.LOCALE_CHANGED")) {
                    Logger.debug("本地环境发生变化");
                    DataSerializer.getInstance().refresh();
                }
            }
        }
    };

    /**
     * autoReporting is set before reportCacheData is called, so posts that overlap this run skip;
     * it clears only when that callback runs. The logged time covers the call only until it
     * returns.
     */
    private Runnable autoReportTask = new Runnable() {
        @Override
        public final void run() {
            if (!autoReporting) {
                long start = System.currentTimeMillis();
                Logger.debug("自动线程缓存上报检查:" + start);
                autoReporting = true;
                reportCacheData(new CompleteCallback() {
                    public final void onComplete() {
                        Logger.debug("完成自动上报");
                        autoReporting = false;
                    }
                });
                Logger.debug("自动线程缓存上报检查所用时间:" + (System.currentTimeMillis() - start));
            }
        }
    };


    /**
     * Both start at construction; ActivityTimeTracker updates them and compares them to decide
     * when a new session starts.
     */
    long resumeTime = System.currentTimeMillis();
    long pauseTime = System.currentTimeMillis();
}
