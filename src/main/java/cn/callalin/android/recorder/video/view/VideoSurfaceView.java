/*
 * Shows the back camera's preview on this SurfaceView and records it with MediaRecorder into MP4
 * files named by the current time in the configured folder. Surface callbacks drive the camera:
 * creation opens and configures it, and destruction releases the recorder and then the camera.
 * start() builds a recorder through prepareRecorder, unlocks the camera and begins recording,
 * while stop() ends it and reports the duration to statistics. Preview, video and picture sizes
 * come from sorting supported sizes by height and matching aspect ratio; results are kept in the
 * shared VideoConfig, whose recorder mode 0 caps height at 720 and any other mode at 480. When the
 * maximum duration is reached, onInfo stops and starts again so recording continues into a new
 * file.
 */
package cn.callalin.android.recorder.video.view;

import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import cn.callalin.android.core.utils.StatisticsUtils;
import cn.callalin.android.recorder.video.entities.VideoConfig;

import java.io.File;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class VideoSurfaceView extends SurfaceView implements MediaRecorder.OnInfoListener, SurfaceHolder.Callback{
    /**
     * Log tag used by every message in this class; it is empty.
     */
    private String tag = "";
    private VideoConfig videoConfig;
    private SurfaceHolder surfaceHolder;
    private MediaRecorder recorder;
    /**
     * Set only by a successful recorder.start and cleared by stop; releaseRecorder leaves it
     * unchanged, which restart relies on to resume recording.
     */
    private boolean isRecording = false;
    private long clickTime = System.currentTimeMillis();
    private Camera camera;
    /**
     * Wall-clock time of the last successful start, read by reportRecordingDuration.
     */
    private long recordStartTime;
    /**
     * When true, the next prepareRecorder picks the video size again through updateVideoSize,
     * which clears it; setResolution and restart set it again.
     */
    private boolean update = true;

    public VideoSurfaceView(Context context) {
        super(context);
        init();
    }

    public VideoSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VideoSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Must be called before the surface is created, because surfaceCreated reaches videoConfig
     * through configureCamera and would fail on a null config.
     */
    public void setConfig(VideoConfig config) {
        this.videoConfig = config;
        init();
    }

    /** The next recording chooses its video size again, for frames of the given height. */
    public void setResolution(int height) {
        videoConfig.setWidth(0);
        videoConfig.setHeight(height);
        update = true;
    }

    /**
     * Registers this view for surface callbacks, so the camera is opened only once a surface
     * exists.
     */
    private void init() {
        surfaceHolder = this.getHolder();
        surfaceHolder.addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Parameters are set before the preview surface is attached and the preview started; on
        // any failure surfaceDestroyed releases whatever was opened, each release step catching
        // its own error.
        try {
            camera = Camera.open(Camera.CameraInfo.CAMERA_FACING_BACK);
            configureCamera(camera);
            camera.cancelAutoFocus();// 去除自动对焦
            camera.setDisplayOrientation(0);
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(tag, "", e);
            // reset
            this.surfaceDestroyed(null);
        }
    }

    /**
     * One recorder is reused across recordings, and reset returns it to the idle state so every
     * setting below can be applied again. MediaRecorder needs the camera and both sources set
     * before setProfile, and the profile before the duration, listener, output file and preview.
     */
    private void prepareRecorder() {
        if (recorder == null) {
            recorder = new MediaRecorder();
        }
        // 清除上一步骤的设置
        recorder.reset();
        // 选择视频录制的分辨率
        updateVideoSize();
        // Step 1: Set camera to MediaRecorder
        recorder.setCamera(camera);
        // Step 2: Set sources 设置麦克风为拾音器、摄像头为视频源
        // 相机(相对应的还有VideoSource.SURFACE)
        recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
        // 麦克风
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        CamcorderProfile profile;
        // 获取视频质量
        int videoQuality;
        // 720P is used only when the device has that profile and videoConfig.getRecorderMode() returns 0.
        // Otherwise 480P is used, or QUALITY_HIGH when neither exists.
        if (CamcorderProfile.hasProfile(CamcorderProfile.QUALITY_720P) && this.videoConfig.getRecorderMode() == 0) {
            videoQuality = CamcorderProfile.QUALITY_720P;
        } else if (CamcorderProfile.hasProfile(CamcorderProfile.QUALITY_480P)) {
            videoQuality = CamcorderProfile.QUALITY_480P;
        } else {
            videoQuality = CamcorderProfile.QUALITY_HIGH;
        }
        // Step 3: Set a CamcorderProfile
        // 产生一个 CamcorderProfile 对象，其中包含了所有已知的用来设置一个 MediaRecorder 的域。
        profile = CamcorderProfile.get(Camera.CameraInfo.CAMERA_FACING_BACK, videoQuality);
        // Step 4: Set output file,输出的格式
        // 输出文件的格式（mp4）
        profile.fileFormat = MediaRecorder.OutputFormat.MPEG_4;
        // 设置视频编解码器
        profile.videoCodec = MediaRecorder.VideoEncoder.H264;
        // 设置音频编解码器
        profile.audioCodec = MediaRecorder.AudioEncoder.AMR_NB;

        // The profile's frame size is replaced by the size updateVideoSize stored in videoConfig,
        // so the quality chosen above contributes the profile's other fields such as frame rate
        // and bit rates.
        profile.videoFrameWidth = videoConfig.getWidth();
        profile.videoFrameHeight = videoConfig.getHeight();
        recorder.setProfile(profile);

        // The value from videoConfig.getMaxDuration() is passed to MediaRecorder as the maximum duration in
        // milliseconds. Reaching it triggers onInfo.
        recorder.setMaxDuration(videoConfig.getMaxDuration());
        recorder.setOnInfoListener(this);
        recorder.setOrientationHint(0);// 旋转角度
        // 输出文件
        recorder.setOutputFile(videoConfig.getVideoPath() + File.separator + System.currentTimeMillis() + ".mp4");
        // 指定SurfaceView, 用来预览
        recorder.setPreviewDisplay(surfaceHolder.getSurface());
    }

    // 配置相机参数，返回选定的预览尺寸
    public Camera.Size configureCamera(Camera camera) {
        // Results are only logged. The chosen preview size is written into videoConfig as a
        // provisional video size; updateVideoSize replaces it when update is set.
        Log.e(tag, "1080P " + (CamcorderProfile.hasProfile(CamcorderProfile.QUALITY_1080P) ? "支持" : "不支持"));
        Log.e(tag, " 720P " + (CamcorderProfile.hasProfile(CamcorderProfile.QUALITY_720P) ? "支持" : "不支持"));
        Log.e(tag, " 480P " + (CamcorderProfile.hasProfile(CamcorderProfile.QUALITY_480P) ? "支持" : "不支持"));
        Camera.Size previewSize;
        Camera.Parameters params = camera.getParameters();
        // Video stabilization calls exist only from API level 15.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            // 开启防抖特性
            if (params.isVideoStabilizationSupported()) {
                params.setVideoStabilization(true);
            }
        }
        // 设置为经过优化的录像模式
        params.setRecordingHint(true);
        // 预览尺寸
        DisplayMetrics dm = this.getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        Log.i(tag, String.format("屏幕尺寸 width=%d height=%d width/height=%f or height/width=%f", width,
                height, width * 1f / height, height * 1f / width));
        int cameraWidth = this.getHolder().getSurfaceFrame().width();
        int cameraHeight = this.getHolder().getSurfaceFrame().height();
        Log.i(tag, String.format("SurfaceView width=%d height=%d width/height=%f or height/width=%f", cameraWidth,
                cameraHeight, cameraWidth * 1f / cameraHeight, cameraHeight * 1f / cameraWidth));
        // 获取最适合的预览Size，高度上限为720或480
        previewSize = chooseBestPreviewSize(params.getSupportedPreviewSizes(), cameraWidth, cameraHeight, this.videoConfig.getRecorderMode() == 0 ? 720 : 480);
        if(previewSize == null) {
            // With no preview size found, the surface's own width and height are used.
            previewSize = camera.new Size(cameraWidth, cameraHeight);
        }
        params.setPreviewSize(previewSize.width, previewSize.height);
        videoConfig.setWidth(previewSize.width);
        videoConfig.setHeight(previewSize.height);
        // 照片质量
        params.setPictureFormat(ImageFormat.JPEG); // 设置图片格式
        // 获取支持的图片尺寸
        List<Camera.Size> pictureSizeList = params.getSupportedPictureSizes();
        if (pictureSizeList != null && !pictureSizeList.isEmpty()) {
            Log.e(tag, "------------- Picture Size -------------");
            // Example: heights sorted as 3000, 2448, 1080, 720 with a 720 preview height pick the
            // 720 entry, the largest not above the preview.
            Camera.Size bestPictureSize = choosePictureSize(pictureSizeList, previewSize.height);
            params.setPictureSize(bestPictureSize.width, bestPictureSize.height);
        } else {
            Log.e(tag, "SupportedPictureSizes is null or isEmpty=true");
            // With no picture size list, the screen's pixel size is used instead.
            params.setPictureSize(dm.widthPixels, dm.heightPixels);
        }
        params.setZoom(0); // 设置缩放倍数
        // 设置相机参数
        camera.setParameters(params);
        return previewSize;
    }

    /**
     * 根据目标尺寸选择最合适的预览尺寸
     */
    public Camera.Size chooseBestPreviewSize(List<Camera.Size> sizes, int maxWidth, int maxHeight, int maxHeightSelf) {
        // The list is sorted by height, largest first, so among equally close sizes the first,
        // larger one wins. Example: a 1920x1080 surface (ratio 1.78) with cap 720 rejects
        // 1920x1080 by the cap and keeps 1280x720, whose ratio is equal and whose height differs
        // by 360.
        Log.e(tag, "------------- Preview Size -------------");
        sortSizes(sizes);
        int width = maxWidth;
        int height = maxHeight;
        double ReferenceRatio = width * 1.0 / height;
        Camera.Size bestSize = null;
        if (sizes == null) {
            return null;
        }
        // 先查找比例相近且高度最为接近的尺寸
        double minHeight = Double.MAX_VALUE;
        // First pass: only sizes whose width/height ratio is within 0.1 of the surface's and whose
        // height is at most the cap, choosing the height closest to the surface height.
        for (Camera.Size size : sizes) {
            double ratio = size.width * 1.0 / size.height;
            // 过滤一些比例不合适的分辨率
            if (Math.abs(ratio - ReferenceRatio) > 0.1) {
                continue;
            }
            if (Math.abs(size.height - height) < minHeight && size.height <= maxHeightSelf) {
                bestSize = size;
                minHeight = Math.abs(size.height - height);
            }
        }
        // 如果没有找到合适的，就选择一个与设置高度最为接近的尺寸
        if (bestSize == null) {
            // 目标大小
            double targetHeight = Double.MAX_VALUE;
            // Fallback pass ignores both ratio and cap and takes the height closest to the surface
            // height.
            for (Camera.Size size : sizes) {
                // 找到一个与设置大小相差最小的
                if (Math.abs(size.height - height) < targetHeight) {
                    bestSize = size;
                    targetHeight = Math.abs(size.height - height);
                }
            }
        }
        if (bestSize != null) {
            Log.i(tag, String.format("合适的预览尺寸：width=%d height=%d width/height=%f height/width=%f",
                    bestSize.width, bestSize.height, 1f * bestSize.width / bestSize.height, 1f * bestSize.height / bestSize.width));
        }
        return bestSize;
    }

    /**
     * 选择一个合适的视频尺寸
     * 获取支持的视频尺寸
     */
    public void updateVideoSize() {
        // Runs only while update is true, so a size chosen once is reused by later recordings
        // until setResolution or restart sets update again.
        if (update) {
            // 获取支持的视频尺寸
            List<Camera.Size> sizeList = camera.getParameters().getSupportedVideoSizes();
            // 没有单独的视频尺寸时使用预览尺寸
            if (sizeList == null || sizeList.isEmpty()) {
                sizeList = camera.getParameters().getSupportedPreviewSizes();
            }
            Log.e(tag, "------------- Video Size -------------");
            // 选择 最合适的尺寸
            sortSizes(sizeList);
            // 选取与预览尺寸宽高比最接近的尺寸
            Camera.Size someSize = camera.getParameters().getPreviewSize();
            // Ratios here are height/width, unlike the width/height ratio of
            // chooseBestPreviewSize.
            float someRate = someSize.height * 1.0f / someSize.width;
            // Starting at 1.0 means a candidate counts only if its ratio differs from the
            // preview's by less than 1.0.
            float minVal = 1.0f;
            videoConfig.setWidth(0);
            for (Camera.Size size : sizeList) {
                // Only sizes whose height equals the cap exactly are candidates; example: preview
                // 1280x720 (0.5625) and candidates 1280x720 and 960x720 (0.75) pick 1280x720.
                if (size.height == (this.videoConfig.getRecorderMode() == 0 ? 720 : 480)) {
                    // 宽高比例
                    float rate = size.height * 1.0f / size.width;
                    if (Math.abs(someRate - rate) < minVal) {
                        videoConfig.setWidth(size.width);
                        videoConfig.setHeight(size.height);
                        minVal = Math.abs(someRate - rate);
                    }
                }
            }
            // Width 0 here means no candidate matched, so the first entry, the largest height
            // after sorting, is used.
            if (videoConfig.getWidth() <= 0) {
                videoConfig.setWidth(sizeList.get(0).width);
                videoConfig.setHeight(sizeList.get(0).height);
            }
            Log.i(tag, "合适的视频尺寸：" + videoConfig.getWidth() + "x" + videoConfig.getHeight());
            update = false;
        }
    }

    /**
     * 选择合适的图片尺寸
     *
     * @param pictureSizeList 系统支持的图片尺寸集合
     * @param previewHeight   预览尺寸的高,这里选择高度不大于此值的最大尺寸，如无符合，选择中位
     */
    public Camera.Size choosePictureSize(List<Camera.Size> pictureSizeList, int previewHeight) {
        // The list is sorted in place, largest height first, so the loop returns the largest
        // height not above previewHeight; when all are larger, the middle entry is taken, e.g.
        // index 2 of 5.
        sortSizes(pictureSizeList);
        for (Camera.Size otSize : pictureSizeList) {
            if (otSize.height <= previewHeight) {
                Log.i(tag, String.format("选中的图片尺寸 width=%d height=%d b=%f",
                        otSize.width, otSize.height, 1f * otSize.height / otSize.width));
                return otSize;
            }
        }
        return pictureSizeList.get(pictureSizeList.size() / 2);
    }

    @Override
    public void onInfo(MediaRecorder mr, int what, int extra) {
        // Only the max-duration event is handled; stop finalizes the current file and start
        // prepares a recorder with a new file name, so long sessions are split into files of at
        // most the set duration.
        if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
            stop();
            prepareRecorder();
            start();
        }
    }

    /**
     * Returns true only when recorder.start succeeds; errors in unlock and prepare are just
     * logged, and a recorder left unprepared then fails at start, giving false.
     */
    public synchronized boolean start() {
        try {
            prepareRecorder();
        } catch (Exception e) {
            Log.e(tag, "", e);
            return false;
        }
        try {
            // The camera must be unlocked so MediaRecorder can use it; releaseCamera locks it
            // again.
            camera.unlock();
        } catch (Exception e) {
            Log.e(tag, "", e);
        }
        try {
            recorder.prepare();
        } catch (Exception e) {
            Log.e(tag, "", e);
        }
        boolean success = true;
        try {
            // Step7: Start Recording
            recorder.start();
            isRecording = true;
            recordStartTime = System.currentTimeMillis();
        } catch (Exception e) {
            Log.e(tag, "", e);
            success = false;
        }
        return success;
    }

    public synchronized void stop() {
        // Nothing happens unless both camera and recorder exist. The duration is reported only
        // when recorder.stop succeeds, but isRecording is cleared either way.
        if (camera != null)
        if (recorder != null) {
            try {
                recorder.stop();
                reportRecordingDuration();
            } catch (Exception e) {
                Log.e(tag, "", e);
            }
            isRecording = false;
        }
    }

    private void reportRecordingDuration() {
        // Integer division gives whole minutes, rounded down; example: 10 minutes 59 seconds gives
        // 10, which falls in the 0-10 bucket, and 51 minutes falls in the last one.
        long duration = (System.currentTimeMillis() - recordStartTime) / 60000;
        String region = "";
        String suffix = "";
        if (duration <= 10) {
            region = "0-10";
        } else if (duration <= 20) {
            region = "10-20";
        } else if (duration <= 30) {
            region = "20-30";
        } else if (duration <= 50) {
            region = "30-50";
        } else {
            region = "50";
            suffix = "以上";
        }
        StatisticsUtils.onEvent("weizhang-6", String.format("录制时长-%s分钟%s", region, suffix), null, 0L);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The recorder is released before the camera because it holds the unlocked camera.
        releaseRecorder();
        releaseCamera();
    }

    public synchronized void releaseCamera() {
        try {
            // Locking takes the camera back from MediaRecorder before the preview is stopped; each
            // step has its own catch so a failure does not skip the rest, and camera is cleared
            // regardless.
            camera.lock();
        } catch (Exception e) {
            Log.e(tag, "", e);
        }
        try {
            camera.stopPreview();
        } catch (Exception e) {
            Log.e(tag, "", e);
        }
        try {
            camera.release();
        } catch (Exception e) {
            Log.e(tag, "", e);
        }
        camera = null;
    }

    public synchronized void releaseRecorder() {
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (Exception e) {
                Log.e(tag, "", e);
            }
            try {
                recorder.release();
            } catch (Exception e) {
                Log.e(tag, "", e);
            }
            // Clearing the field makes the next prepareRecorder create a new MediaRecorder.
            recorder = null;
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    // 按高度从大到小排序Camera.Size并输出日志
    public void sortSizes(List<Camera.Size> list) {
        // Sorts in place by height, largest first, then logs each size; example: heights 480,
        // 1080, 720 become 1080, 720, 480.
        Collections.sort(list, new Comparator() {
            @Override
            public int compare(Object lhs, Object rhs) {
                return compareSizes((Camera.Size) lhs, (Camera.Size) rhs);
            }
            public int compareSizes(Camera.Size lhs, Camera.Size rhs) {
                return rhs.height - lhs.height;
            }
        });
        for (Camera.Size size : list) {
            Log.i(tag, String.format("Camera.Size 尺寸比例 width=%d height=%d width/height=%f height/width=%f",
                    size.width, size.height, 1f * size.width / size.height, 1f * size.height / size.width));
        }
    }

    /**
     * Reopens the camera on the current surface. Since releaseRecorder leaves isRecording true, a
     * session that was recording is started again on a new recorder and file, with the video size
     * chosen afresh because update is set.
     */
    public synchronized void restart(int count) {
        if (isRecording) {
            releaseRecorder();
        }
        releaseCamera();
        surfaceCreated(surfaceHolder);
        update = true;
        if (isRecording) {
            start();
        }
    }

    public boolean isRecording() {
        return isRecording;
    }

}
