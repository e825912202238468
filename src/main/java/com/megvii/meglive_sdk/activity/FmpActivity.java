/*
 * Runs one silent face-liveness session from camera start to delivered result. onCreate loads
 * three detection models into a native handle kept in the shared FmpLivenessHolder state, where a
 * zero lastTime means no handle. Each camera preview frame goes to detectFrame on a worker thread,
 * while recording work runs on a separate encoder thread. The detector's step drives everything
 * else: step 0 shows framing prompts, step 1 records video and sweeps the progress arc, and any
 * other step ends detection. At the end the recording is stopped and its MP4 checked, then native
 * code packs the video, logs and fingerprint into a delta string that finishWithResult hands to
 * LivenessSession. The quit dialog, the back key and leaving the screen all end through
 * finishWithResult, and onDestroy releases the native handle.
 */
package com.megvii.meglive_sdk.activity;

import recorder.VideoRecorder;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.megvii.meglive_sdk.R;
import com.megvii.meglive_sdk.data.EventLogBuilder;
import com.megvii.meglive_sdk.data.LivenessDataStore;
import com.megvii.meglive_sdk.util.ActionSoundPlayer;
import com.megvii.meglive_sdk.util.ActivityInitializer;
import com.megvii.meglive_sdk.util.CameraController;
import com.megvii.meglive_sdk.util.DebugLog;
import com.megvii.meglive_sdk.util.DeltaInfoBuilder;
import com.megvii.meglive_sdk.util.DeviceChecker;
import com.megvii.meglive_sdk.util.DialogFactory;
import com.megvii.meglive_sdk.util.EngineEnvironment;
import com.megvii.meglive_sdk.util.EventReporter;
import com.megvii.meglive_sdk.util.FileBytesReader;
import com.megvii.meglive_sdk.util.LivenessConfigUtil;
import com.megvii.meglive_sdk.util.LivenessLogger;
import com.megvii.meglive_sdk.util.LivenessResultType;
import com.megvii.meglive_sdk.util.OrientationSensor;
import com.megvii.meglive_sdk.util.RawResourceReader;
import com.megvii.meglive_sdk.util.ResourceIdResolver;
import com.megvii.meglive_sdk.view.CameraGLView;
import com.megvii.meglive_sdk.view.CoverView;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.Locale;

import app.liveness.core.FmpLivenessHolder;
import app.liveness.detector.FmpLivenessState;
import app.telemetry.ReportManager;

import detect.SilentDetectResult;

import session.DetectStateHelper;
import session.LivenessSession;

import media.AudioEncoder;
import media.MediaEncoder;
import media.RecordingSession;
import media.VideoEncoder;

/**
 * Serves both camera paths. On API 18+ CameraGLView delivers frames and reports camera opening
 * through onCameraOpenResult. Below that, the TextureView listener callbacks open the camera
 * through CameraController and receive frames in onPreviewFrame.
 */
public class FmpActivity extends Activity implements Camera.PreviewCallback, TextureView.SurfaceTextureListener, View.OnClickListener, CameraGLView.CameraOpenCallback {
    private String licenseKey;
    private LivenessDataStore previewConfig;
    private boolean surfaceReady = false;
    /**
     * Runs detectFrame on the "worker" thread so native detection never blocks the preview
     * callback; onPause drops anything still queued on it.
     */
    private Handler workerHandler = null;
    /**
     * All recorder start, frame feeding and stop work is posted to this one "videoEncoder" looper,
     * so a stop request always runs after the frame work queued before it.
     */
    private Handler videoEncoderHandler = null;
    private DetectStateHelper detectStateHelper;

    private ImageView poweredByView;
    private ProgressBar progressBar;
    CoverView coverView;
    private TextureView textureView;
    private CameraGLView cameraView;
    /**
     * Used only on the pre-API-18 path; it owns the raw Camera and supplies rotation, cameraId and
     * preview size for that path.
     */
    CameraController cameraHelper;
    private LivenessSession sessionHolder;
    private LinearLayout closeLayout;
    private ImageView homeCloseView;

    private boolean faceDetected = false;
    private float startAngle = 0.0f;
    /**
     * Both arc angles are set in onCreate: the quality step fills the arc up to startAngle (198)
     * or endAngle (270), and recording sweeps from 270 to a full 360.
     */
    float endAngle = 0.0f;

    private SilentDetectResult detectResult;
    private RecordingSession recordingSession;
    private OrientationSensor sensorMonitor;
    private int verticalCheckType;
    private ActionSoundPlayer faceTipHandler;
    /**
     * Read from the data store and used in two ways: as the number of seconds allowed before
     * verticalCheckType 1 times out, and as the fps argument to nativeCreateSilentHandle.
     */
    private int detectWidth;
    private Handler mainHandler;
    private int recordFps;
    private String tipText;
    private DialogFactory dialogFactory;
    private boolean finished = false;
    /**
     * Sent with every reported event; nothing in this class changes it from 1.
     */
    private int flowType = 1;
    LinearLayout progressLayout;
    private ValueAnimator progressAnimator;
    ValueAnimator timerAnimator;
    /**
     * Posted 2 s after each entry into step 0 when verticalCheckType is 0. Once it runs,
     * onPreviewFrame treats the phone as vertical even if the sensor disagrees.
     */
    private Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            faceDetected = true;
        }
    };
    /**
     * Start of the vertical-check timeout. onPreviewFrame keeps resetting it while curStep is
     * still -1, so the timeout counts from the first frame after the detector first reports a
     * step.
     */
    private long enterTimeMillis = 0;
    long recordStartMillis = 0;
    /**
     * Written on the worker thread by detectFrame and read by the preview callback and the
     * animator listener, hence volatile. -1 means no detection result yet or just reset.
     */
    private volatile int curStep = -1;
    private int lastStep = -1;
    private int frameCounter = 0;
    /**
     * True while detectFrame runs; onPreviewFrame drops frames that arrive during that time.
     */
    private boolean handlingFrame = false;
    /**
     * Set by handleResult once a final result is decided, so onPreviewFrame ignores all later
     * frames.
     */
    private volatile boolean stopping = false;
    /**
     * Keeps only the first preview frame. checkDeviceSupport uses a null value to tell that no
     * frame has arrived.
     */
    private byte[] frameBuffer;
    private int maxRetry = 8;
    private boolean useVideoEncoder = true;
    private boolean useAudioEncoder = false;
    boolean encoderStarted = false;
    boolean recordingActive = false;
    /**
     * 0 after a pass, 3002 for the vertical-check timeout, 3003 for other failures and for leaving
     * the screen. It goes into the delta string through DeltaInfoBuilder.
     */
    private int failureReason = 0;
    /**
     * Failure type read from the detector at the end of detection; verifyAndFinish maps it to a
     * result type and buildDeltaInfo treats 0 as success.
     */
    private int failedType = -1;
    private long detectFinishMillis;
    float currentAngle = 0;
    private AlertDialog quitDialog;
    /**
     * True while the quit dialog is up; animateProgress and its timer do nothing while it is set.
     */
    private volatile boolean cancelled = false;
    /**
     * Time the verification spinner was shown. It stays 0 until then, which makes finishWithResult
     * deliver at once.
     */
    private long verifyStartMillis = 0L;
    /**
     * Cleared when checkVideoFile fails; the video bytes are then left out of the delta.
     */
    private boolean videoCheckPassed = true;
    /**
     * Last quality error reported as "fail_mirror", so the same error is reported only once in a
     * row.
     */
    private int lastQualityError = -1;
    VideoRecorder videoRecorder;
    private String videoOutputPath = "";
    /**
     * Minimum time between showing the verification spinner and delivering the result.
     */
    private final long callbackDelayMs = 500;
    /**
     * Recording length in seconds; it sets both the native handle's time limit and the timer
     * animation length.
     */
    int recordTime;
    private int failColor;
    int processColor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityInitializer.init(this);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        Resources res = this.getResources();
        // An optional "language" extra overrides the app locale for this screen only; a missing or
        // empty value leaves the locale unchanged.
        String language = getIntent().getStringExtra("language");
        if (language == null) {
            language = "";
        }
        if (!language.isEmpty()) {
            DisplayMetrics dm = res.getDisplayMetrics();
            Configuration config = res.getConfiguration();
            Locale locale = new Locale(language);
            // Configuration.setLocale exists from API 17; older versions need the public locale
            // field set directly.
            if (Build.VERSION.SDK_INT >= 17) {
                config.setLocale(locale);
            } else {
                config.locale = locale;
            }
            // Done before setContentView so the inflated layout and every later getString use the
            // chosen locale.
            res.updateConfiguration(config, dm);
        }

        setContentView(R.layout.fmp_activity);
        EngineEnvironment.prepare(this);
        EngineEnvironment.prepareWindow(this);
        DebugLog.attach(this);
        DebugLog.print("-------------------------------------------");
        sensorMonitor = new OrientationSensor(this);
        // 255 maps to a screen brightness of 1.0; onDestroy restores the system setting with -1.
        setWindowBrightness(255);
        dialogFactory = new DialogFactory(this);
        faceTipHandler = new ActionSoundPlayer(this);
        sessionHolder = LivenessSession.SessionHolderInstance.getInstance();

        closeLayout = (LinearLayout) findViewById(R.id.ll_detect_close);
        closeLayout.setOnClickListener(this);
        // 0 uses the sensor plus the 2-second progressRunnable, 1 adds a timeout, and 2 skips the
        // vertical check entirely.
        verticalCheckType = getIntent().getIntExtra("verticalCheckType",
                0);
        licenseKey = LivenessConfigUtil.getConfigId(sessionHolder.context);

        previewConfig = LivenessConfigUtil
                .loadConfig(sessionHolder.context);
        detectWidth = previewConfig.detectWidth;
        recordTime = previewConfig.recordTime;
        recordFps = previewConfig.recordFps;
        LivenessLogger.debug("init", "recordTime = " + recordTime + "  recordFps = " + recordFps);
        mainHandler = new Handler();
        detectStateHelper = new DetectStateHelper();

        String license = licenseKey;
        int fps = detectWidth;
        // Seconds converted to milliseconds for the native handle, e.g. a recordTime of 3 gives
        // 3000.
        long time = (long) (recordTime * 1000);
        byte[] rectModel = RawResourceReader.read(FmpActivity.this, R.raw.meg_facerect);
        byte[] landmarksModel = RawResourceReader.read(FmpActivity.this, R.raw.meg_facelandmark);
        byte[] actionModel = RawResourceReader.read(FmpActivity.this, R.raw.meg_action);

        FmpLivenessState fmpState = FmpLivenessHolder.getInstance().fmpState;
        boolean modelLoadSuccess = false;
        // A new handle is created only when none exists. If a handle is still set from an earlier
        // session, modelLoadSuccess stays false and the activity ends with FACE_INIT_FAIL.
        if (fmpState.lastTime == 0) {
            fmpState.lastTime = fmpState.detector.nativeCreateSilentHandle(license, fps, time);
            if (fmpState.lastTime != 0L) {
                // Models are loaded only into a non-zero handle; a zero handle from creation also
                // leaves modelLoadSuccess false.
                modelLoadSuccess = fmpState.detector.nativeLoadSilentModel(fmpState.lastTime, rectModel, landmarksModel, actionModel);
            }
        }
        if (modelLoadSuccess) {
            LivenessLogger.debug("test", "模型加载成功");
        } else {
            LivenessLogger.debug("test", "模型加载失败");
        }

        // Returning here skips all view and thread setup, so only the init-failure result is
        // delivered.
        if (!modelLoadSuccess) {
            finishWithResult(LivenessResultType.FACE_INIT_FAIL, null);
            return;
        }

        homeCloseView = (ImageView) findViewById(R.id.iv_liveness_homepage_close);
        poweredByView = (ImageView) findViewById(R.id.iv_megvii_powerby);
        progressLayout = findViewById(R.id.ll_progress_bar);
        cameraView = (CameraGLView) findViewById(R.id.liveness_layout_cameraView);
        textureView = (TextureView) findViewById(R.id.liveness_layout_textureview);

        // Only one of the two camera views is made visible and wired up; the other stays hidden
        // and unused.
        if (useGlCamera()) {
            cameraView.setVisibility(View.VISIBLE);
            cameraView.setVideoFps(recordFps);
            cameraView.setPreviewCallback(this);
            cameraView.setICameraOpenCallBack(this);
        } else {
            textureView.setVisibility(View.VISIBLE);
            textureView.setSurfaceTextureListener(this);
        }
        coverView = (CoverView) findViewById(R.id.livess_layout_coverview);
        progressBar = (ProgressBar) findViewById(R.id.pb_megvii_load);
        cameraHelper = new CameraController();

        // Two separate looper threads keep detection and video encoding from blocking each other
        // or the UI thread.
        HandlerThread workerThread = new HandlerThread("worker");
        workerThread.start();
        workerHandler = new Handler(workerThread.getLooper());
        HandlerThread encoderThread = new HandlerThread("videoEncoder");
        encoderThread.start();
        videoEncoderHandler = new Handler(encoderThread.getLooper());

        startAngle = 198.0f;
        endAngle = 270.0f;

        ResourceIdResolver resolver = ResourceIdResolver.getInstance(FmpActivity.this);
        // Colors and drawables are found through key strings in string resources, so theming can
        // swap them without code changes.
        int resId = resolver.getColorId(this.getString(R.string.key_liveness_home_processBar_color));
        processColor = getResources().getColor(resId);

        ResourceIdResolver resolver2 = ResourceIdResolver.getInstance(FmpActivity.this);
        int resId2 = resolver2.getColorId(this.getString(R.string.key_liveness_home_validationFailProcessBar_color));
        failColor = getResources().getColor(resId2);

        // The loading spinner turns once per second forever; it only shows once verifyAndFinish
        // makes progressLayout visible.
        RotateAnimation rotateAnimation = (RotateAnimation) AnimationUtils.loadAnimation(FmpActivity.this, R.anim.progress_circle_shape);
        rotateAnimation.setDuration(1000);
        rotateAnimation.setRepeatCount(-1);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        int resId3 = ResourceIdResolver.getInstance(FmpActivity.this).getDrawableId(FmpActivity.this.getString(R.string.key_liveness_home_loadingIcon_material));
        progressBar.setIndeterminateDrawable(getResources().getDrawable(resId3));
        progressBar.startAnimation(rotateAnimation);

        int resId4 = ResourceIdResolver.getInstance(FmpActivity.this).getDrawableId(this.getString(R.string.key_liveness_home_closeIcon_material));
        homeCloseView.setImageBitmap(BitmapFactory.decodeResource(getResources(), resId4));

        // Logo type 1 hides the footer logo. Type 2 swaps in the drawable named by the
        // "logoFileName" extra, and only when that name resolves to an id other than -1.
        int type = LivenessConfigUtil.getLogoMode(this);
        if (type == 1) {
            poweredByView.setVisibility(View.GONE);
        } else if (type == 2) {
            String logoFileName = getIntent().getStringExtra("logoFileName");
            if (!"".equals(logoFileName)) {
                int id = ResourceIdResolver.getInstance(FmpActivity.this).findDrawableId(logoFileName);
                if (id != -1) {
                    Drawable drawable;
                    drawable = FmpActivity.this.getResources().getDrawable(id);
                    poweredByView.setImageDrawable(drawable);
                }
            }
        }
    }

    /**
     * Sets window brightness on a 0–255 scale. -1 returns control to the system, any other value
     * of 0 or below is raised to 1, so 0 gives 1/255 ≈ 0.004 and 255 gives 1.0.
     */
    private void setWindowBrightness(final int windowBrightness) {
        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        if (windowBrightness == -1) {
            lp.screenBrightness = -1;
        } else {
            lp.screenBrightness = (windowBrightness <= 0 ? 1 : windowBrightness) / 255f;
        }
        window.setAttributes(lp);
    }

    /**
     * Chooses the GL camera path on API 18 and above and the TextureView path below it; every
     * camera branch in this class depends on this test.
     */
    static boolean useGlCamera() {
        return Build.VERSION.SDK_INT >= 18;
    }

    @Override
    public void onClick(View v) {
        // The close button opens the quit dialog and stops detection, so no result can be reached
        // while the user decides.
        if (v.getId() == R.id.ll_detect_close) {
            quitDialog = dialogFactory.showQuitDialog(this);
            resetDetection();
            String event = EventLogBuilder.build("click_quit_icon", LivenessConfigUtil.getConfigId(sessionHolder.context), flowType);
            EventReporter.report(event);
        } else if (v.getId() == R.id.tv_megvii_dialog_left) {
            if (quitDialog != null) {
                quitDialog.dismiss();
            }
            // Must be cleared before animateProgress, which returns early while cancelled is set.
            cancelled = false;
            // Rewinds the arc to 0 from wherever the timer left it, or from 270 when the timer
            // never ran.
            float fromAngle = currentAngle == 0 ? endAngle : currentAngle;
            animateProgress(fromAngle, 0);
            coverView.setMode(0);
            FmpLivenessState fmpState = FmpLivenessHolder.getInstance().fmpState;
            if (fmpState.lastTime != 0) {
                // Resets the native detector so the restarted camera begins a fresh detection from
                // its first step.
                fmpState.detector.nativeSilentDetectReset(fmpState.lastTime);
            }
            cameraView.resetCamera();
            String e = EventLogBuilder.build("click_cancel_quit", LivenessConfigUtil.getConfigId(sessionHolder.context), flowType);
            EventReporter.report(e);
            EngineEnvironment.prepare(this);
        } else if (v.getId() == R.id.tv_megvii_dialog_right) {
            if (quitDialog != null) {
                quitDialog.dismiss();
            }
            String ec = EventLogBuilder.build("click_confirm_quit", LivenessConfigUtil.getConfigId(sessionHolder.context), flowType);
            EventReporter.report(ec);
            // The finished flag keeps a confirm that comes after a result has already been
            // delivered from sending a second one.
            if (!finished) {
                finished = true;
                finishWithResult(LivenessResultType.USER_CANCEL, null);
                String e = EventLogBuilder.build("cancel_liveness", LivenessConfigUtil.getConfigId(sessionHolder.context), flowType);
                EventReporter.report(e);
                finish();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // cameraMode must be chosen before cameraView.onResume opens the camera; 0 is used when
        // CameraController.checkSupport fails.
        if (useGlCamera() && cameraView != null) {
            CameraGLView.cameraMode = 1;
            if (!CameraController.hasFrontCamera()) {
                CameraGLView.cameraMode = 0;
            }
            cameraView.onResume();
        }

        // Delayed by 200 ms so the cover view has been laid out and its circle centre is known.
        coverView.postDelayed(new Runnable() {
            @Override
            public void run() {
                coverView.getMCenterX();
                float centerY = coverView.getMCenterY();

                int maxSize = (int) getResources().getDimension(R.dimen.liveness_progress_maxsize);

                // Place the progress layout so that it is centred on the cover view's circle
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                // The top margin centres the layout on the circle; with centerY 600 and maxSize
                // 200 it is 500.
                layoutParams.setMargins(0, (int) (centerY - maxSize / 2), 0, 0);
                progressLayout.setLayoutParams(layoutParams);
            }
        }, 200);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (useGlCamera() && cameraView != null) {
            cameraView.setICameraOpenCallBack(null);
            cameraView.onPause();
        } else if (cameraHelper != null) {
            cameraHelper.stopPreview();
        }
        // The texture view reference is dropped here; after finish() below, the TextureView path
        // is not used again.
        textureView = null;
        if (workerHandler != null) {
            workerHandler.removeCallbacksAndMessages(null);
        }
        if (faceTipHandler != null) {
            faceTipHandler.stop();
        }
        // The session never survives a pause. If no result has been delivered yet, onDestroy
        // reports GO_TO_BACKGROUND.
        this.finish();
        LivenessLogger.info("exit", "onPause");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Still unfinished means the user left mid-session. The delta is built without a video
        // check, and the result is GO_TO_BACKGROUND with reason 3003.
        if (!finished) {
            finished = true;
            EventReporter.report(EventLogBuilder.build("fail_liveness:go_to_background", licenseKey, flowType));
            failureReason = 3003;
            long t1 = System.currentTimeMillis();
            String logKey = "exit";
            String delta = this.buildDeltaInfo(false);
            LivenessLogger.info(logKey, String.valueOf(System.currentTimeMillis() - t1));
            finishWithResult(LivenessResultType.GO_TO_BACKGROUND, delta);
            LivenessLogger.info("delta", "delta data=" + delta);
            finish();
        }

        mainHandler = null;
        setWindowBrightness(-1);
        if (detectStateHelper != null) {
            FmpLivenessState fmpState = FmpLivenessHolder.getInstance().fmpState;
            // Releasing and zeroing the handle lets the next onCreate create and load a fresh one.
            if (fmpState.lastTime != 0) {
                fmpState.detector.nativeSilentRelease(fmpState.lastTime);
                fmpState.lastTime = 0;
            }
        }
        if (sensorMonitor != null) {
            sensorMonitor.release();
        }

        LivenessLogger.info("exit", "onDestroy");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean bool;
        // The back key is consumed and behaves like the close button: quit dialog plus stopped
        // detection.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            quitDialog = dialogFactory.showQuitDialog(this);
            EventReporter.report(EventLogBuilder.build("click_quit_icon", LivenessConfigUtil.getConfigId(sessionHolder.context), flowType));
            resetDetection();
            bool = true;
        } else {
            bool = super.onKeyDown(keyCode, event);
        }
        return bool;
    }

    @Override
    public void onPreviewFrame(final byte[] data, final Camera camera) {
        // Only the first frame is kept, and only to show that the camera delivered something.
        if (frameBuffer == null) {
            frameBuffer = data;
        }

        // Frames are skipped while a detection is running and after a final result has been
        // decided.
        if (handlingFrame || this.stopping) {
            return;
        }

        if (curStep == -1) {
            enterTimeMillis = System.currentTimeMillis();
        }

        // Under verticalCheckType 1, once detectWidth seconds have passed (e.g. 5 → 5000 ms) the
        // session ends as a failure of type 1, reason 3002.
        if (verticalCheckType == 1 && System.currentTimeMillis() - enterTimeMillis >= detectWidth * 1000) {
            this.handleResult(1);
            return;
        }

        boolean isVertical = false;
        // The phone counts as vertical when the check is off (type 2), when the 2-second runnable
        // has fired, or when the orientation sensor reports upright.
        if (verticalCheckType == 2) {
            isVertical = true;
        } else if (this.faceDetected || this.sensorMonitor.isVertical()) {
            isVertical = true;
        }

        // The vertical prompt blocks detection only during step 0; once recording has begun,
        // orientation is no longer checked.
        if (!isVertical && curStep == 0) {
            ResourceIdResolver resolver = ResourceIdResolver.getInstance(this);
            int resId = resolver.getStringId(getString(R.string.key_livenessHomePromptVerticalText));
            Resources res = getResources();
            String vertical = res.getString(resId);
            this.showTips(vertical);
            return;
        }

        final Camera.Size size = camera.getParameters().getPreviewSize();
        // Lets the GL view pass frames to its attached video encoder; stopVideoRecording clears
        // this again.
        cameraView.setCanVideoRecord(true);
        videoEncoderHandler.post(new Runnable() {
            @Override
            public void run() {
                // Nothing is recorded until detectFrame enters step 1 and sets recordingActive.
                if (!recordingActive) {
                    return;
                }

                if (!useGlCamera()) {
                    // On the pre-GL path the recorder is built once, on the first frame after
                    // recording starts, and recordStartMillis marks when recording began.
                    if (!encoderStarted) {
                        LivenessLogger.debug("test", "mIMediaMuxer init...");
                        videoRecorder = new VideoRecorder(FmpActivity.this);
                        VideoRecorder newRecorder = videoRecorder;
                        if (VideoRecorder.isEncoderAvailable() && newRecorder.videoTask == null) {
                            newRecorder.videoTask = newRecorder.new VideoEncoderTask();
                        }
                        recordStartMillis = System.currentTimeMillis();
                    }

                    VideoRecorder recorder = videoRecorder;
                    byte[] frame = data;
                    int width = cameraHelper.previewWidth;
                    int height = cameraHelper.previewHeight;
                    byte[] rotatedData;
                    // Rotate the NV21 frame (Y plane, then interleaved VU plane) to the upright orientation
                    switch (360 - cameraHelper.rotation) {
                        case 0:
                            rotatedData = frame;
                            break;
                        // Clockwise turn: each source column is read bottom to top and becomes an
                        // output row. With width 4 and height 2 the first two output bytes are
                        // frame[4] then frame[0]. A 640×480 frame needs 460800 bytes.
                        case 90: {
                            rotatedData = new byte[width * height * 3 / 2];
                            int index = 0;
                            for (int x = 0; x < width; x++) {
                                for (int y = height - 1; y >= 0; y--) {
                                    rotatedData[index] = frame[y * width + x];
                                    index++;
                                }
                            }
                            // The chroma plane is filled backwards from the last byte. Each pair
                            // is stored as (x-1, x), so every V/U pair keeps its byte order after
                            // rotating.
                            int uvIndex = width * height * 3 / 2 - 1;
                            for (int x = width - 1; x > 0; x -= 2) {
                                for (int y = 0; y < height / 2; y++) {
                                    rotatedData[uvIndex] = frame[width * height + y * width + x];
                                    uvIndex--;
                                    rotatedData[uvIndex] = frame[width * height + y * width + (x - 1)];
                                    uvIndex--;
                                }
                            }
                            break;
                        }
                        // A half turn reverses the Y bytes. Chroma pairs are reversed as whole
                        // pairs, so bytes V0 U0 V1 U1 become V1 U1 V0 U0.
                        case 180: {
                            rotatedData = new byte[width * height * 3 / 2];
                            int index = 0;
                            for (int i = width * height - 1; i >= 0; i--) {
                                rotatedData[index] = frame[i];
                                index++;
                            }
                            for (int i = width * height * 3 / 2 - 1; i >= width * height; i -= 2) {
                                rotatedData[index++] = frame[i - 1];
                                rotatedData[index++] = frame[i];
                            }
                            break;
                        }
                        // Counter-clockwise turn: source columns are taken right to left, each
                        // read top to bottom. Chroma pairs are copied the same way, keeping V
                        // before U.
                        case 270: {
                            rotatedData = new byte[width * height * 3 / 2];
                            int index = 0;
                            for (int x = width - 1; x >= 0; x--) {
                                int offset = 0;
                                for (int y = 0; y < height; y++) {
                                    rotatedData[index] = frame[offset + x];
                                    index++;
                                    offset += width;
                                }
                            }
                            int uvStart = width * height;
                            int uvIndex = uvStart;
                            for (int x = width - 1; x > 0; x -= 2) {
                                int offset = uvStart;
                                for (int y = 0; y < height / 2; y++) {
                                    rotatedData[uvIndex] = frame[x - 1 + offset];
                                    uvIndex++;
                                    rotatedData[uvIndex] = frame[offset + x];
                                    uvIndex++;
                                    offset += width;
                                }
                            }
                            break;
                        }
                        default:
                            rotatedData = frame;
                            break;
                    }

                    // The rotated frame is queued for the video task and the audio task is marked
                    // as capturing; encoderStarted is set so the recorder is not rebuilt on the
                    // next frame.
                    if (recorder.videoTask != null) {
                        VideoRecorder.VideoEncoderTask videoTask = recorder.videoTask;
                        videoTask.running = true;
                        if (videoTask.frameQueue.size() >= videoTask.frameQueue.size()) {
                            videoTask.frameQueue.poll();
                        }
                        videoTask.frameQueue.add(rotatedData);
                    }
                    if (recorder.audioTask != null) {
                        VideoRecorder.AudioEncoderTask audioTask = recorder.audioTask;
                        audioTask.running = true;
                        audioTask.capturing = true;
                    }
                    encoderStarted = true;
                    return;
                }

                // On the GL path frames reach the encoder through the GL view, so this only starts
                // the recording session once. A failed start leaves encoderStarted false and is
                // retried on the next frame.
                if (!encoderStarted) {
                    encoderStarted = startRecording();
                }
            }
        });

        // The frame goes to detection whether or not recording is active; detectFrame uses the
        // camera's preview size, not the rotated size.
        workerHandler.post(new Runnable() {
            @Override
            public void run() {
                detectFrame(data, size.width, size.height);
            }
        });
    }

    private void detectFrame(byte[] data, int width, int height) {
        // Rotation passed to the detector. 180 is subtracted when the GL view runs in cameraMode 0
        // or the pre-GL camera has id 0, e.g. 270 becomes 90.
        int rotation;
        if (useGlCamera()) {
            rotation = cameraView.rotation;
            if (CameraGLView.cameraMode == 0) {
                rotation -= 180;
            }
        } else {
            rotation = cameraHelper.rotation;
            if (cameraHelper.cameraId == 0) {
                rotation -= 180;
            }
        }
        handlingFrame = true;
        long detectStart = System.currentTimeMillis();
        FmpLivenessState fmpState = FmpLivenessHolder.getInstance().fmpState;
        SilentDetectResult result = new SilentDetectResult();
        // With no native handle there is no result object; otherwise the detector is run and only
        // the field for the current step is read.
        if (fmpState.lastTime == 0L) {
            result = null;
        } else {
            fmpState.detector.nativeSilentLiveDetect(fmpState.lastTime, data, width, height, rotation);
            int step = fmpState.detector.getSilentCurrentStep(fmpState.lastTime);
            result.step = step;
            // Step 0 supplies a quality error, step 1 a recording progress, and step 2 a final
            // failure type.
            if (step == 0) {
                result.qualityErrorType = fmpState.detector.getSilentQualityErrorType(fmpState.lastTime);
            } else if (step == 1) {
                result.progress = fmpState.detector.getProgress(fmpState.lastTime);
            } else if (step == 2) {
                result.failedType = fmpState.detector.getSilentDetectFailedType(fmpState.lastTime);
            }
        }
        detectResult = result;
        new StringBuilder("detect 耗时 :").append(System.currentTimeMillis() - detectStart);
        curStep = detectResult.step;
        LivenessLogger.debug("test", "curStep: " + curStep);
        // Step changes run once per change: leaving step 0, falling back from 1 to 0, entering 0,
        // and entering 1.
        if (curStep != lastStep) {
            if (lastStep == 0) {
                coverView.setMode(1);
                EventReporter.report(EventLogBuilder.build("pass_mirror", licenseKey, flowType));
            }
            // Falling back from recording to step 0 discards the recording without verifying it,
            // rewinds the arc and reports the quality error that caused it.
            if (lastStep == 1 && curStep == 0) {
                int errorType = detectResult.qualityErrorType;
                EventReporter.report(EventLogBuilder.buildWithCode("fail_still_mirror", licenseKey, flowType, errorType));
                EventReporter.report(EventLogBuilder.build("fail_still_video:" + EventLogBuilder.qualityErrorNames[errorType],
                        licenseKey, flowType));
                stopVideoRecording(true);
                cancelAnimations();
                animateProgress(currentAngle == 0.0F ? endAngle : currentAngle, 0.0F);
                coverView.setMode(0);
            }
            lastStep = curStep;
            // Each entry into step 0 restarts the 2-second timer, so the vertical bypass must be
            // earned again.
            if (curStep == 0) {
                if (verticalCheckType == 0) {
                    coverView.removeCallbacks(progressRunnable);
                    faceDetected = false;
                    coverView.postDelayed(progressRunnable, 2000L);
                }
                coverView.setMode(0);
                EventReporter.report(EventLogBuilder.build("enter_mirror", licenseKey, flowType));
            }
            // Entering step 1 opens the recorder gate in onPreviewFrame and animates the arc from
            // 198 to 270, after which the timer animation takes over.
            if (curStep == 1) {
                recordingActive = true;
                coverView.setMode(1);
                animateProgress(startAngle, endAngle);
                EventReporter.report(EventLogBuilder.build("still_start_video", licenseKey, flowType));
            }
        }
        float progress = detectResult.progress;
        LivenessLogger.debug("test", "progress:" + progress);
        if (curStep == 0) {
            int errorType = detectResult.qualityErrorType;
            // Error types 4–12 fill the arc to 198, type 13 (stay still) fills it to 270, and any
            // other value empties it.
            if (errorType > 3 && errorType < 13) {
                updateProgress(startAngle, processColor);
            } else if (errorType == 13) {
                updateProgress(endAngle, processColor);
            } else {
                updateProgress(0.0F, processColor);
            }
            LivenessLogger.debug("test", "qualityErrorType: " + errorType);
            int promptKey;
            // Each known error type picks its prompt; any other value falls back to the
            // frontal-face prompt.
            switch (errorType) {
                case 4:
                    promptKey = R.string.key_liveness_home_promptFaceErea_text;
                    break;
                case 5:
                    promptKey = R.string.key_liveness_home_promptBrighter_text;
                    break;
                case 6:
                    promptKey = R.string.key_liveness_home_promptDarker_text;
                    break;
                case 7:
                    promptKey = R.string.key_liveness_home_promptCloser_text;
                    break;
                case 8:
                    promptKey = R.string.key_liveness_home_promptFurther_text;
                    break;
                case 9:
                    promptKey = R.string.key_liveness_home_promptNoBacklighting_text;
                    break;
                case 10:
                    promptKey = R.string.key_liveness_home_promptFrontalFaceInBoundingBox_text;
                    break;
                case 11:
                    promptKey = R.string.key_liveness_home_promptNoEyesOcclusion_text;
                    break;
                case 12:
                    promptKey = R.string.key_liveness_home_promptNoMouthOcclusion_text;
                    break;
                case 13:
                    promptKey = R.string.key_liveness_home_promptStayStill_text;
                    break;
                default:
                    promptKey = R.string.key_liveness_home_promptFrontalFace_text;
                    break;
            }
            tipText = getResources().getString(ResourceIdResolver.getInstance(this).getStringId(getString(promptKey)));
            showTips(tipText);
            // Only types 1–12 are reported, and only when they differ from the last reported one,
            // so a repeating error sends a single event.
            if (errorType > 0 && errorType < 13 && lastQualityError != errorType) {
                lastQualityError = errorType;
                EventReporter.report(EventLogBuilder.buildWithCode("fail_mirror", licenseKey, flowType, errorType));
            }
        } else if (curStep == 1) {
            cameraView.setHasFace(true);
            faceTipHandler.play();
            // Maps detector progress into the last quarter of the circle: 0 gives 270, 0.5 gives
            // 0.5 × 90 + 270 = 315, and 1 gives 360.
            final float angle = progress * (360.0F - endAngle) + endAngle;
            final int color = processColor;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    coverView.drawProgress(angle, color, -1.0F);
                }
            });
            showTips(getResources().getString(ResourceIdResolver.getInstance(this).getStringId(getString(R.string.key_liveness_home_promptStayStill_text))));
        } else {
            DebugLog.print("fmp detect finish...");
            LivenessLogger.debug("test", "结束录制");
            failedType = detectResult.failedType;
            LivenessLogger.debug("test", "failedType: " + failedType);
            detectFinishMillis = System.currentTimeMillis();
            handleResult(failedType);
        }
        // Cleared only at the end, so frames that arrive while this method runs are dropped.
        handlingFrame = false;
    }

    private void stopVideoRecording(final boolean verifyOnStop) {
        DebugLog.print("doStopRecordVideo exec...");
        // Closes the recording gates right away, on the calling thread; the encoder shutdown
        // itself runs later on the encoder thread.
        recordingActive = false;
        cameraView.setCanVideoRecord(false);
        videoEncoderHandler.post(new Runnable() {
            @Override
            public void run() {
                // The pre-GL path stops and releases both codecs and keeps the output path. It
                // never verifies here, whatever verifyOnStop says.
                if (!useGlCamera()) {
                    if (videoRecorder != null) {
                        LivenessLogger.debug("test", "video const time: " + (System.currentTimeMillis() - recordStartMillis));
                        VideoRecorder recorder = videoRecorder;
                        if (recorder.videoTask != null) {
                            VideoRecorder.VideoEncoderTask videoTask = recorder.videoTask;
                            videoTask.running = false;
                            videoTask.codec.flush();
                            videoTask.codec.stop();
                            videoTask.codec.release();
                        }
                        if (recorder.audioTask != null) {
                            VideoRecorder.AudioEncoderTask audioTask = recorder.audioTask;
                            audioTask.capturing = false;
                            audioTask.running = false;
                            audioTask.codec.flush();
                            audioTask.codec.stop();
                            audioTask.codec.release();
                        }
                        videoOutputPath = videoRecorder.outputPath;
                    }
                    return;
                }

                DebugLog.print("stopRecording exec...");
                // The GL path stops the encoders and clears the session. Verification then comes
                // from recordListener.onReleased once the video encoder has been released at step
                // 2.
                if (recordingSession != null) {
                    DebugLog.print("mMuxer is not null...");
                    RecordingSession session = recordingSession;
                    if (session.videoEncoder != null) {
                        session.videoEncoder.stop();
                    }
                    session.videoEncoder = null;
                    if (session.audioEncoder != null) {
                        session.audioEncoder.stop();
                    }
                    session.audioEncoder = null;
                    videoOutputPath = recordingSession.outputPath;
                    LivenessLogger.debug("videoOutputPath", videoOutputPath);
                    recordingSession = null;
                    encoderStarted = false;
                    return;
                }

                // With no session to stop, nothing will call onReleased, so verification starts
                // here, without a file check, when the caller asked for it.
                if (verifyOnStop) {
                    DebugLog.print("mMuxer is null...");
                    verifyAndFinish(false);
                }
            }
        });
    }

    private void handleResult(int type) {
        DebugLog.print("handleResult exec...,type =" + type);
        // From here on onPreviewFrame ignores every frame, so the result is decided only once.
        stopping = true;
        EventReporter.report(EventLogBuilder.build("still_stop_video", licenseKey, flowType));
        ResourceIdResolver resolver = ResourceIdResolver.getInstance(this);
        int resId = resolver.getStringId(this.getString(R.string.key_liveness_home_promptWait_text));
        this.showTips(this.getResources().getString(resId));

        // Type 0 is a pass: full circle in the progress color and reason 0. Any other type draws
        // the circle in the fail color with reason 3003, or 3002 for type 1.
        if (type == 0) {
            float score = 360;
            this.failureReason = 0;
            this.updateProgress(score, this.processColor);
            EventReporter.report(EventLogBuilder.build("pass_stableliveness", licenseKey, flowType));
        } else {
            this.updateProgress(360, this.failColor);
            this.failureReason = 3003;
            if (type == 1) {
                this.failureReason = 3002;
            }
            EventReporter.report(EventLogBuilder.build("fail_liveness:time_out", licenseKey, flowType));
        }

        // Stopping with verification on leads to verifyAndFinish, either from onReleased or
        // directly when no session exists.
        stopVideoRecording(true);
        cancelAnimations();
        DetectStateHelper.reset();
    }

    private void resetDetection() {
        // cancelled blocks new arc animations while the dialog is shown. stopping is set and then
        // cleared, so frames are accepted again once the camera restarts.
        this.cancelled = true;
        this.stopping = true;
        coverView.setMode(-1);
        DetectStateHelper.reset();
        curStep = -1;
        lastStep = -1;
        encoderStarted = false;
        recordingActive = false;
        handlingFrame = false;
        this.stopping = false;
        detectResult = null;
        cancelAnimations();
        // Recording is stopped without verification, so cancelling a session never delivers a
        // result.
        stopVideoRecording(false);
        cameraView.stopCamera();
    }

    private boolean checkVideoFile() {
        DebugLog.print("checkVideo exec...");
        int count = 0;
        boolean result = false;
        boolean success = false;
        // Tries up to 40 times with a 50 ms sleep after each miss, waiting for the muxer to finish
        // writing a usable MP4.
        for (int attempt = 40; attempt > 0; --attempt) {
            ++count;
            try {
                boolean playable = false;
                String path = this.videoOutputPath;
                File file = new File(path);
                if (file.exists()) {
                    long fileLength = file.length();
                    byte[] header = new byte[4];
                    byte[] flag = new byte[4];
                    long pos = 0;
                    // A fresh read of the file on every try, since the file may still be growing
                    // between attempts.
                    RandomAccessFile raf = new RandomAccessFile(path, "r");
                    boolean hasFtyp = false;
                    boolean hasMoov = false;
                    boolean hasTrak = false;
                    long startTime = System.currentTimeMillis();

                    // Walk the MP4 boxes (4-byte big-endian size, 4-byte type) until ftyp, moov and trak are found
                    while (pos < fileLength) {
                        raf.seek(pos);
                        raf.read(header);
                        raf.read(flag);
                        // Box size is a 4-byte big-endian value; bytes 00 00 00 20 give 32.
                        int size = (header[0] & 0xFF) << 24 | (header[1] & 0xFF) << 16 | (header[2] & 0xFF) << 8 | (header[3] & 0xFF) << 0;
                        // Stops on a zero, negative or overrunning size, which is what a partly
                        // written file shows.
                        if (size <= 0 || size > fileLength - pos) {
                            break;
                        }
                        String boxType = new String(flag);
                        if (!"".equals(boxType)) {
                            if (boxType.equals("ftyp")) {
                                if (hasFtyp) break;
                                hasFtyp = true;
                                // A second ftyp or moov box ends the scan instead of being counted
                                // again.
                                pos += size;
                            } else if (boxType.equals("moov")) {
                                if (hasMoov) break;
                                hasMoov = true;
                                // moov is a container, so only its 8-byte header is skipped and
                                // its child boxes, including trak, are scanned next.
                                pos += 8;
                            } else {
                                if (boxType.equals("trak")) {
                                    hasTrak = true;
                                }
                                pos += size;
                            }
                        } else {
                            pos += size;
                        }

                        if (hasFtyp && hasMoov && hasTrak) {
                            playable = true;
                            break;
                        }

                        // A single scan is capped at 1 s, so a strange file cannot hold up
                        // verification for long.
                        if (System.currentTimeMillis() - startTime > 1000) break;
                    }
                    raf.close();
                }

                // Succeeds only when ftyp, moov and at least one trak have all been seen.
                if (playable) {
                    success = true;
                    result = true;
                    break;
                }
                Thread.sleep(50);
            } catch (Exception e) {
                e.printStackTrace();
                DebugLog.print("checkVideo  Exception...");
            }
        }

        String resultStr = "检查完毕，result = " + result + ",count=" + count;
        DebugLog.print("checkVideo  finish...,result= " + success);
        LivenessLogger.debug("check", resultStr);
        return success;
    }

    private String buildDeltaInfo(boolean checkVideo) {
        byte[] videoData = null;
        String fingerData = null;
        String deltaInfo = "";
        try {
            long t0 = System.currentTimeMillis();
            LivenessLogger.debug("md5", "videoOutputPath:" + videoOutputPath);
            String path = videoOutputPath;
            File videoFile = new File(path);
            // Only a verify that follows a finished recording asks for the file check; when the
            // user leaves the screen the file is used without one.
            if (checkVideo) {
                DebugLog.print("isNeedCheck is true...");
                if (!checkVideoFile()) {
                    videoCheckPassed = false;
                }
            }

            LivenessLogger.debug("verify", "verify: failedType=" + failedType + ", liveness_failure_reason=" + failureReason);
            String s = DeltaInfoBuilder.build(failedType, failureReason, null, -1);
            long length = videoFile.length();
            LivenessLogger.debug("video file size", String.valueOf(length));
            // Video bytes go into the delta only for a non-empty file that passed the check;
            // otherwise an empty byte array is passed.
            if (length > 0 && videoCheckPassed) {
                videoData = FileBytesReader.read(videoFile);
            }
            fingerData = ReportManager.getInstance(this).buildReportJson();
            long t1 = System.currentTimeMillis();
            LivenessLogger.debug("time const check", String.valueOf(t1 - t0));
            LivenessLogger.debug("fingerData size", fingerData.getBytes().length + "");
            LivenessLogger.debug("fingerData data", fingerData);
            String sdk3 = EventReporter.dumpEvents();
            LivenessLogger.debug("getSdkLog", sdk3);
            long t2 = System.currentTimeMillis();

            DebugLog.print("getDelta begin...");
            // Success for the native packer means failed type 0.
            boolean success = this.failedType == 0;
            FmpLivenessState fmpState = FmpLivenessHolder.getInstance().fmpState;
            // Without a native handle the delta is an empty string.
            if (fmpState.lastTime == 0L) {
                deltaInfo = "";
            } else {
                byte[] videoBytes = videoData == null ? "".getBytes() : videoData;
                deltaInfo = fmpState.detector.getSilentDeltaInfo(fmpState.lastTime, s, success, sdk3, fingerData, videoBytes);
            }
            DebugLog.print("getDelta end...");
            long t3 = System.currentTimeMillis();
            LivenessLogger.debug("fmpImage delta time const", String.valueOf(t3 - t2));
            LivenessLogger.debug("fmpImage delta size", deltaInfo.getBytes().length + "");
            // The video file is deleted after packing, so only the delta string carries the
            // recording from here on.
            if (videoFile.exists()) {
                videoFile.delete();
            }

            if (deltaInfo == null) {
                deltaInfo = "";
            }
        } catch (Throwable ex) {
            finishWithResult(LivenessResultType.LIVENESS_FAILURE, deltaInfo);
            ex.printStackTrace();
        }
        return deltaInfo;
    }

    private void verifyAndFinish(final boolean needCheck) {
        DebugLog.print("verify exec...");
        String result = "";
        try {
            // Shows the verification spinner and starts the callbackDelayMs wait that
            // finishWithResult uses.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    verifyStartMillis = System.currentTimeMillis();
                    progressLayout.setVisibility(View.VISIBLE);
                }
            });
            result = buildDeltaInfo(needCheck);
            // The failed type is compared with the event result codes minus one: the timeout code
            // maps to LIVENESS_TIME_OUT, the finish code to LIVENESS_FINISH, and anything else to
            // LIVENESS_FAILURE.
            if (failedType == EventLogBuilder.FailReason.TIMEOUT - 1) {
                finishWithResult(LivenessResultType.LIVENESS_TIME_OUT, result);
            } else if (failedType == EventLogBuilder.FailReason.FINISH - 1) {
                finishWithResult(LivenessResultType.LIVENESS_FINISH, result);
            } else {
                finishWithResult(LivenessResultType.LIVENESS_FAILURE, result);
            }
        } catch (Exception e) {
            finishWithResult(LivenessResultType.LIVENESS_FAILURE, result);
            e.printStackTrace();
            DebugLog.print("verify Exception...");
        }
    }

    private void animateProgress(final float from, final float to) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Checked on the UI thread when the runnable runs, so a dialog opened after the
                // post still stops the animation.
                if (cancelled) {
                    return;
                }

                // A 200 ms sweep between the two angles, drawn in the progress color whatever the
                // step.
                progressAnimator = ValueAnimator.ofFloat(from, to);
                progressAnimator.setDuration(200L);
                progressAnimator.setRepeatCount(0);
                progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                        coverView.setProgress((float) valueAnimator.getAnimatedValue(), processColor);
                    }
                });

                progressAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator anim) {
                        super.onAnimationEnd(anim);
                        // When the sweep ends in step 1, the recording timer takes over from 270
                        // degrees.
                        if (curStep == 1 && !cancelled) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Keeps a repeated step-1 sweep from starting a second timer
                                    // while one is still running.
                                    if (timerAnimator != null && timerAnimator.isRunning()) {
                                        return;
                                    }

                                    timerAnimator = ValueAnimator.ofFloat(0, 1.0f);
                                    // The timer runs for the whole recording, e.g. recordTime 3
                                    // gives 3000 ms.
                                    timerAnimator.setDuration(recordTime * 1000);
                                    timerAnimator.setRepeatCount(0);
                                    timerAnimator.setInterpolator(new LinearInterpolator());
                                    timerAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                        @Override
                                        public void onAnimationUpdate(ValueAnimator value) {
                                            float animatedValue = (float) value.getAnimatedValue();
                                            // Maps 0–1 onto 270–360; halfway through, the arc is
                                            // at 0.5 × 90 + 270 = 315, and currentAngle keeps that
                                            // value so a rewind can start from it.
                                            currentAngle = animatedValue * (360 - endAngle) + endAngle;
                                            updateProgress(currentAngle, processColor);
                                        }
                                    });
                                    timerAnimator.start();
                                }
                            });
                        }
                    }
                });
                progressAnimator.start();
            }
        });
    }

    private void cancelAnimations() {
        // Cancelling is posted to the UI thread, where the animators were created, because callers
        // run on the worker or encoder thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (progressAnimator != null) {
                    progressAnimator.cancel();
                }
                if (timerAnimator != null) {
                    timerAnimator.cancel();
                }
            }
        });
    }

    /**
     * Posts to the UI thread because detectFrame and handleResult call it from the worker thread.
     */
    final void updateProgress(final float progress, final int color) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                coverView.setProgress(progress, color);
            }
        });
    }

    /**
     * The cover view's prompt text is likewise set on the UI thread.
     */
    private void showTips(String tips) {
        final String str = tips;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                coverView.setTips(str);
            }
        });
    }

    public final void finishWithResult(final LivenessResultType resultType, final String info) {
        DebugLog.print("onFailed exec...");
        // Set first so onDestroy and the confirm-quit button do not deliver a second result.
        finished = true;
        long curTime = System.currentTimeMillis();
        long timeSub = curTime - verifyStartMillis;
        // Makes the spinner stay at least 500 ms. If it was shown 300 ms ago, delivery is delayed
        // another 200 ms; if it was never shown, verifyStartMillis is 0 and delivery is immediate.
        if (timeSub >= callbackDelayMs) {
            LivenessSession.SessionHolderInstance.getInstance().notifyResult(resultType, info);
            finish();
            DebugLog.print("activity finish...");
        } else {
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    LivenessSession.SessionHolderInstance.getInstance().notifyResult(resultType, info);
                    FmpActivity.this.finish();
                    DebugLog.print("activity finish...");
                }
            }, callbackDelayMs - timeSub);
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // Opens camera id 1 when CameraController.checkSupport passes and id 0 otherwise;
        // detectFrame subtracts 180 from the rotation for id 0.
        boolean supported = CameraController.hasFrontCamera();
        int cameraId = 0;
        if (supported) {
            cameraId = 1;
        }
        // A null camera delivers DEVICE_NOT_SUPPORT.
        Camera cam = cameraHelper.openCamera(this, cameraId);

        if(cam != null){
            mainHandler.post(new Runnable() {
                @Override
                public void run() {

                }
            });
        }else{
            finishWithResult(LivenessResultType.DEVICE_NOT_SUPPORT, null);
        }

        surfaceReady = true;
        if (surfaceReady) {
            // Preview starts on this texture so frames reach onPreviewFrame.
            cameraHelper.init(this);
            cameraHelper.startPreview(textureView.getSurfaceTexture());
        }

        this.checkDeviceSupport();
        // Detection starts only once the camera is running, on both paths.
        startSilentDetection();
        coverView.setMode(0);
    }

    private void startSilentDetection() {
        EventReporter.report(EventLogBuilder.build("enter_stableliveness", licenseKey, flowType));
        FmpLivenessState fmpState = FmpLivenessHolder.getInstance().fmpState;
        // Starts the native detector only when a handle exists.
        if (fmpState.lastTime != 0) {
            fmpState.detector.nativeStartSilentLiveDetect(fmpState.lastTime);
        }
    }

    private void checkDeviceSupport() {
        // On a device flagged as rooted or hooked, the session ends as unsupported if no preview
        // frame has arrived within 1 s.
        if (DeviceChecker.isRooted() || DeviceChecker.isHooked()) {
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (FmpActivity.this.frameBuffer == null) {
                        FmpActivity.this.finishWithResult(LivenessResultType.DEVICE_NOT_SUPPORT, null);
                    }
                }
            }, 1000);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        surfaceReady = false;
        // Returning true tells the TextureView to release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    @Override
    public final void onCameraReady(boolean success) {
        // The GL path's counterpart to onSurfaceTextureAvailable: start detection on success,
        // otherwise end as unsupported.
        if (success) {
            checkDeviceSupport();
            startSilentDetection();
            return;
        }
        finishWithResult(LivenessResultType.DEVICE_NOT_SUPPORT, null);
    }

    /**
     * Builds the GL-path recording session on the encoder thread. The encoders are handed the
     * session in their constructors and are not kept here; the video size comes from the GL view.
     */
    final boolean startRecording() {
        try {
            LivenessLogger.debug("recording", "start recording");
            recordingSession = new RecordingSession(this);
            // Also stored on the shared session holder, so the recording session can be reached
            // from there.
            sessionHolder.recordingSession = recordingSession;
            if (useVideoEncoder) {
                new VideoEncoder(recordingSession,
                        recordListener, cameraView.videoWidth, cameraView.videoHeight);
            }
            if (useAudioEncoder) {
                new AudioEncoder(recordingSession, recordListener);
            }
            // prepare must come before start. Any exception returns false and leaves
            // recordingSession set to the new, unstarted session.
            recordingSession.prepare();
            recordingSession.start();
            return true;
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * Links encoder life cycle to the GL view and to verification. Only video encoder events
     * matter; audio encoder events are ignored.
     */
    private final MediaEncoder.MediaEncoderListener recordListener = new MediaEncoder.MediaEncoderListener() {
        @Override
        public final void onPrepared(MediaEncoder encoder) {
            // Once prepared, the video encoder is attached so the GL view can push rendered frames
            // into it.
            if (encoder instanceof VideoEncoder) {
                cameraView.setVideoEncoder((VideoEncoder) encoder);
            }
        }

        @Override
        public final void onStopped(MediaEncoder encoder) {
            // Detaching on stop keeps the GL view from feeding a stopped encoder.
            if (encoder instanceof VideoEncoder) {
                cameraView.setVideoEncoder((VideoEncoder) null);
            }
        }

        @Override
        public final void onReleased(MediaEncoder encoder) {
            // Verification runs only when detection has finished at step 2, so a release caused by
            // falling back to step 0 or by cancelling does not deliver a result.
            if (encoder instanceof VideoEncoder && curStep == 2) {
                LivenessLogger.debug("verify", "onReleased: time = " + (System.currentTimeMillis() - detectFinishMillis));
                LivenessLogger.debug("verify", "onReleased: failedType=" + failedType + ", liveness_failure_reason=" + failureReason + ",curStep=" + curStep + ",lastStep=" + lastStep);
                DebugLog.print("MediaEncoder onReleased...");
                verifyAndFinish(true);
            }
        }
    };
}
