/*
 * Records a short clip while the record button is held, then lets the user replay, delete or
 * accept it, and returns a VideoRecordResult to the caller through setResult. Callers use
 * startWithOptions or start2 to record, or startWithFile to open an existing file straight in the
 * replay view; loadArguments reads these extras or the saved state. prepareCamera leads through
 * the permission check to reset, which registers this activity as a SurfaceHolder callback;
 * surface events then call startPreview, which shows the replay view when videoFile is set and
 * binds the camera preview otherwise. The PreviewCallback methods start the RecordManager preview,
 * whose RecordCallback drives the progress timer, the too-short check and the switch to replay.
 * Accepting hands the file to VideoProcessor on a worker thread and finishes with the result.
 */
package cn.callalin.android.media.video;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import cn.callalin.android.core.config.CallalinActivity;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.permission.model.PermissionsResult;
import cn.callalin.android.core.ui.MessageUtils;
import cn.callalin.android.core.utils.PermissionUtils;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.core.utils.ThreadUtils;
import cn.callalin.android.media.R;
import cn.callalin.android.media.CameraPreviewManager;
import cn.callalin.android.media.VideoProgressView;

import permission.PermissionCallback;
import videoprocess.VideoInfo;
import videoprocess.VideoProcessor;

import java.io.File;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 简单的录像界面
 */
public class VideoRecordActivity extends CallalinActivity implements SurfaceHolder.Callback, CameraPreviewManager.PreviewCallback {

    /**
     * Intent extra key under which finishWithResult stores the VideoRecordResult for a RESULT_OK
     * reply.
     */
    public static final String EXTRA_DATA = "__data__";

    /**
     * 最大录制时间
     */
    public static final String MAX_RECORD_SECOND = "__max_record_second__";
    /**
     * 最小录制时间
     */
    public static final String MIN_RECORD_SECOND = "__min_record_second__";

    /**
     * 录制的视频文件，只有在预览的时候，这个字段不为空
     */
    public static final String EXTRA_FILE = "__file__";

    /**
     * Extra keys for the width, height, frame rate and compress value given to VideoProcessor
     * before compressing; startWithFile does not set them, so loadArguments falls back to 400,
     * 300, 15 and 28 in that case. The same keys name the entries in the saved-state bundle.
     */
    public static final String EXTRA_WIDTH = "__with__";
    public static final String EXTRA_HEIGHT = "__height__";
    public static final String EXTRA_FPS = "__fps__";
    public static final String EXTRA_COMPRESS = "__compress__";

    /**
     * Extension passed to VideoProcessor.compress for the output file.
     */
    public static final String VIDEO_EXTENSION = "mp4";

    /**
     * 最大录制时间
     */
    private int maxRecordSecond = 10;
    /**
     * 最小录制时间
     */
    private int minRecordSecond = 1;
    /**
     * 当前录制长度
     */
    private int currentRecordMs = 0;
    /**
     * 计时器 周期 50毫秒
     */
    private Timer recordTimer;
    /**
     * Held down to record; its touch listener is swapped between the recording handler, null and
     * the retry handler, and its tag guards animateButtonIn.
     */
    private ImageView recordButton;
    private VideoProgressView progressView;

    /**
     * 录制的视频文件，只有在预览的时候，这个字段不为空
     */
    private File videoFile;
    /**
     * Shown while the camera is preparing or has failed, hidden once onPreviewSuccess runs.
     */
    private View previewCover;
    /**
     * Frame of the clip, decoded by loadThumbnail on a worker thread and recycled by
     * clearThumbnail.
     */
    private Bitmap thumbnailBitmap;
    /**
     * Set when the finger lifts or the maximum time is reached; onStartRecord reads it so a
     * release that comes before the recorder reports its start stops recording at once instead of
     * starting the timer.
     */
    private boolean recordStopped;
    /**
     * Replay controls; while this is visible, animateButtonIn does nothing.
     */
    private ViewGroup playLayout;
    /**
     * Set by startPreview after binding the camera and cleared by onPreviewFailed; prepareCamera
     * uses it to choose between a new permission check and a direct reset.
     */
    private boolean cameraReady = false;
    /**
     * Created by showPreparing and dismissed by onPreviewSuccess or onPreviewError.
     */
    private Dialog loadingDialog;
    /**
     * A new player is made in each showPreviewPlayer call; release stops and releases it.
     */
    private VideoPlayer videoPlayer;
    private VideoSizeAwareView previewView;
    private VideoThumbnailView thumbnailView;
    private ImageView playOrStopButton;

    /**
     * Defaults equal the values start2 passes; loadArguments overwrites them.
     */
    private int width = 400;
    private int height = 300;
    private int fps = 15;
    private int compress = 28;

    /**
     * Any exception in the setup chain, including the RuntimeException from loadArguments when min
     * exceeds max, goes to onRecordError, which shows a toast and finishes with RESULT_CANCELED.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.media__activity_video_record);
        try {
            // Arguments must load before initViews, which sizes the progress view by
            // maxRecordSecond.
            loadArguments(savedInstanceState);
            initViews();
            resetViews();
            // prepareCamera starts the permission check; recording can only begin after the
            // surface callbacks it triggers.
            prepareCamera();
        } catch (Exception e) {
            onRecordError(e);
        }
    }

    /**
     * 检查录制所需权限，未授予时申请，被拒绝则提示并退出
     */
    private void requestPermissions() {
        // All four permissions must already be held to skip the request; if any one is missing,
        // all four are requested together.
        if (PermissionUtils.hasPermission(Manifest.permission.RECORD_AUDIO) &&
                PermissionUtils.hasPermission(Manifest.permission.CAMERA) &&
                PermissionUtils.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) &&
                PermissionUtils.hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            reset();
        } else {
            PermissionUtils.requestPermissions(VideoRecordActivity.this, new PermissionCallback() {
                @Override
                public void permissionsResult(PermissionsResult result) {
                    // A null result or an empty list counts as a denial, so the activity finishes
                    // without setting a result.
                    if (result != null && !CollectionUtils.isEmpty(result.getList())) {
                        if (!result.getGrantedAll()) {
                            MessageUtils.showToast("权限被拒绝，无法录制");
                            finish();
                        } else {
                            // Only when every permission is granted does reset register the
                            // surface callbacks that start the preview.
                            reset();
                        }
                    } else {
                        MessageUtils.showToast("权限被拒绝，无法录制");
                        finish();
                    }
                }
            }, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        }
    }

    /**
     * 初始化按钮
     */
    private void initViews() {
        // Back finishes with RESULT_CANCELED through finishWithResult(null), which also discards
        // any recording.
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithResult(null);
            }
        });
        previewCover = findViewById(R.id.previewCover);
        recordButton = (ImageView) findViewById(R.id.pressToRecord);
        recordButton.setVisibility(View.VISIBLE);
        progressView = (VideoProgressView) findViewById(R.id.progress);
        // Progress is counted in seconds, so the bar's maximum equals maxRecordSecond; the timer
        // feeds it fractional values such as 2.35.
        progressView.setMaxProgress(maxRecordSecond);

        playLayout = (ViewGroup) findViewById(R.id.play_layout);
        previewView = (VideoSizeAwareView) findViewById(R.id.video_aware_view);
        thumbnailView = (VideoThumbnailView) findViewById(R.id.image_thumb);

        // The play/stop button is looked up inside playLayout, as the ok and delete buttons are in
        // showPreviewPlayer.
        playOrStopButton = (ImageView) playLayout.findViewById(R.id.play_or_stop);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // A second launch delivered to this running instance is refused with a toast; the new
        // intent's extras are not read.
        super.onNewIntent(intent);
        MessageUtils.showToast("已在录制，无法启动新的录制");
    }

    /**
     * 录制视频，需要在onActivityResult自己处理返回结果
     */
    public static void start2(Activity activity, int maxRecordSecond, int minRecordSecond, int requestCode) {
        // Records with 400 by 300, 15 fps and compress 28, the same values as the field defaults.
        startWithOptions(activity, maxRecordSecond, minRecordSecond, requestCode, 400, 300, 15, 28);
    }

    /**
     * Packs every setting into the intent; the reply reaches the caller's onActivityResult under
     * requestCode, carrying EXTRA_DATA on RESULT_OK.
     */
    public static void startWithOptions(Activity activity, int maxRecordSecond, int minRecordSecond, int requestCode, int width, int height, int fps, int compress) {
        Intent intent = new Intent(activity, VideoRecordActivity.class);
        intent.putExtra(MAX_RECORD_SECOND, maxRecordSecond);
        intent.putExtra(MIN_RECORD_SECOND, minRecordSecond);
        intent.putExtra(EXTRA_WIDTH, width);
        intent.putExtra(EXTRA_HEIGHT, height);
        intent.putExtra(EXTRA_FPS, fps);
        intent.putExtra(EXTRA_COMPRESS, compress);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 预览视频，需要在onActivityResult自己处理返回结果
     */
    public static void startWithFile(Activity activity, int maxRecordSecond, int minRecordSecond, int requestCode, String path) {
        Intent intent = new Intent(activity, VideoRecordActivity.class);
        // With EXTRA_FILE set, startPreview goes straight to showPreviewPlayer instead of the
        // camera; since the size, fps and compress extras are absent, processing uses the defaults
        // unless the file name already starts with "crop_".
        intent.putExtra(EXTRA_FILE, path);
        intent.putExtra(MAX_RECORD_SECOND, maxRecordSecond);
        intent.putExtra(MIN_RECORD_SECOND, minRecordSecond);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Reads from the saved state when the activity is recreated and from the intent otherwise,
     * then clamps the time limits.
     */
    private void loadArguments(Bundle savedInstanceState) {
        String filePath = null;
        if (savedInstanceState != null) {
            // These values come back from onSaveInstanceState. The file path is read from the same
            // bundle key written there.
            maxRecordSecond = savedInstanceState.getInt(MAX_RECORD_SECOND);
            minRecordSecond = savedInstanceState.getInt(MIN_RECORD_SECOND);
            filePath = savedInstanceState.getString(EXTRA_FILE);
            width = savedInstanceState.getInt(EXTRA_WIDTH);
            height = savedInstanceState.getInt(EXTRA_HEIGHT);
            fps = savedInstanceState.getInt(EXTRA_FPS);
            compress = savedInstanceState.getInt(EXTRA_COMPRESS);
        } else {
            // A missing extra reads as -1; the clamps below turn that into 10 for the maximum and
            // 1 for the minimum.
            maxRecordSecond = getIntent().getIntExtra(MAX_RECORD_SECOND, -1);
            minRecordSecond = getIntent().getIntExtra(MIN_RECORD_SECOND, -1);
            filePath = getIntent().getStringExtra(EXTRA_FILE);

            width = getIntent().getIntExtra(EXTRA_WIDTH, 400);
            height = getIntent().getIntExtra(EXTRA_HEIGHT, 300);
            fps = getIntent().getIntExtra(EXTRA_FPS, 15);
            compress = getIntent().getIntExtra(EXTRA_COMPRESS, 28);
        }
        // A non-null path puts the activity in replay mode for that file.
        if (filePath != null) {
            videoFile = new File(filePath);
        }
        // A maximum of zero or less becomes 10 and a minimum below 1 becomes 1; a restored bundle
        // without these keys yields 0 from getInt, which ends as 10 and 1.
        if (maxRecordSecond <= 0) {
            maxRecordSecond = 10;
        }
        if (minRecordSecond < 1) {
            minRecordSecond = 1;
        }
        // Example: min 5 with max 3 throws here, and onCreate catches it and finishes with
        // RESULT_CANCELED; min 3 with max 3 is accepted.
        if (minRecordSecond > maxRecordSecond) {
            throw new RuntimeException("Fuck,minSend=" + minRecordSecond + "怎么可以设置的比maxSecond=" + maxRecordSecond + "大？");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Writes the keys loadArguments reads back on recreation; the path is stored only once a
        // file exists, so a restore without one returns to camera mode.
        super.onSaveInstanceState(outState);
        outState.putInt(MAX_RECORD_SECOND, maxRecordSecond);
        outState.putInt(MIN_RECORD_SECOND, minRecordSecond);

        outState.putInt(EXTRA_WIDTH, width);
        outState.putInt(EXTRA_HEIGHT, height);
        outState.putInt(EXTRA_FPS, fps);
        outState.putInt(EXTRA_COMPRESS, compress);
        if (videoFile != null) {
            outState.putString(EXTRA_FILE, videoFile.getAbsolutePath());
        }
    }

    /**
     * 停止计时器
     *
     * @param reset 是否重置时间
     */
    private void stopTimer(boolean reset) {
        // cancel stops further ticks; the field keeps the old Timer until startProgressTimer
        // replaces it.
        if (recordTimer != null) {
            recordTimer.cancel();
        }
        if (reset) {
            // With reset false the elapsed time is kept for onRecordComplete's length check.
            currentRecordMs = 0;
        }
    }

    private void removeRecordTouchListener() {
        recordButton.setOnTouchListener(null);
    }

    private void setRecordTouchListener() {
        // Hold to record: ACTION_DOWN starts, ACTION_UP or ACTION_CANCEL stops, and any other
        // action returns false so it is not consumed.
        recordButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean handle = true;
                if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
                    // recordStopped is set before stopping so a start callback that arrives late
                    // sees it; removing the listener ignores further touches until
                    // setRecordTouchListener runs again after preview setup.
                    recordStopped = true;
                    removeRecordTouchListener();
                    clearThumbnail();
                    animateButtonIn();
                    stopRecording();
                } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    recordStopped = false;
                    startRecording();
                } else {
                    handle = false;
                }
                return handle;
            }
        });
    }

    /**
     * 启动视频录制
     */
    private void startRecording() {
        // The isRecording check skips a second start if ACTION_DOWN arrives while already
        // recording; the start itself runs in the posted task, and onStartRecord later starts the
        // timer.
        if (!RecordManager.getRecordManager().isRecording()) {
            try {
                ThreadUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        // Progress is reset to zero and shown before the recorder starts.
                        progressView.setVisibility(View.VISIBLE);
                        progressView.setCurrentProgress(0);
                        RecordManager.getRecordManager().startRecording();
                    }
                });
            } catch (Exception e) {
                // This catch covers the call to ThreadUtils.post; a failure there ends the
                // activity through onRecordError.
                e.printStackTrace();
                onRecordError(e);
            }
        }
    }

    /**
     * The exception details are not shown; the user sees a toast and the caller gets
     * RESULT_CANCELED.
     */
    private void onRecordError(Exception e) {
        MessageUtils.showToast("无法录制，请重试。");
        finishWithResult(null);
    }

    /**
     * 每50毫秒更新视频录制进度
     */
    private void startProgressTimer() {
        // Elapsed time goes back to zero and the earlier timer is cancelled before a fresh one is
        // made, so the earlier timer stops adding to currentRecordMs.
        stopTimer(true);
        recordTimer = new Timer();
        recordTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Each tick adds 50 ms; with maxRecordSecond 10 the 200th tick reaches 10000 ms,
                // seconds becomes 10.0, and recording stops from the timer thread with the elapsed
                // time kept.
                currentRecordMs += 50;
                LogUtils.v("VideoRecordActivity", "currentRecordLastMs:" + currentRecordMs);
                final float seconds = currentRecordMs * 1.0f / 1000;
                if (seconds >= maxRecordSecond) {
                    recordStopped = true;
                    stopTimer(false);
                    stopRecording();
                }
                // The view update is handed to ThreadUtils.post rather than made on the timer
                // thread, and the value is clamped so the bar never passes maxRecordSecond.
                ThreadUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        progressView.setCurrentProgress(seconds >= maxRecordSecond ? maxRecordSecond : seconds);
                    }
                });
            }
        }, new Date(), 50);
    }

    /**
     * 停止视频录制
     */
    private void stopRecording() {
        // Nothing happens when no recording is running; otherwise the progress bar is hidden and
        // the stop is posted, after which RecordManager reports through onRecordComplete.
        if (RecordManager.getRecordManager().isRecording()) {
            ThreadUtils.post(new Runnable() {
                @Override
                public void run() {
                    progressView.setVisibility(View.GONE);
                    RecordManager.getRecordManager().stopRecording();
                }
            });
        }
    }

    /**
     * Returns the layout to camera mode with the replay controls and thumbnail hidden; the touch
     * listener is cleared here and only startPreview or onPreviewSuccess installs it again.
     */
    private void resetViews() {
        playLayout.setVisibility(View.GONE);
        thumbnailView.setVisibility(View.GONE);

        recordButton.setVisibility(View.VISIBLE);
        recordButton.setOnTouchListener(null);
    }

    private void prepareCamera() {
        // The thumbnail view is shown with its plain background and a white drawable, covering the
        // surface while the camera starts.
        showThumbnail(false);
        thumbnailView.setImageDrawable(new ColorDrawable(Color.WHITE));
        // After a preview failure cameraReady is false, so a retry goes through the permission
        // check again; otherwise reset registers the surface callbacks directly.
        if (!cameraReady) {
            requestPermissions();
        } else {
            reset();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Leaving the screen stops replay and restores the play icon.
        pausePlayback();
    }

    /**
     * 显示按钮动画：按钮放大消失
     */
    private void animateButtonOut() {
        // Clearing the tag lets animateButtonIn run once more.
        recordButton.setTag(null);
        Animation old = recordButton.getAnimation();
        if (old != null) {
            old.cancel();
        }
        AnimationSet animationSet = new AnimationSet(true);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
        alphaAnimation.setDuration(400);
        // Scales from 1x to 4x around the centre while fading from 1 to 0 over 400 ms; the
        // listener sets the button GONE when the animation ends.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1, 4, 1, 4, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(400);
        animationSet.addAnimation(alphaAnimation);
        animationSet.addAnimation(scaleAnimation);
        animationSet.setDuration(400);
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                recordButton.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        recordButton.startAnimation(animationSet);
    }

    /**
     * 显示按钮动画：按钮缩小出现
     */
    private void animateButtonIn() {
        // The tag is a one-shot guard: it is set to true here and cleared only in
        // animateButtonOut, so repeated calls do not restart the animation; the button also stays
        // hidden while the replay controls are showing.
        if (recordButton.getTag() == null && playLayout.getVisibility() != View.VISIBLE) {
            recordButton.setTag(true);
            recordButton.setVisibility(View.VISIBLE);
            AnimationSet animationSet = new AnimationSet(true);
            AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
            alphaAnimation.setDuration(400);
            // Reverse of animateButtonOut: shrinks from 4x to 1x and fades in over 400 ms.
            ScaleAnimation scaleAnimation = new ScaleAnimation(4, 1, 4, 1, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
            scaleAnimation.setDuration(400);
            animationSet.addAnimation(alphaAnimation);
            animationSet.addAnimation(scaleAnimation);
            animationSet.setDuration(400);
            animationSet.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            recordButton.startAnimation(animationSet);
        }
    }

    /**
     * 录制时间太短了
     */
    private void showTooShortMessage() {
        // The short clip is discarded before the toast; onRecordComplete then calls
        // resetRecording.
        RecordManager.getRecordManager().discardRecording();
        MessageUtils.showToast("录制时间太短了");
    }

    /**
     * 录制完成，“保存”和“重录”，没有“取消”
     */
    private void showPreviewPlayer() {
        // When no path was passed in, the clip just recorded is taken from
        // RecordManager.getOutputDir.
        if (videoFile == null) {
            videoFile = RecordManager.getRecordManager().getOutputDir();
        }
        // release stops the timer and any earlier player and releases RecordManager before a new
        // VideoPlayer takes the preview surface.
        release();
        // An already decoded bitmap is reused; otherwise loadThumbnail decodes one on a worker
        // thread.
        if (thumbnailBitmap != null) {
            showThumbnail(false);
            thumbnailView.setBackgroundColor(Color.BLACK);
            thumbnailView.setImageBitmap(thumbnailBitmap);
        } else {
            loadThumbnail();
        }
        videoPlayer = new VideoPlayer();
        videoPlayer.setSurface(previewView.getSurfaceView());

        playLayout.setVisibility(View.VISIBLE);
        recordButton.setVisibility(View.GONE);

        // Ok processes the file and returns it to the caller.
        playLayout.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                processAndFinish();
            }
        });
        playOrStopButton.setImageResource(R.drawable.media__video_play);
        View.OnClickListener playOrStopListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles playback: while playing it stops and restores the thumbnail, and
                // otherwise it plays videoFile.
                if (videoPlayer.isPlaying()) {
                    pausePlayback();
                } else {
                    // The thumbnail stays over the surface for 400 ms after play is pressed and is
                    // then hidden so the video shows.
                    ThreadUtils.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            thumbnailView.setVisibility(View.GONE);
                        }
                    }, 400);
                    videoPlayer.play(videoFile.getPath(), new VideoPlayer.PlayerCallback() {
                        @Override
                        public void onPlayPrepared() {

                        }

                        @Override
                        public void onPlayError(Exception e) {
                            playOrStopButton.setImageResource(R.drawable.media__video_play);
                        }
                    });
                    // The stop icon is set as soon as play is requested; onPlayError puts the play
                    // icon back.
                    playOrStopButton.setImageResource(R.drawable.meida__video_stop);
                }
            }
        };
        playOrStopButton.setOnClickListener(playOrStopListener);
        playLayout.findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delete discards the recording, deletes the file (including one passed in through
                // startWithFile) and clears videoFile, so prepareCamera and the next surface
                // events return to camera mode.
                RecordManager.getRecordManager().discardRecording();
                if (videoFile != null) {
                    videoFile.delete();
                    videoFile = null;
                }
                clearThumbnail();
                resetViews();
                prepareCamera();
            }
        });
    }

    private void pausePlayback() {
        // Stops only while playing, and shows the thumbnail view over the surface again.
        if (videoPlayer != null && videoPlayer.isPlaying()) {
            videoPlayer.stop();
            showThumbnail(false);
            playOrStopButton.setImageResource(R.drawable.media__video_play);
        }
    }

    /**
     * 载入预览图，覆盖住SurfaceView，在播放时候隐藏
     */
    private void loadThumbnail() {
        // A new thread runs createThumbnail and decodeFile, and view changes are posted back
        // through ThreadUtils.
        new Thread(new Runnable() {
            // The first posted task writes this and the finally block's posted task reads it; if
            // the dialog was never created, nothing is dismissed.
            ProgressDialog progressDialog = null;

            @Override
            public void run() {
                try {
                    if (videoFile != null) {
                        ThreadUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                progressDialog = MessageUtils.showProgressDialog(VideoRecordActivity.this, "预览中...");
                            }
                        });
                        // A null file or an image that cannot be decoded leaves the thumbnail
                        // empty without an error.
                        File file = VideoProcessor.getInstance().createThumbnail(Uri.fromFile(videoFile));
                        // Any earlier bitmap is recycled before the new one is assigned.
                        clearThumbnail();
                        if (file != null) {
                            thumbnailBitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                            if (thumbnailBitmap != null) {
                                ThreadUtils.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        showThumbnail(true);
                                        thumbnailView.setImageBitmap(thumbnailBitmap);
                                    }
                                });
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // The dismiss sits in finally so the dialog is removed after success and after
                    // an exception alike.
                    ThreadUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * 显示预览图；为true时去掉背景，否则背景设为浅灰色
     *
     * @param showThumb 是否去掉背景
     */
    private void showThumbnail(boolean showThumb) {
        // The view is made visible in both cases; true removes the background so only the bitmap
        // shows, and false paints a solid background that hides the surface.
        thumbnailView.setVisibility(View.VISIBLE);
        if (showThumb) {
            thumbnailView.setBackground(null);
        } else {
            thumbnailView.setBackgroundColor(Color.parseColor("#eeeeee"));
        }
    }

    /**
     * Recycles the bitmap only if it is still live and nulls the field; the view change is posted
     * because loadThumbnail calls this from its worker thread.
     */
    private void clearThumbnail() {
        if (thumbnailBitmap != null && !thumbnailBitmap.isRecycled()) {
            thumbnailBitmap.recycle();
            thumbnailBitmap = null;
        }
        ThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                thumbnailView.setImageBitmap(null);
            }
        });
    }

    /**
     * 结束录制并对视频进行处理
     */
    private void processAndFinish() {
        // Playback is stopped before the file it reads is processed.
        if (videoPlayer != null && videoPlayer.isPlaying()) {
            videoPlayer.stop();
        }
        new Thread(new Runnable() {
            private ProgressDialog progressDialog;

            @Override
            public void run() {
                try {
                    ThreadUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            // The dialog is attached to CallalinConfig.getCurrentActivity and
                            // skipped if that returns null.
                            Activity activity = CallalinConfig.getCurrentActivity();
                            if (activity != null) {
                                progressDialog = MessageUtils.showProgressDialog(activity, "处理中...");
                            }
                        }
                    });
                    if (videoFile != null) {
                        // VideoProcessor is initialised with the context from CallalinConfig
                        // before any setter or compress call.
                        VideoProcessor.getInstance().init(CallalinConfig.getContext());

                        File outputFile = null;
                        long handleTime = 0;
                        // The "crop_" prefix marks output that an earlier run of this method
                        // produced; such a file is used unchanged and handleTime stays 0.
                        if (!videoFile.getName().startsWith("crop_")) {
                            VideoProcessor.getInstance().setCompress(compress);
                            VideoProcessor.getInstance().setFps(fps);
                            VideoProcessor.getInstance().setHeight(height);
                            VideoProcessor.getInstance().setWidth(width);
                            long start = System.currentTimeMillis();
                            // The previewed file is compressed into its own folder as
                            // "crop_" plus the current millis with the mp4 extension, which keeps
                            // repeated runs from overwriting each other.
                            outputFile = VideoProcessor.getInstance().compress(videoFile.getAbsolutePath(), "crop_" + System.currentTimeMillis(), VIDEO_EXTENSION);
                            // handleTime is the compress duration in ms, for example 1830 when
                            // compression took 1.83 s; it is stored as processTime.
                            handleTime = (System.currentTimeMillis() - start);
                        } else {
                            outputFile = videoFile;
                        }
                        // The output counts only if it is non-null, exists and has non-zero
                        // length; otherwise the caller gets RESULT_CANCELED.
                        if (outputFile != null && outputFile.exists() && outputFile.length() > 0) {
                            VideoRecordResult videoRecordResult = new VideoRecordResult();
                            videoRecordResult.setThumbnailFile(VideoProcessor.getInstance().createThumbnail(Uri.fromFile(outputFile)));
                            videoRecordResult.setVideoAbsPath(outputFile.getAbsolutePath());
                            VideoInfo videoInfo = VideoProcessor.getInstance().getVideoInfo(outputFile.getAbsolutePath());
                            // Without VideoInfo the result still carries the path and thumbnail
                            // but no size, duration, fps or process time.
                            if (videoInfo != null) {
                                videoRecordResult.setWidth(videoInfo.getWidth());
                                videoRecordResult.setHeight(videoInfo.getHeight());
                                videoRecordResult.setDuration(videoInfo.getDuration());
                                videoRecordResult.setFps(videoInfo.getFps());
                                videoRecordResult.setProcessTime((int) handleTime);
                            }
                            // finishWithResult is called from this worker thread.
                            finishWithResult(videoRecordResult);
                        } else {
                            finishWithResult(null);
                        }
                    } else {
                        finishWithResult(null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    finishWithResult(null);
                } finally {
                    // The dismiss is posted whatever the outcome, and isShowing skips a dialog
                    // that is already closed.
                    ThreadUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Every exit path ends here; discardRecording runs first, then a result gives RESULT_OK with
     * EXTRA_DATA and null gives RESULT_CANCELED.
     */
    private void finishWithResult(VideoRecordResult videoRecordResult) {
        RecordManager.getRecordManager().discardRecording();
        if (videoRecordResult != null) {
            Intent intent = new Intent();
            intent.putExtra(EXTRA_DATA, videoRecordResult);
            setResult(RESULT_OK, intent);
        } else {
            setResult(RESULT_CANCELED, null);
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the timer, player, bitmap and RecordManager when the activity is destroyed;
        // surfaceDestroyed calls release as well.
        release();
    }

    /**
     * Called from onDestroy, surfaceDestroyed, showPreviewPlayer and reset, so it may run several
     * times; the timer, player and bitmap steps check for null first.
     */
    private void release() {
        LogUtils.e("VideoRecordActivity", "release");
        stopTimer(true);
        if (videoPlayer != null) {
            videoPlayer.stop();
            videoPlayer.release();
        }
        clearThumbnail();
        RecordManager.getRecordManager().release();
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        if (videoFile != null) {
            outState.putString(EXTRA_FILE, videoFile.getAbsolutePath());
        }
    }

    @Override
    public String getStatName() {
        return "录像页面";
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        // surfaceCreated and surfaceChanged both call startPreview, so it can run twice for one
        // surface.
        LogUtils.e("VideoRecordActivity", "surfaceCreated");
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int width, int height) {
        LogUtils.e("VideoRecordActivity", "surfaceChanged");
        // The thumbnail is shown over the surface and given the new surface size before the
        // preview restarts, so it covers the same area.
        showThumbnail(false);
        thumbnailView.setSize(new CameraPreviewManager.SurfaceSize(width, height));
        thumbnailView.requestLayout();
        startPreview();
    }

    private void startPreview() {
        // videoFile is set in replay mode: from startWithFile, from a restored path, or after a
        // finished recording.
        if (videoFile != null) {
            showPreviewPlayer();
        } else {

            try {
                resetViews();
                // The preview view takes its sizes from the shared CameraPreviewManager before
                // binding, and prepare is called only when the manager reports it is not yet
                // prepared.
                previewView.setRealSurfaceSize(CameraPreviewManager.getSharedManager().getRealSurfaceSize());
                previewView.setViewSize(CameraPreviewManager.getSharedManager().getViewSize());
                previewView.requestLayout();
                CameraPreviewManager.getSharedManager().bindPreview(previewView.getSurfaceView(), this);
                if (!CameraPreviewManager.getSharedManager().isPrepared()) {
                    CameraPreviewManager.getSharedManager().prepare();
                }
                // The listener is set here and again in onPreviewSuccess; cameraReady lets a later
                // prepareCamera skip the permission check.
                setRecordTouchListener();
                cameraReady = true;
            } catch (Exception e) {
                onPreviewFailed();
            }
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        LogUtils.e("VideoRecordActivity", "surfaceDestroyed");
        // Losing the surface releases the recorder, player and timer; reset adds the callback
        // again for the next surface.
        release();
    }

    @Override
    public void onPreviewSuccess(int width, int height) {
        LogUtils.e("VideoRecordActivity", "onPreViewSuc");
        // The camera manager reports a working preview: the cover is hidden at once and the white
        // thumbnail 500 ms later.
        setRecordTouchListener();
        previewCover.setVisibility(View.INVISIBLE);
        ThreadUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                thumbnailView.setVisibility(View.GONE);
            }
        }, 500);
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        // RecordManager gets the same surface, and its callbacks drive the record cycle.
        RecordManager.getRecordManager().startPreview(null, previewView.getSurfaceView(), new RecordManager.RecordCallback() {
            @Override
            public void onStartRecord() {
                // If the finger lifted before the start was reported, recording is stopped at once
                // and the timer is never started.
                if (recordStopped) {
                    stopRecording();
                } else {
                    LogUtils.e("VideoRecordActivity", "onStartRecord");
                    progressView.setCurrentProgress(0);
                    // Elapsed time is counted from here, not from the touch.
                    startProgressTimer();
                    animateButtonOut();
                }
            }

            @Override
            public void onRecordFail(Exception e) {
                LogUtils.e("VideoRecordActivity", "onRecordFail");
                e.printStackTrace();
                MessageUtils.showToast("录制失败");
            }

            @Override
            public void onRecordComplete(File file) {
                // Integer division truncates: 1950 ms gives 1 and passes a minimum of 1, while 950
                // ms gives 0 and is rejected as too short.
                long intervalSecond = (currentRecordMs / 1000);
                LogUtils.e("VideoRecordActivity", "onComplete,intervalSecond:" + (currentRecordMs / 1000f) + "秒");
                if (file == null || intervalSecond < minRecordSecond) {
                    showTooShortMessage();
                    // After the discard, resetRecording readies RecordManager for another attempt
                    // on the same preview.
                    RecordManager.getRecordManager().resetRecording();
                } else {
                    showPreviewPlayer();
                }
                // Stops the timer without clearing the elapsed time; startProgressTimer clears it
                // on the next start.
                stopTimer(false);
            }
        });
    }

    @Override
    public void onPreviewError(Exception reason) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        previewCover.setVisibility(View.VISIBLE);
        onPreviewFailed();
    }

    private void onPreviewFailed() {
        cameraReady = false;
        MessageUtils.showToast("预览失败，请保证有拍照和录音权限");
        // The record button becomes a retry button: lifting the finger calls prepareCamera, which
        // with cameraReady false requests permissions again.
        recordButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    prepareCamera();
                }
                return true;
            }
        });
    }

    @Override
    public void showPreparing() {
        // Any earlier dialog is closed first so only one loading dialog is held.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        previewCover.setVisibility(View.VISIBLE);
        loadingDialog = MessageUtils.showProgressDialog(this, "准备中...");
    }

    /**
     * Releases everything, then registers this activity as the SurfaceHolder callback on the
     * preview's surface, so surfaceCreated and surfaceChanged call startPreview.
     */
    private void reset() {
        release();
        previewView.getSurfaceView().addCallback(this);
    }
}
