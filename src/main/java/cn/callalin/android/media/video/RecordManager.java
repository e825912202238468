package cn.callalin.android.media.video;

import android.hardware.Camera;
import android.media.MediaRecorder;
import android.view.SurfaceHolder;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.ThreadUtils;
import cn.callalin.android.media.CameraPreviewManager;

import java.io.File;

/**
 * Records the camera's preview to an mp4 file with Android's MediaRecorder. One take at a time;
 * the screen hears when it starts, fails and ends.
 */
public class RecordManager {

    public interface RecordCallback {
        void onStartRecord();

        void onRecordFail(Exception e);

        void onRecordComplete(File file);
    }

    private static final RecordManager INSTANCE = new RecordManager();

    private MediaRecorder recorder;
    private SurfaceHolder holder;
    private RecordCallback callback;
    private File outputFile;
    private File outputDir;
    private boolean recording;

    public static RecordManager getRecordManager() {
        return INSTANCE;
    }

    /** Binds the surface that shows the camera while it records; dir is where the take goes (null: the app's own). */
    public void startPreview(File dir, SurfaceHolder holder, RecordCallback callback) {
        this.holder = holder;
        this.callback = callback;
        this.outputDir = dir;
        if (dir != null) {
            outputFile = new File(dir, "video_" + System.currentTimeMillis() + "." + VideoRecordActivity.VIDEO_EXTENSION);
        }
    }

    public boolean isRecording() {
        return recording;
    }

    public void startRecording() {
        Camera camera = CameraPreviewManager.getSharedManager().getCamera();
        try {
            if (camera == null) {
                throw new IllegalStateException("camera not open");
            }
            outputFile = newFile();
            camera.unlock();
            recorder = new MediaRecorder();
            recorder.setCamera(camera);
            recorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            CameraPreviewManager.SurfaceSize size = CameraPreviewManager.getSharedManager().getRealSurfaceSize();
            recorder.setVideoSize(size.width, size.height);
            recorder.setVideoEncodingBitRate(2 * 1024 * 1024);
            recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOrientationHint(90);
            recorder.setOutputFile(outputFile.getAbsolutePath());
            if (holder != null) {
                recorder.setPreviewDisplay(holder.getSurface());
            }
            recorder.prepare();
            recorder.start();
            recording = true;
            if (callback != null) {
                callback.onStartRecord();
            }
        } catch (Exception e) {
            releaseRecorder();
            if (callback != null) {
                callback.onRecordFail(e);
            }
        }
    }

    private File newFile() {
        File dir = outputDir;
        if (dir == null) {
            dir = CallalinConfig.getContext().getExternalFilesDir("video");
        }
        if (dir == null) {
            dir = new File(CallalinConfig.getContext().getFilesDir(), "video");
        }
        dir.mkdirs();
        return new File(dir, "video_" + System.currentTimeMillis() + "." + VideoRecordActivity.VIDEO_EXTENSION);
    }

    public void stopRecording() {
        if (!recording) {
            return;
        }
        File done = outputFile;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // A take stopped right after its start holds no frames.
            if (done != null) {
                done.delete();
            }
            done = null;
        }
        releaseRecorder();
        final File file = done;
        if (callback != null) {
            final RecordCallback cb = callback;
            ThreadUtils.post(new Runnable() {
                @Override
                public void run() {
                    cb.onRecordComplete(file);
                }
            });
        }
    }

    /** The file of the last take. */
    public File getOutputDir() {
        return outputFile;
    }

    /** Ends the take (if any) and deletes its file. */
    public void discardRecording() {
        if (recording) {
            try {
                recorder.stop();
            } catch (RuntimeException ignored) {
            }
            releaseRecorder();
        }
        if (outputFile != null) {
            outputFile.delete();
        }
        outputFile = null;
    }

    /** Forgets the last take, so the next starts a new file. */
    public void resetRecording() {
        outputFile = null;
    }

    private void releaseRecorder() {
        recording = false;
        if (recorder != null) {
            recorder.reset();
            recorder.release();
            recorder = null;
            Camera camera = CameraPreviewManager.getSharedManager().getCamera();
            if (camera != null) {
                camera.lock();
            }
        }
    }

    /** Lets go of the recorder and the camera. */
    public void release() {
        if (recording) {
            discardRecording();
        }
        releaseRecorder();
        CameraPreviewManager.getSharedManager().release();
    }
}
