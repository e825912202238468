/*
 * Holds one draft model in memory and saves it to a single serialized file under the image cache
 * directory. A Timer sends a tick every 30 seconds to the supplied Handler.Callback, and the tick
 * itself saves nothing; the callback decides what to do. restoreModelFromSerFile reads the file
 * back into the shared model field, and clearAll stops the ticks and removes the file.
 */
package com.solvino.qichebaojia.lib.chexingku.publishpraise;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import cn.callalin.android.core.utils.IOUtils;
import cn.callalin.android.core.utils.Logger;

import com.solvino.qichebaojia.lib.PublicConstant;
import com.solvino.qichebaojia.lib.chexingku.publishpraise.model.PublishPraiseModel;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 自动保存model
 */
public class AutoSaveManager {
    public final static String SERIAL_FILE_NAME = "praisemodel.ser";
    /**
     * Milliseconds: 30 * 1000 = 30000, used both as the first delay and as the period.
     */
    public final static int TIME_INTERVAL = 30 * 1000;
    private final Timer timer = new Timer();
    public final static int AUTO_SAVE_MSG = 1;
    Handler.Callback callback;
    /**
     * Runs on the Timer's own background thread and calls handleMessage directly rather than
     * through a Handler, so the callback has to move any UI work to the main thread itself.
     */
    private TimerTask task = new TimerTask() {
        public void run() {
            Message message = new Message();
            message.what = AUTO_SAVE_MSG;
            // Reading the field once into a local keeps a concurrent cancel(), which sets it to
            // null, from causing a null dereference between the check and the call.
            Handler.Callback current = callback;
            if (current != null) {
                current.handleMessage(message);
            }
        }
    };

    private PublishPraiseModel praiseModel;

    public PublishPraiseModel getPraiseModel() {
        return praiseModel;
    }

    public void setPraiseModel(PublishPraiseModel praiseModel) {
        this.praiseModel = praiseModel;
    }

    public AutoSaveManager(Handler.Callback callback) {
        this.callback = callback;
    }

    public void startAutoSave() {
        // A Timer accepts a given TimerTask only once and refuses new work after cancel(), so a
        // second call, or a call after cancel, throws IllegalStateException.
        timer.schedule(task, TIME_INTERVAL, TIME_INTERVAL);
    }

    public void cancel() {
        timer.cancel();
        callback = null;
    }

    /**
     * 发布后清除草稿：停止自动保存并删除序列化文件
     */
    public void clearAll(Context context) {
        cancel();
        deleteSerFile();
    }

    /**
     * 删除序列化文件
     */
    public void deleteSerFile() {
        // The path pathImageCache/serial/praisemodel.ser is built the same way in serializeModel
        // and restoreModelFromSerFile, so all three must stay in step.
        String serialPath = PublicConstant.pathImageCache + File.separator
                + "serial";
        File file = new File(serialPath + File.separator + SERIAL_FILE_NAME);
        if (null != file && !file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * 将model序列化到本地，保存到本地图片缓存路径
     */
    public void serializeModel() {
        // With no model set, nothing is written and any existing file is left as it is.
        if (null != praiseModel) {
            String serialPath = PublicConstant.pathImageCache + File.separator
                    + "serial";
            File file = new File(serialPath + File.separator + SERIAL_FILE_NAME);
            // The write goes to a .tmp sibling that is renamed over the real file only after a
            // full write and close, so a failure mid-write leaves the previous save readable.
            File tmpFile = new File(file.getPath() + ".tmp");
            if (null != file && !file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            if (tmpFile.exists()) {
                tmpFile.delete();
            }
            FileOutputStream fileOutputStream = null;
            ObjectOutputStream objectOutputStream = null;

            try {
                fileOutputStream = new FileOutputStream(tmpFile);
                objectOutputStream = new ObjectOutputStream(fileOutputStream);
                // Holding the model's monitor blocks other code that also synchronizes on this
                // model from changing it while it is written.
                synchronized (praiseModel) {
                    objectOutputStream.writeObject(praiseModel);
                    objectOutputStream.flush();
                }
                objectOutputStream.close();
                tmpFile.renameTo(file);
            } catch (FileNotFoundException e) {
                // Errors are only logged, so the caller is not told whether the save succeeded.
                Logger.i("AutoSaveManager", e.getMessage());
            } catch (IOException e) {
                Logger.i("AutoSaveManager", e.getMessage());
            } finally {
                IOUtils.close(objectOutputStream);
                IOUtils.close(fileOutputStream);
            }
        }
    }


    public PublishPraiseModel restoreModelFromSerFile() {
        String serialPath = PublicConstant.pathImageCache + File.separator
                + "serial";
        File file = new File(serialPath + File.separator + SERIAL_FILE_NAME);
        if (file.exists()) {
            FileInputStream fileInputStream = null;
            ObjectInputStream objectInputStream = null;
            try {
                fileInputStream = new FileInputStream(file);
                objectInputStream = new ObjectInputStream(fileInputStream);
                // On success the field itself is replaced, so later serializeModel calls save the
                // restored draft.
                praiseModel = (PublishPraiseModel) objectInputStream
                        .readObject();
            } catch (FileNotFoundException e) {
                Logger.i("AutoSaveManager", e.getMessage());
            } catch (StreamCorruptedException e) {
                Logger.i("AutoSaveManager", e.getMessage());
            } catch (IOException e) {
                Logger.i("AutoSaveManager", e.getMessage());
            } catch (ClassNotFoundException e) {
                Logger.i("AutoSaveManager", e.getMessage());
            } finally {
                IOUtils.close(objectInputStream);
                IOUtils.close(fileInputStream);
            }
        }
        // If the file is missing or cannot be read, this returns whatever model was already held,
        // which may be null.
        return praiseModel;
    }
}
