/*
 * Runs an action liveness check: it opens the camera, feeds each preview frame to a native
 * detector on a worker thread, and turns the detector's step into prompts, sounds, animations and
 * a progress ring drawn by CoverView. Step 0 is face quality, step 1 is a running action, and any
 * other step means detection has ended. onCreate loads the config and creates the native handle
 * kept in ActionLivenessHolder's shared state, the surface texture callback starts the preview,
 * and onPreviewFrame drives everything after that. Every exit goes through finishWithResult, which
 * reports to the LivenessSession singleton after a short delay, and the finishing flag keeps pause
 * and the quit dialog from reporting a second time.
 */
package com.megvii.meglive_sdk.activity;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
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
import com.megvii.meglive_sdk.util.DeltaInfoBuilder;
import com.megvii.meglive_sdk.util.DeviceChecker;
import com.megvii.meglive_sdk.util.DialogFactory;
import com.megvii.meglive_sdk.util.EngineEnvironment;
import com.megvii.meglive_sdk.util.EventReporter;
import com.megvii.meglive_sdk.util.LivenessConfigUtil;
import com.megvii.meglive_sdk.util.LivenessLogger;
import com.megvii.meglive_sdk.util.LivenessResultType;
import com.megvii.meglive_sdk.util.LivenessUiHelper;
import com.megvii.meglive_sdk.util.OrientationSensor;
import com.megvii.meglive_sdk.util.RawResourceReader;
import com.megvii.meglive_sdk.util.ResourceIdResolver;
import com.megvii.meglive_sdk.view.CameraGLView;
import com.megvii.meglive_sdk.view.CoverView;

import app.liveness.core.ActionLivenessHolder;
import app.liveness.detector.ActionLivenessState;
import session.LivenessSession;
import engine.NativeLivenessHandle;
import result.ActionResult;
import media.AudioEncoder;
import media.MediaEncoder;
import media.RecordingSession;
import media.VideoEncoder;
import app.telemetry.ReportManager;

import java.util.Locale;
import java.util.Random;

/**
 * Serves as its own camera preview callback, texture listener, click listener and camera-open
 * callback, so all these events act on the fields below. Frame analysis runs on workerHandler's
 * thread, and view changes are posted back to the UI thread.
 */
public class ActionLivenessActivity extends Activity implements Camera.PreviewCallback, TextureView.SurfaceTextureListener,
        View.OnClickListener, CameraGLView.CameraOpenCallback {

    private static final String KEY_LANGUAGE = "language";
    private static final String KEY_LOGO_FILENAME = "logoFileName";
    /**
     * The progress ring is measured in degrees. Passing the quality step jumps it to 198, the
     * actions share the remaining 162, and 360 marks the end, so 198 + 162 = 360.
     */
    private static final int PROGRESS_DEGREE_START = 198;
    private static final int PROGRESS_DEGREE_STEP = 162;
    private static final int PROGRESS_DEGREE_FULL = 360;
    /**
     * Vertical check mode read from the intent. Mode 0 checks orientation until 2 seconds into the
     * quality step, mode 2 skips the check, and any other value keeps checking for as long as the
     * quality step lasts.
     */
    private static final int VERTICAL_TYPE_DEFAULT = 0;
    private static final int VERTICAL_TYPE_END = 2;

    /**
     * Detector step value for the face quality phase; steps 1 and 2 are compared as literals in
     * onPreviewFrame.
     */
    private static final int STEP_QUALITY = 0;
    private static final String TAG = "ActionLivenessActivity";
    private int processColor;
    private int failColor;
    private int verticalCheckType;
    private ProgressBar loadingProgressBar;
    /**
     * Shared session singleton: it supplies the context for config and model loading and receives
     * the final result.
     */
    private LivenessSession livenessSession;
    private NativeLivenessHandle actionHandleHolder;
    /**
     * Delay in milliseconds before onResume reads CoverView's center to position the loading
     * spinner.
     */
    private static final int PROGRESS_DELAY = 200;
    TextureView cameraTextureView;
    private CameraGLView cameraGLView;
    private boolean textureAvailable = false;
    CoverView coverView;
    LinearLayout progressBarLayout;
    CameraController cameraController;
    private LinearLayout closeLayout;
    private ImageView poweredByLogo;
    private OrientationSensor orientationSensor;
    /**
     * Only the first preview frame is kept here. checkDeviceSupport treats it still being null one
     * second later as an unsupported device.
     */
    private byte[] firstFrameData;
    private LivenessDataStore livenessConfig;
    private ActionSoundPlayer actionSoundPlayer;
    private DialogFactory dialogHelper;
    /**
     * Action codes to perform, in order. This is the same array object as livenessConfig.actions,
     * so the shuffle on retry also reorders the config's array.
     */
    private int[] actionSequence;
    private LivenessUiHelper uiHelper;
    /**
     * Flow type from the config, sent with every event; the values 1, 2 and 3 pick the enter event
     * name in logEnterEvent.
     */
    private int livenessType = 2;
    private ImageView animationImageView;
    private AnimationDrawable currentAnimation;
    /**
     * Handler on the "worker" thread that runs native detection; releaseResources clears the frame
     * jobs still queued on it.
     */
    private Handler workerHandler = null;
    private RecordingSession videoMuxer;
    private AlertDialog quitDialog;
    private ImageView closeButton;
    private Handler mainHandler;

    private int frameHeight;
    private int frameWidth;
    private String promptText;
    private String configId;
    private String pendingText = "";
    private boolean mirrorPhaseDone = false;
    /**
     * Number of retries made through the quit dialog, passed into the delta report.
     */
    private int retryCount = 0;

    private AnimationDrawable mouthAnimation = new AnimationDrawable();
    private AnimationDrawable blinkAnimation = new AnimationDrawable();
    private AnimationDrawable nodAnimation = new AnimationDrawable();
    private AnimationDrawable shakeAnimation = new AnimationDrawable();

    private boolean finishing = false;
    /**
     * Last quality error code reported as fail_mirror, so the same code seen on consecutive frames
     * is reported only once.
     */
    private int lastFailedStep = -1;
    /**
     * Posted 2 seconds after the quality step begins when verticalCheckType is 0. Once it runs,
     * onPreviewFrame stops requiring the phone to be upright.
     */
    private Runnable frameAdvanceTask = new Runnable() {
        @Override
        public final void run() {
            mirrorPhaseDone = true;
        }
    };
    /**
     * Action code and index last announced, both -1 before the first action. Comparing against
     * them makes the prompt, sound and progress update fire once per action instead of once per
     * frame.
     */
    private int currentActionType = -1;
    private int currentActionIndex = -1;
    /**
     * Last detector step handled, -1 before the first frame, so each step transition triggers its
     * events only once.
     */
    private int previousStep = -1;
    private int currentStep = -1;
    private int idleFrames = 0;
    /**
     * Set when a frame job is posted and cleared by the worker once it finishes; onPreviewFrame
     * drops new frames while this is true or once livenessDone is set.
     */
    private boolean frameInProgress = false;
    private boolean livenessDone = false;
    private int maxRetries = 8;
    private boolean recordingStarted = false;
    /**
     * Code passed to the delta report: 0 on pass, 3002 when failedType is 3, and 3003 for other
     * failures or for going to background.
     */
    private int resultCode = 0;
    /**
     * Detector failure type from the final step. 0 means passed; any other value indexes
     * EventLogBuilder.failReasons.
     */
    private int failedType = -1;
    private boolean unusedFlagA = false;
    private boolean unusedFlagB = false;
    private ActionResult actionResult = null;

    private boolean recordVideo = true;
    private boolean recordAudio = false;
    private String unusedMessage = "";

    /**
     * Hands the video encoder to CameraGLView while it runs and detaches it when it stops; other
     * encoders are ignored.
     */
    private final MediaEncoder.MediaEncoderListener encoderListener = new MediaEncoder.MediaEncoderListener() {
        @Override
        public final void onPrepared(final MediaEncoder encoder) {
            if (encoder instanceof VideoEncoder)
            	cameraGLView.setVideoEncoder((VideoEncoder)encoder);
        }

        @Override
        public final void onStopped(final MediaEncoder encoder) {
            if (encoder instanceof VideoEncoder)
            	cameraGLView.setVideoEncoder(null);
        }

        @Override
        public final void onReleased(final MediaEncoder encoder) {
        }
    };

    /**
     * Sets up the locale, config, native handle, views and worker thread. It then styles the
     * progress ring, action animations, close icon and logo from resource names resolved at
     * runtime.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        Intent intent = getIntent();
        String language = intent.getStringExtra(KEY_LANGUAGE);

        // A language extra replaces the configuration's locale before setContentView, so the
        // inflated layout and later getString calls use it. setLocale needs API 17 or later, so
        // older versions assign the locale field directly.
        if (!TextUtils.isEmpty(language)) {
            Resources resource = getResources();
            DisplayMetrics dm = resource.getDisplayMetrics();
            Configuration config = resource.getConfiguration();
            Locale locale = new Locale(language);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                config.setLocale(locale);
            } else {
                config.locale = locale;
            }
            resource.updateConfiguration(config, dm);
        }

        setContentView(R.layout.action_liveness_activity);

        EngineEnvironment.prepare(this);
        EngineEnvironment.prepareWindow(this);

        // Defaults to 0, the mode that drops the orientation check 2 seconds into the quality
        // step.
        verticalCheckType = getIntent().getIntExtra("verticalCheckType", VERTICAL_TYPE_DEFAULT);

        orientationSensor = new OrientationSensor(this);

        // Full brightness, since 255 maps to 1.0; onDestroy restores the system value by passing
        // -1.
        setScreenBrightness(255);

        dialogHelper = new DialogFactory(this);

        livenessSession = LivenessSession.SessionHolderInstance.getInstance();
        configId = LivenessConfigUtil.getConfigId(livenessSession.context);

        livenessConfig = LivenessConfigUtil.loadConfig(livenessSession.context);

        livenessType = livenessConfig.livenessType;

        // Frame size and action order from the config are handed to the native handle in
        // initActionHandle.
        frameHeight = livenessConfig.frameHeight;
        frameWidth = livenessConfig.frameWidth;
        actionSequence = livenessConfig.actions;

        actionSoundPlayer = new ActionSoundPlayer(this);

        // The native handle must exist before any frame arrives. If it cannot be created, the
        // activity finishes with FACE_INIT_FAIL and the camera setup in the else branch is
        // skipped.
        boolean initSuccess = initActionHandle();

        // finishWithResult, checkDeviceSupport and startPreview post to mainHandler.
        mainHandler = new Handler();

        if (!initSuccess) {
            finishWithResult(LivenessResultType.FACE_INIT_FAIL, null);
            finish();
            return;
        } else {

            ActivityInitializer.init(this);

            progressBarLayout = (LinearLayout) findViewById(R.id.ll_progress_bar);
            closeButton = (ImageView) findViewById(R.id.iv_liveness_homepage_close);
            poweredByLogo = (ImageView) findViewById(R.id.iv_megvii_powerby);
            loadingProgressBar = (ProgressBar) findViewById(R.id.pb_megvii_load);
            closeLayout = (LinearLayout) findViewById(R.id.ll_action_close);
            closeLayout.setOnClickListener(this);

            cameraGLView = (CameraGLView)findViewById(R.id.liveness_layout_cameraView);
            cameraTextureView = (TextureView) findViewById(R.id.liveness_layout_textureview);

            boolean supportsCameraFeature = isSdkSupported();

            if (!supportsCameraFeature) {
                LivenessLogger.debug(TAG, "is not VideoRecord");
            }

            cameraTextureView.setVisibility(View.VISIBLE);
            cameraTextureView.setSurfaceTextureListener(this);

            coverView = (CoverView) findViewById(R.id.livess_layout_coverview);

            cameraController = new CameraController();

            // Frames are analysed on this background thread so that native detection does not run
            // on the UI thread.
            HandlerThread handlerThread = new HandlerThread("worker");
            handlerThread.start();
            workerHandler = new Handler(handlerThread.getLooper());

            animationImageView = (ImageView) findViewById(R.id.image_animation);

            uiHelper = new LivenessUiHelper(this, animationImageView);
        }

        // Ring colors are looked up by resource names stored in strings; processColor is used
        // while detecting and failColor for a failed final ring.
        int progressColorId = ResourceIdResolver.getInstance(this).getColorId(getString(R.string.key_liveness_home_processBar_color));
        processColor = getResources().getColor(progressColorId);

        int failColorId = ResourceIdResolver.getInstance(this).getColorId(getString(R.string.key_liveness_home_validationFailProcessBar_color));
        failColor = getResources().getColor(failColorId);

        // Each action animation alternates two frames for 500 ms each; onPreviewFrame picks one
        // animation per action code.
        mouthAnimation.addFrame(getResources().getDrawable(ResourceIdResolver.getInstance(this).getDrawableId(getString(R.string.key_mouth_close))), 500);
        mouthAnimation.addFrame(getResources().getDrawable(ResourceIdResolver.getInstance(this).getDrawableId(getString(R.string.key_mouth_open))), 500);
        blinkAnimation.addFrame(getResources().getDrawable(ResourceIdResolver.getInstance(this).getDrawableId(getString(R.string.key_eye_open))), 500);
        blinkAnimation.addFrame(getResources().getDrawable(ResourceIdResolver.getInstance(this).getDrawableId(getString(R.string.key_eye_close))), 500);
        nodAnimation.addFrame(getResources().getDrawable(ResourceIdResolver.getInstance(this).getDrawableId(getString(R.string.key_nod_up))), 500);
        nodAnimation.addFrame(getResources().getDrawable(ResourceIdResolver.getInstance(this).getDrawableId(getString(R.string.key_nod_down))), 500);
        shakeAnimation.addFrame(getResources().getDrawable(ResourceIdResolver.getInstance(this).getDrawableId(getString(R.string.key_shakehead_left))), 500);
        shakeAnimation.addFrame(getResources().getDrawable(ResourceIdResolver.getInstance(this).getDrawableId(getString(R.string.key_shakehead_right))), 500);

        // The loading spinner rotates once per second, forever, with a linear interpolator.
        RotateAnimation rotateAnimation = (RotateAnimation) AnimationUtils.loadAnimation(this, R.anim.progress_circle_shape);
        rotateAnimation.setDuration(1000);
        rotateAnimation.setRepeatCount(ValueAnimator.INFINITE);
        rotateAnimation.setInterpolator(new LinearInterpolator());

        loadingProgressBar.setIndeterminateDrawable(getResources().getDrawable(
                ResourceIdResolver.getInstance(this).getDrawableId(getString(R.string.key_liveness_home_loadingIcon_material))));
        loadingProgressBar.startAnimation(rotateAnimation);

        int closeDrawableId = ResourceIdResolver.getInstance(this).getDrawableId(getString(R.string.key_liveness_home_closeIcon_material));
        closeButton.setImageBitmap(BitmapFactory.decodeResource(getResources(), closeDrawableId));

        // Logo mode 1 hides the powered-by logo. Mode 2 swaps in the drawable named by the
        // logoFileName extra when that name resolves (-1 means it was not found). Other values
        // keep the layout's default logo.
        int conf = LivenessConfigUtil.getLogoMode(ActionLivenessActivity.this);
        if (conf == 1) {
            poweredByLogo.setVisibility(View.GONE);
        } else if (conf == 2) {
            String img = getIntent().getStringExtra(KEY_LOGO_FILENAME);
            if (!"".equals(img)) {
                int logoDrawableId = ResourceIdResolver.getInstance(ActionLivenessActivity.this).findDrawableId(img);
                if (logoDrawableId != -1) {
                    Drawable drawable = getResources().getDrawable(logoDrawableId);
                    poweredByLogo.setImageDrawable(drawable);
                }
            }
        }
    }

    /**
     * Reads the face rect, landmark and action models from raw resources and creates the native
     * action handle, storing it in the shared state's lastTime field. It returns true only when
     * this call created a nonzero handle and the models loaded. If lastTime is already nonzero,
     * nothing is created and false is returned, which callers treat as FACE_INIT_FAIL.
     */
    private boolean initActionHandle() {
        boolean ret = false;
        actionHandleHolder = new NativeLivenessHandle();

        String configId = this.configId;
        int frameWidth = this.frameWidth;
        int frameHeight = this.frameHeight;
        int[] actionSequence = this.actionSequence;

        byte[] facerect = RawResourceReader.read(livenessSession.context, R.raw.meg_facerect);
        byte[] marks = RawResourceReader.read(livenessSession.context, R.raw.meg_facelandmark);
        byte[] action = RawResourceReader.read(livenessSession.context, R.raw.meg_action);

        ActionLivenessState state = ActionLivenessHolder.getInstance().actionState;

        if (state.lastTime == 0L) {
            // The first native argument is true whenever the configured frameHeight differs from
            // the number of actions; for example, frameHeight 640 with 3 actions gives true.
            boolean singleAction = frameHeight != actionSequence.length;
            state.lastTime = state.detector.nativeCreateActionHandle(singleAction, frameWidth, frameHeight, configId, actionSequence);
            if (state.lastTime != 0L) {
                ret = state.detector.nativeLoadActionModel(
                        state.lastTime, facerect, marks, action);
            }
        }

        return ret;
    }

    private static boolean isSdkSupported() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
        }
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();

        isSdkSupported();

        // Places the spinner so its center sits on the cover's center: top margin = y - size / 2.
        // For example, y 600 and size 120 give a margin of 540.
        coverView.postDelayed(new Runnable() {

            @Override
            public void run() {
                coverView.getMCenterX();
                float y = coverView.getMCenterY();
                int size = (int) getResources().getDimension(R.dimen.liveness_progress_maxsize);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                		ViewGroup.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                params.setMargins(0, (int) (y - size / 2), 0, 0);
                progressBarLayout.setLayoutParams(params);
            }
        }, PROGRESS_DELAY);
    }

    /**
     * Leaving the screen always closes the camera and sound. Unless a result is already on its
     * way, the pause counts as going to background: resultCode becomes 3003, the delta is
     * collected and GO_TO_BACKGROUND is reported.
     */
    @Override
    protected void onPause() {
        super.onPause();

        releaseResources();

        // finishing is set by finishWithResult, by the quit confirmation and here. A pause that
        // follows the end of detection or a quit therefore reports nothing more.
        if (finishing) {
            return;
        }

        finishing = true;
        EventReporter.report(EventLogBuilder.build("fail_liveness:go_to_background", configId, livenessType));

        resultCode = 3003;

        String delta = collectDeltaInfo();

        finishWithResult(LivenessResultType.GO_TO_BACKGROUND, delta);

        LivenessLogger.info("delta", "delta data size=" + (delta == null ? 0 : delta.length()));
        // finish() runs at once here, while the finish inside finishWithResult follows 500 ms
        // later.
        finish();
    }

    /**
     * Closes the camera, drops queued frame jobs on the worker and releases the sound player.
     * Because of this, the retry path creates a new ActionSoundPlayer.
     */
    private void releaseResources() {
        isSdkSupported();

        if (cameraController != null) {
            cameraController.closeCamera();
        }

        if (workerHandler != null) {
            workerHandler.removeCallbacksAndMessages(null);
        }

        if (actionSoundPlayer != null) {
            actionSoundPlayer.release();
        }
    }

    /**
     * Closes the camera again (pause already did so), restores system brightness with -1, and
     * releases the native handle and the orientation sensor.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        mainHandler = null;

        if (cameraController != null) {
            cameraController.closeCamera();
        }

        if (workerHandler != null) {
            workerHandler.getLooper().quit();
        }

        setScreenBrightness(-1);

        NativeLivenessHandle.release();

        if (orientationSensor != null) {
            orientationSensor.release();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back is consumed: it opens the quit dialog and stops detection instead of leaving, so
        // leaving goes through the dialog's buttons.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            quitDialog = dialogHelper.showQuitDialog(this);

            stopLiveness();

            EventReporter.report(EventLogBuilder.build("click_quit_icon", configId, livenessType));
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Handles the close icon and both quit dialog buttons. The left button restarts detection; the
     * right one confirms quitting.
     */
    @Override
    public void onClick(View view) {

        if (view.getId() == R.id.ll_action_close) {
            quitDialog = dialogHelper.showQuitDialog(this);

            stopLiveness();
            EventReporter.report(EventLogBuilder.build("click_quit_icon", configId, livenessType));
        } else if (view.getId() == R.id.tv_megvii_dialog_left) {

            if (quitDialog != null) {
                quitDialog.dismiss();
            }
            // Retry: stopLiveness released the sound player, camera and native handle, so each is
            // rebuilt below before the preview restarts.
            uiHelper.onRetry();

            retryCount++;

            actionSoundPlayer = new ActionSoundPlayer(this);

            // shuffle the action order for the new attempt
            if (actionSequence != null && actionSequence.length > 1) {
                // In-place shuffle: each pass swaps the last unshuffled slot with a random slot at
                // or before it. With 3 actions, count 3 picks an index from 0 to 2 and swaps it
                // with slot 2, then count 2 picks 0 or 1 and swaps it with slot 1.
                int count = actionSequence.length;
                while (count > 1) {
                    Random rand = new Random();
                    int index = rand.nextInt(count);
                    count--;

                    int tmp = actionSequence[count];
                    actionSequence[count] = actionSequence[index];
                    actionSequence[index] = tmp;
                }
            }

            boolean jniInitSuccess = initActionHandle();

            if (!jniInitSuccess) {
                finishWithResult(LivenessResultType.FACE_INIT_FAIL, null);

            } else {
                cameraTextureView.setVisibility(View.VISIBLE);
                cameraTextureView.setSurfaceTextureListener(this);

                // Resetting the step and action trackers to -1 makes the next frame replay the
                // enter-mirror setup and announce the first action again.
                currentActionType = -1;
                currentActionIndex = -1;
                previousStep = -1;
                currentStep = -1;
                actionResult = null;
                livenessDone = false;
                frameInProgress = false;

                startPreview();

                coverView.setMode(0);
            }
            EventReporter.report(EventLogBuilder.build("click_cancel_quit", configId, livenessType));

            EngineEnvironment.prepare(this);

        } else if (view.getId() == R.id.tv_megvii_dialog_right) {

            if (quitDialog != null) {
                quitDialog.dismiss();
            }

            EventReporter.report(EventLogBuilder.build("click_confirm_quit", configId, livenessType));

            // The confirm event is reported even when a result is already pending, but USER_CANCEL
            // is sent only once.
            if (finishing) {
                return;
            }

            finishing = true;
            finishWithResult(LivenessResultType.USER_CANCEL, null);

            EventReporter.report(EventLogBuilder.build("cancel_liveness",
                    LivenessConfigUtil.getConfigId(livenessSession.context), livenessType));

            finish();
        }
    }

    /**
     * Halts detection while the quit dialog is up. livenessDone makes onPreviewFrame ignore
     * frames, the camera and sounds are released and the native handle is freed, so a retry must
     * rebuild them.
     */
    private void stopLiveness() {
        uiHelper.onStop();

        releaseResources();

        coverView.setMode(-1);
        livenessDone = true;

        NativeLivenessHandle.release();
    }

    /**
     * Frames are processed on the worker thread, so prompt updates are posted to the UI thread.
     */
    private void showTips(final String tips) {
        runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                coverView.setTips(tips);
            }
        });
    }

    /**
     * Draws the ring at the given angle in degrees on the UI thread. Both branches set mode 1 to
     * draw; the success branch then returns to mode 0, while the failure branch leaves mode 1 set.
     */
    private void animateProgress(final boolean success, final float angle, final int color) {
        runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                if (!success) {
                    coverView.setMode(1);
                    coverView.drawProgress(angle, color, -1);
                } else {
                    coverView.setMode(1);
                    coverView.drawProgress(angle, color, -1);
                    coverView.setMode(0);
                }
            }
        });
    }

    /**
     * -1 restores the system brightness. Other values scale 0–255 into the window's 0–1 range,
     * with values at or below 0 raised to 1; for example, 255 gives 1.0 and 0 gives about 0.004.
     */
    private void setScreenBrightness(int value) {
        Window lw = ActionLivenessActivity.this.getWindow();
        WindowManager.LayoutParams lp = lw.getAttributes();

        if (value == -1) {
            lp.screenBrightness = -1f;
        } else {
            if (value <= 0) {
                value = 1;
            }
            lp.screenBrightness = (float) value / 255f;
        }

        lw.setAttributes(lp);
    }

    /**
     * On models or brands flagged by DeviceChecker, waits one second. If no preview frame has
     * arrived by then, it finishes with DEVICE_NOT_SUPPORT.
     */
    private void checkDeviceSupport() {
        if (DeviceChecker.matchesModel() || DeviceChecker.matchesBrand()) {
            mainHandler.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    if (firstFrameData == null) {
                        finishWithResult(LivenessResultType.DEVICE_NOT_SUPPORT, null);
                    }
                }
            }, 1000L);
        }
    }

    /**
     * Reports the enter event named for livenessType 1, 2 or 3; any other type reports nothing.
     */
    private void logEnterEvent() {
        if (livenessType == 1) {
            EventReporter.report(EventLogBuilder.build("enter_stableliveness", configId, livenessType));
        } else if (livenessType == 2) {
            EventReporter.report(EventLogBuilder.build("enter_liveness", configId, livenessType));
        } else if (livenessType == 3) {
            EventReporter.report(EventLogBuilder.build("enter_flashliveness", configId, livenessType));
        }
    }

    /**
     * Builds the result payload. A delta report made from the failure type, result code, action
     * order and retry count is handed to the native handle together with the report JSON and the
     * dumped event session. Without a handle it returns an empty string, and a null from native
     * also becomes empty. Any throwable returns whatever delta held, normally empty, and the
     * caller reports the result.
     */
    private String collectDeltaInfo() {
        String delta = "";
        try {
            String deltaReport = DeltaInfoBuilder.build(failedType, resultCode, actionSequence, retryCount);
            ReportManager reportManager = ReportManager.getInstance(this);
            String borData = reportManager.buildReportJson();
            LivenessLogger.debug("finger", "data size=" + borData.length());
            // pass is true only when the detector reported failure type 0; before the final step,
            // failedType is still -1.
            boolean pass = failedType == 0;
            String sessionId = EventReporter.dumpEvents();
            ActionLivenessState state = ActionLivenessHolder.getInstance().actionState;
            if (state.lastTime == 0L) {
                delta = "";
            } else {
                delta = state.detector.getActionDeltaInfo(state.lastTime, deltaReport, pass, sessionId, borData);
            }
            LivenessLogger.debug("onPreviewFrame", "delta size = " + (delta == null ? 0 : delta.length()));
            if (delta == null) {
                delta = "";
            }
        } catch (Throwable e) {
            LivenessLogger.debug(TAG, "collect delta error: " + e);
        }
        return delta;
    }

    /**
     * Runs for every camera frame. It gates the frame on orientation and busy state, then posts
     * the analysis to the worker thread, where the native detector's step decides what the UI does
     * next.
     */
    @Override
    public void onPreviewFrame(final byte[] data, Camera camera) {

        // Only the first frame is kept, as evidence for checkDeviceSupport that the camera
        // delivers data.
        if (firstFrameData == null) {
            firstFrameData = data;
        }

        // Orientation is checked unless verticalCheckType is 2 or the 2 second timer has already
        // run. An upright phone, or no check at all, lets the frame through.
        boolean s = verticalCheckType != VERTICAL_TYPE_END && !mirrorPhaseDone;

        boolean verticalPassed = !s || orientationSensor.isVertical();

        // A tilted phone blocks only the quality step. The frame is dropped after showing the
        // vertical prompt, so detection waits until the phone is upright.
        if (!verticalPassed && currentStep == STEP_QUALITY) {
            Resources rs = getResources();
            String v = rs.getString(ResourceIdResolver.getInstance(this).getStringId(getString(R.string.key_livenessHomePromptVerticalText)));

            showTips(v);

            return;
        }

        if (frameInProgress || livenessDone) {
            return;
        }
        frameInProgress = true;

        // The preview size is read here, on the callback thread, and captured for the worker job.
        Camera.Size size = camera.getParameters().getPreviewSize();

        workerHandler.post(new Runnable() {
            @Override
            public void run() {
                frameInProgress = true;

                if (isSdkSupported() && !recordingStarted) {
                    try {
                        LivenessLogger.verbose("recording", "start recording");
                        videoMuxer = new RecordingSession(ActionLivenessActivity.this);

                        livenessSession.recordingSession = videoMuxer;

                        if (recordVideo) new VideoEncoder(videoMuxer, encoderListener, cameraGLView.videoWidth, cameraGLView.videoHeight);
                        if (recordAudio) new AudioEncoder(videoMuxer, encoderListener);

                        videoMuxer.prepare();

                        videoMuxer.start();

                    } catch (Exception e) {

                    }

                    recordingStarted = true;
                }

                isSdkSupported();

                // Rotation passed to the detector. Camera 0 gets 180 degrees subtracted, so an
                // angle of 270 becomes 90; other camera ids pass the angle unchanged.
                int rotation = cameraController.rotation;

                if (cameraController.cameraId == 0) {
                    rotation -= 180;
                }

                ActionLivenessState state = ActionLivenessHolder.getInstance().actionState;

                ActionResult result = new ActionResult();

                if (state.lastTime == 0L) {
                    result = null;
                } else {
                    // Each frame is one start, detect and stop cycle on the native handle. The
                    // current step is read afterwards, and only the fields for that step are
                    // fetched.
                    state.detector.nativeStartActionLiveDetect(state.lastTime);
                    state.detector.nativeActionLiveDetect(state.lastTime, data, size.width, size.height, rotation);
                    state.detector.nativeStopActionLiveDetect(state.lastTime);

                    int step = state.detector.getActionCurrentStep(state.lastTime);
                    result.step = step;
                    if (step == STEP_QUALITY) {
                        result.qualityErrorType = state.detector.getActionQualityErrorType(state.lastTime);
                    } else if (step == 1) {
                        result.actionIndex = state.detector.getCurrentActionIndex(state.lastTime);
                        result.selectedAction = state.detector.getSelectedAction(state.lastTime);
                        result.actionTimeout = state.detector.getActionTimeout(state.lastTime);
                        result.detectTime = state.detector.getDetectTime(state.lastTime);
                        result.actionCount = state.detector.getActionCount(state.lastTime);
                    } else if (step == 2) {
                        result.detectFailedType = state.detector.getActionDetectFailedType(state.lastTime);
                    }
                }

                // currentStep is updated from the new result; the callback thread reads it for the
                // vertical check on the next frame.
                actionResult = result;
                currentStep = actionResult.step;
                int errorCode;

                // Step changes are handled once each. Entering the first step (from -1) resets the
                // ring to 0 and, in vertical mode 0, restarts the 2 second timer. Leaving step 0
                // jumps the ring to 198 degrees.
                if (previousStep != currentStep) {
                    if (previousStep == -1) {
                        LivenessLogger.debug("detecting", "ENTER_MIRROR");

                        EventReporter.report(EventLogBuilder.build("enter_mirror", configId, livenessType));

                        coverView.setMode(0);
                        animateProgress(true, 0, processColor);

                        if (verticalCheckType == VERTICAL_TYPE_DEFAULT) {
                            mirrorPhaseDone = false;
                            // Removing the task first keeps at most one pending timer when the
                            // quality step is entered again after a retry.
                            coverView.removeCallbacks(frameAdvanceTask);
                            coverView.postDelayed(frameAdvanceTask, 2000);
                        }
                    } else if (previousStep == 0) {
                        LivenessLogger.debug("detecting", "PASS_MIRROR");
                        EventReporter.report(EventLogBuilder.build("pass_mirror", configId, livenessType));

                        animateProgress(true, PROGRESS_DEGREE_START, processColor);
                    }

                    previousStep = currentStep;
                }

                // Quality errors 1 to 13 map to prompts; 1, 2, 3 and any unknown code show the
                // frontal face prompt.
                if (currentStep == STEP_QUALITY) {
                    errorCode = actionResult.qualityErrorType;
                    if (1 == errorCode || 2 == errorCode || 3 == errorCode) {
                        promptText = getResources().getString(
                                ResourceIdResolver.getInstance(ActionLivenessActivity.this).getStringId(getString(R.string.key_liveness_home_promptFrontalFace_text)));
                    } else if (4 == errorCode) {
                        promptText = getResources().getString(
                                ResourceIdResolver.getInstance(ActionLivenessActivity.this).getStringId(getString(R.string.key_liveness_home_promptFaceErea_text)));
                    } else if (5 == errorCode) {
                        promptText = getResources().getString(
                                ResourceIdResolver.getInstance(ActionLivenessActivity.this).getStringId(getString(R.string.key_liveness_home_promptBrighter_text)));
                    } else if (6 == errorCode) {
                        promptText = getResources().getString(
                                ResourceIdResolver.getInstance(ActionLivenessActivity.this).getStringId(getString(R.string.key_liveness_home_promptDarker_text)));
                    } else if (7 == errorCode) {
                        promptText = getResources().getString(
                                ResourceIdResolver.getInstance(ActionLivenessActivity.this).getStringId(getString(R.string.key_liveness_home_promptCloser_text)));
                    } else if (8 == errorCode) {
                        promptText = getResources().getString(
                                ResourceIdResolver.getInstance(ActionLivenessActivity.this).getStringId(getString(R.string.key_liveness_home_promptFurther_text)));
                    } else if (9 == errorCode) {
                        promptText = getResources().getString(
                                ResourceIdResolver.getInstance(ActionLivenessActivity.this).getStringId(getString(R.string.key_liveness_home_promptNoBacklighting_text)));
                    } else if (10 == errorCode) {
                        promptText = getResources().getString(
                                ResourceIdResolver.getInstance(ActionLivenessActivity.this).getStringId(getString(R.string.key_liveness_home_promptFrontalFaceInBoundingBox_text)));
                    } else if (11 == errorCode) {
                        promptText = getResources().getString(
                                ResourceIdResolver.getInstance(ActionLivenessActivity.this).getStringId(getString(R.string.key_liveness_home_promptNoEyesOcclusion_text)));
                    } else if (12 == errorCode) {
                        promptText = getResources().getString(
                                ResourceIdResolver.getInstance(ActionLivenessActivity.this).getStringId(getString(R.string.key_liveness_home_promptNoMouthOcclusion_text)));
                    } else if (13 == errorCode) {
                        promptText = getResources().getString(
                                ResourceIdResolver.getInstance(ActionLivenessActivity.this).getStringId(getString(R.string.key_liveness_home_promptStayStill_text)));
                    } else {
                    	promptText = getResources().getString(
                                ResourceIdResolver.getInstance(ActionLivenessActivity.this).getStringId(getString(R.string.key_liveness_home_promptFrontalFace_text)));
                    }

                    showTips(promptText);

                    // fail_mirror is sent only for codes 1 to 12, and only when the code differs
                    // from the last one sent, so a lasting problem is logged once. Code 13 is
                    // shown but never reported.
                    if (errorCode > 0 && errorCode < 13 && lastFailedStep != errorCode) {
                        lastFailedStep = errorCode;
                        EventReporter.report(EventLogBuilder.buildWithCode("fail_mirror", configId, livenessType,
                                errorCode));
                    }

                } else if (currentStep == 1) {
                    int idx = actionResult.actionIndex;
                    int actionType = actionResult.selectedAction;
                    // The work below happens only when the detector moves to a new action, not on
                    // every frame of the same one.
                    if (currentActionType != actionType) {
                        boolean isAfterFirst = idx != 0;
                        int soundRes = -1;
                        String tips = "";

                        // Stops any prompt still playing so that the previous action's sound does
                        // not overlap the new one.
                        actionSoundPlayer.stop();

                        // Code 1 uses the blink resources, 2 mouth open, 3 shake head and 4 nod.
                        // Any other code leaves soundRes at -1 and tips empty, and keeps the
                        // previous animation.
                        if (1 == actionType) {
                            soundRes = ResourceIdResolver.getInstance(ActionLivenessActivity.this).getRawId(getResources().getString(R.string.key_meglive_eye_blink_m4a));
                            tips = getResources().getString(
                                    ResourceIdResolver.getInstance(ActionLivenessActivity.this).getStringId(getString(R.string.key_liveness_home_promptBlink_text)));
                            currentAnimation = blinkAnimation;
                        } else if (2 == actionType) {
                            soundRes = ResourceIdResolver.getInstance(ActionLivenessActivity.this).getRawId(getResources().getString(R.string.key_meglive_mouth_open_m4a));
                            tips = getResources().getString(
                                    ResourceIdResolver.getInstance(ActionLivenessActivity.this).getStringId(getString(R.string.key_liveness_home_promptOpenMouth_text)));
                            currentAnimation = mouthAnimation;
                        } else if (3 == actionType) {
                            soundRes = ResourceIdResolver.getInstance(ActionLivenessActivity.this).getRawId(getResources().getString(R.string.key_meglive_yaw_m4a));
                            tips = getResources().getString(
                                    ResourceIdResolver.getInstance(ActionLivenessActivity.this).getStringId(getString(R.string.key_liveness_home_promptShakeHead_text)));
                            currentAnimation = shakeAnimation;
                        } else if (4 == actionType) {
                            soundRes = ResourceIdResolver.getInstance(ActionLivenessActivity.this).getRawId(getResources().getString(R.string.key_meglive_pitch_down_m4a));
                            tips = getResources().getString(
                                    ResourceIdResolver.getInstance(ActionLivenessActivity.this).getStringId(getString(R.string.key_liveness_home_promptNod_text)));
                            currentAnimation = nodAnimation;
                        }

                        uiHelper.showAction(currentAnimation, coverView.getImageY());

                        // After the first action, the well-done sound plays first and the new
                        // action's sound is chained to its completion. The first action plays its
                        // own sound directly.
                        if (isAfterFirst) {
                            actionSoundPlayer.play(ResourceIdResolver.getInstance(ActionLivenessActivity.this).getRawId(
                                    getResources().getString(R.string.key_meglive_well_done_m4a)));

                            if (soundRes != -1) {
                                // play the action prompt once the "well done" sound has finished
                                final ActionSoundPlayer player = actionSoundPlayer;
                                final int nextSound = soundRes;
                                // The completion listener can only be attached if play left a
                                // MediaPlayer in place; otherwise the action sound is not played.
                                if (player.mediaPlayer != null) {
                                    player.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                        @Override
                                        public void onCompletion(MediaPlayer mp) {
                                            player.play(nextSound);
                                        }
                                    });
                                }
                            }
                        } else if (soundRes != -1) {
                            actionSoundPlayer.play(soundRes);
                        }

                        showTips(tips);
                        EventReporter.report(EventLogBuilder.buildAction("start", actionType, idx, configId));

                        // On every action change after the first, the previous action is reported
                        // as passed and the ring advances to 198 + 162 / actionCount * idx. For
                        // example, with 3 actions, idx 1 gives 252 degrees and idx 2 gives 306.
                        if (currentActionType != -1) {
                            EventReporter.report(EventLogBuilder.buildAction("pass", currentActionType,
                                    currentActionIndex, configId));

                            float progress = (float) PROGRESS_DEGREE_STEP / actionResult.actionCount * idx + PROGRESS_DEGREE_START;
                            animateProgress(true, progress, processColor);
                        }

                        currentActionType = actionType;
                        currentActionIndex = idx;
                    }
                } else {
                    // Any step other than 0 or 1 ends detection. Further frames are dropped, the
                    // final ring is drawn at 360 degrees, and the wait prompt is shown while the
                    // delta is collected.
                    livenessDone = true;
                    LivenessLogger.debug("detectSuccess", "");
                    uiHelper.onDetectFinished();
                    failedType = actionResult.detectFailedType;
                    if (failedType == 0) {
                        resultCode = 0;
                        EventReporter.report(EventLogBuilder.build("pass_liveness", configId, livenessType));
                        EventReporter.report(EventLogBuilder.buildAction("pass", currentActionType,
                                currentActionIndex, configId));
                        // A pass fills the ring in the process color and returns it to mode 0; a
                        // failure fills it in the fail color and leaves mode 1 set.
                        animateProgress(true, PROGRESS_DEGREE_FULL, processColor);
                    } else {
                        // Failure codes: 3002 for failedType 3, and 3003 for any other nonzero
                        // type.
                        resultCode = 3003;
                        if (failedType == 3) {
                            resultCode = 3002;
                        }

                        EventReporter.report(EventLogBuilder.buildAction("fail", currentActionType,
                                currentActionIndex, configId));
                        EventReporter.report(EventLogBuilder.build("fail_liveness:"
                                + EventLogBuilder.failReasons[failedType], configId, livenessType));
                        animateProgress(false, PROGRESS_DEGREE_FULL, failColor);
                    }

                    // Showing the spinner and the wait prompt are UI changes, so they run on the
                    // UI thread while the worker goes on to build the delta.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressBarLayout.setVisibility(View.VISIBLE);
                            Resources rs = getResources();
                            int resId = ResourceIdResolver.getInstance(ActionLivenessActivity.this).getStringId(getString(R.string.key_liveness_home_promptWait_text));
                            String text = rs.getString(resId);
                            showTips(text);
                        }
                    });

                    // The delta is collected only after failedType and resultCode are set, because
                    // both go into the report.
                    String delta = collectDeltaInfo();

                    // FailReason constants are one ahead of failedType, hence the - 1. Any type
                    // other than the timeout or finish type is sent as LIVENESS_FAILURE.
                    if (failedType == EventLogBuilder.FailReason.TIMEOUT - 1) {
                        finishWithResult(LivenessResultType.LIVENESS_TIME_OUT, delta);
                    } else if (failedType == EventLogBuilder.FailReason.FINISH - 1) {
                        finishWithResult(LivenessResultType.LIVENESS_FINISH, delta);
                    } else {
                        finishWithResult(LivenessResultType.LIVENESS_FAILURE, delta);
                    }
                }

                // Cleared only at the end of the job, so the next camera frame is accepted once
                // this frame's analysis is done.
                frameInProgress = false;
            }
        });

    }

    /**
     * Opens the front camera when one exists (facing 1, else 0) and sizes the texture view to the
     * preview's aspect. It then attaches this activity as the frame callback, starts the preview
     * on the texture's surface, arms the device check and logs the enter event.
     */
    private void startPreview() {
        int facing = !CameraController.hasFrontCamera() ? 0 : 1;

        Camera camera = cameraController.openCamera(this, facing);

        if (camera != null) {
            mainHandler.post(new Runnable() {
                @Override
                public final void run() {
                    // size the texture view to the camera's aspect ratio inside the progress ring
                    TextureView view = cameraTextureView;
                    CoverView cover = coverView;
                    CameraController controller = cameraController;
                    cover.calculateRect();
                    // Height follows the preview's aspect ratio at the cover rect's width, placed
                    // at the rect's top. For example, a 640x480 preview with a 600 px rect gives a
                    // ratio of 1.333 and a height of 800.
                    float ratio = (float) (controller.previewWidth * 1.0 / controller.previewHeight);
                    int width = (int) cover.rectWidth;
                    int height = (int) (ratio * cover.rectWidth);
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
                    params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    params.setMargins(0, (int) cover.rectTop, 0, 0);
                    LivenessLogger.verbose("getLayoutParam layout_width", String.valueOf(width));
                    LivenessLogger.verbose("getLayoutParam layout_height", String.valueOf(height));
                    LivenessLogger.verbose("getLayoutParam progress_rectf_top", "" + cover.rectTop);
                    view.setLayoutParams(params);
                }
            });
        } else {
            // No camera could be opened, so DEVICE_NOT_SUPPORT is reported.
            finishWithResult(LivenessResultType.DEVICE_NOT_SUPPORT, null);
            return;
        }

        textureAvailable = true;

        if (textureAvailable && cameraController != null) {
            cameraController.setPreviewCallback(this);
            cameraController.startPreview(cameraTextureView.getSurfaceTexture());
        }

        checkDeviceSupport();

        logEnterEvent();
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // The preview needs the texture's surface, so it starts here once the TextureView's
        // surface exists, and again after a retry re-registers the listener.
        startPreview();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    /**
     * Returning true tells the TextureView to release the SurfaceTexture itself, as the
     * TextureView listener contract defines.
     */
    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        textureAvailable = false;

        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

	/**
	 * Called by CameraGLView once its camera opens. Without a front camera it finishes with
	 * DEVICE_NOT_SUPPORT; otherwise it arms the device check and logs the enter event.
	 */
	@Override
	public final void onCameraReady(final boolean hasFrontCamera) {
		if(hasFrontCamera) {
			checkDeviceSupport();
        	logEnterEvent();

        } else {
            finishWithResult(LivenessResultType.DEVICE_NOT_SUPPORT,null);
        }
	}

    /**
     * Marks the activity as finishing at once, so onPause and the quit button stop reporting.
     * After 500 ms it hands the result and delta to the session singleton and finishes the
     * activity.
     */
    public final void finishWithResult(final LivenessResultType result, final String deltaInfo) {
        isSdkSupported();
        finishing = true;
        mainHandler.postDelayed(new Runnable() {
            @Override
            public final void run() {
                LivenessSession.SessionHolderInstance.getInstance().notifyResult(result, deltaInfo);
                ActionLivenessActivity.this.finish();
            }
        }, 500L);
    }
}
