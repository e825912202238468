package cn.callalin.android.im.manager;

import android.media.MediaRecorder;
import android.net.Uri;
import android.os.SystemClock;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.im.message.MuVoiceMessage;

import java.io.File;

/** Records one voice message from the microphone into the cache folder. */
public class VoiceRecordManager {
    private static final VoiceRecordManager INSTANCE = new VoiceRecordManager();
    /** Recordings shorter than this are dropped. */
    private static final long MIN_DURATION_MS = 1000;

    private MediaRecorder recorder;
    private File file;
    private long startTime;

    public static VoiceRecordManager getInstance() {
        return INSTANCE;
    }

    public void startRecord() {
        stopRecord();
        file = new File(CallalinConfig.getContext().getCacheDir(), "voice_" + System.currentTimeMillis() + ".amr");
        try {
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(file.getAbsolutePath());
            recorder.prepare();
            recorder.start();
            startTime = SystemClock.elapsedRealtime();
        } catch (Exception e) {
            Logger.e("MUIM", "voice record failed: " + e);
            recorder.release();
            recorder = null;
        }
    }

    /** Stops recording; the recording as a voice message, or null when none was going or it was too short. */
    public MuVoiceMessage stopRecord() {
        if (recorder == null) {
            return null;
        }
        long duration = SystemClock.elapsedRealtime() - startTime;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            duration = 0;
        }
        recorder.release();
        recorder = null;
        if (duration < MIN_DURATION_MS || !file.exists()) {
            file.delete();
            return null;
        }
        return new MuVoiceMessage(Uri.fromFile(file), (int) Math.round(duration / 1000.0));
    }
}
