/*
 * Runs a camera screen that captures one side of an ID card and returns images of it. Preview
 * frames from the TextureView pass through a one-slot queue to the FrameProcessor thread. That
 * thread rotates each frame, runs the detector on a crop derived from the visible guide view, and
 * posts the outcome to the UI thread. Failed results drive the side icon, timed toasts and
 * blinking hints through handleQualityResult. A valid result puts the card bitmap (plus the
 * portrait for the front side) into the result Intent. doFinish stops and joins the worker, clears
 * the queue, releases the detector and cancels animations before finishing.
 */
package com.megvii.demo.activity;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.megvii.demo.R;
import com.megvii.demo.utils.IdCardPrefs;
import com.megvii.demo.view.IDCardGuide;
import com.megvii.demo.view.IDCardGuideH;
import com.megvii.idcardquality.IDCardQualityResult;
import com.megvii.idcardquality.bean.IDCardAttr;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingDeque;

import zh.CommonUtil;
import zh.CameraHelper;
import zh.ModelUtil;
import zh.RotaterUtil;
import zh.StatusBarUtil;

/**
 * 检测界面
 */
public class IDCardDetectActivity extends Activity implements Camera.PreviewCallback, TextureView.SurfaceTextureListener, View.OnClickListener {

    /**
     * Card side read from IdCardPrefs.getCardSide in initView: 1 selects the front side, and every
     * other value selects the back.
     */
    private int orientation = 0;

    /**
     * Set true only after the camera opens in onSurfaceTextureAvailable, and cleared when the
     * surface is destroyed; startPreview does nothing while it is false.
     */
    private boolean previewing = false;
    private CameraHelper cameraHelper;

    private IDCardGuide guideView;
    private IDCardGuideH guideViewH;

    /**
     * Portrait mode flag. In portrait, updateRects and FrameProcessor swap the camera width and
     * height, because each frame is rotated before detection.
     */
    private boolean isVertical;

    /**
     * Side expected by the detector and drawn by the guide view, fixed in initView from the
     * orientation field.
     */
    private IDCardAttr.IDCardSide cardSide;

    /**
     * Worker that runs detection, created when the surface first becomes available; doFinish
     * stops, joins and nulls it.
     */
    private FrameProcessor detectThread = null;
    private com.megvii.idcardquality.a_2 detector = null;

    /**
     * Gate for onPreviewFrame and the worker, switched on only once the camera is open and the
     * preview has started.
     */
    private boolean collecting = false;
    private boolean finished = false;

    /**
     * Values handed to the guide views' getNormalizedRect and getPixelRect; currentSide selects
     * which guide rectangle updateRects reads, and this class assigns it only here.
     */
    private int sideFront = 1;
    private int sideBack = 2;
    private int currentSide = sideFront;

    /**
     * Rotated frame and its dimensions after rotation, written by the worker thread just before
     * each detector call.
     */
    private byte[] frameData = null;
    private Bitmap idCardBitmap = null;
    private Bitmap portraitBitmap = null;
    private int previewWidth;
    private int previewHeight;
    /**
     * Crop area in rotated-frame pixels, built on the UI thread by updateRects and read by the
     * worker; it is null until the posted updateRects has run.
     */
    private Rect cropRect;

    private TextureView textureView;
    private RelativeLayout rootView, tipsLayout;
    private RelativeLayout titleBarLayout, titleBarLayoutH;
    private RelativeLayout gobackLayout, gobackLayoutH;
    private ImageView bottomLogoView, breathView, sideIcon, chinaLightIcon, peopleLightIcon, authTipIcon, cardImageView, tickIcon;
    private TextView tipText;
    /**
     * Guide rectangle in screen pixels, used only to position the overlay icons, tip text, toast
     * and tick.
     */
    private RectF guideRect;

    private RelativeLayout toastLayout;
    private TextView toastText, tipsText, tipsTextH;
    private ObjectAnimator peopleLightAnimator, chinaLightAnimator, blinkAnimator, breathAnimator;
    ObjectAnimator authTipAnimator;

    /**
     * Time of the last toast shown or hidden by handleQualityResult, which keeps successive
     * changes at least 500 ms apart.
     */
    private long laseToastTime = 0;

    /**
     * Moment collecting began; handleQualityResult shows nothing during the first 5000 ms after
     * it.
     */
    private long startTime;

    /**
     * Failure type of the previous handled result; it is reset to FAILED_UNKNOWN when the camera
     * opens, so the first real result counts as a change.
     */
    private IDCardQualityResult.IDCardResultType lastResultType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Read here as well as in initView, because the theme has to be chosen before
        // setContentView inflates the layout.
        isVertical = IdCardPrefs.isVertical(this);

        if (!isVertical) {
            setTheme(R.style.idcard_cn_FullScreenTheme);
            CommonUtil.setFullScreen(this);
        } else {
            int barColorId = getResources().getColor(R.color.idcard_cn_title_bar_bg_color);
            StatusBarUtil.setStatusBarColor(this, barColorId);
        }

        setContentView(R.layout.activity_detect);

        initView();
    }

    private void initView() {
        orientation = IdCardPrefs.getCardSide(this);
        isVertical = IdCardPrefs.isVertical(this);

        rootView = (RelativeLayout) findViewById(R.id.rl_idcard_cn_root_view);
        gobackLayout = (RelativeLayout) findViewById(R.id.rl_megvii_idcard_cn_goback);
        gobackLayoutH = (RelativeLayout) findViewById(R.id.rl_megvii_idcard_cn_goback_h);

        cardImageView = (ImageView) findViewById(R.id.iv_idcard_cn_image);
        textureView = (TextureView) findViewById(R.id.idcardscan_cn_layout_surface);
        bottomLogoView = (ImageView) findViewById(R.id.iv_idcard_cn_bottom_logo_h);
        tipsLayout = (RelativeLayout) findViewById(R.id.rl_megvii_idcard_cn_tips);
        titleBarLayout = (RelativeLayout) findViewById(R.id.in_idcard_cn_title_bar);
        titleBarLayoutH = (RelativeLayout) findViewById(R.id.rl_megvii_idcard_cn_title_bar_h);

        tipsText = (TextView) findViewById(R.id.tv_megvii_idcard_cn_tips);
        tipsTextH = (TextView) findViewById(R.id.tv_megvii_idcard_cn_tips_h);

        peopleLightIcon = (ImageView) findViewById(R.id.iv_people_light_icon);
        chinaLightIcon = (ImageView) findViewById(R.id.iv_china_light_icon);
        breathView = (ImageView) findViewById(R.id.ib_animal_breath_view);
        sideIcon = (ImageView) findViewById(R.id.ib_animal_one_view);

        this.toastText = (TextView) findViewById(R.id.toast_tv);
        this.authTipIcon = (ImageView) findViewById(R.id.iv_auth_toast_tip);
        this.toastLayout = (RelativeLayout) findViewById(R.id.layout_toast);
        tipText = (TextView) findViewById(R.id.tv_tip_text);
        tickIcon = (ImageView) findViewById(R.id.iv_icon_tick_all);

        guideView = (IDCardGuide) findViewById(R.id.idcardscan_cn_layout_guide);
        guideViewH = (IDCardGuideH) findViewById(R.id.idcardscan_cn_layout_guide_h);

        // Taps on either guide view or on the preview trigger autofocus in onClick, and the two
        // go-back layouts finish the screen.
        guideView.setOnClickListener(this);
        guideViewH.setOnClickListener(this);

        gobackLayout.setOnClickListener(this);
        gobackLayoutH.setOnClickListener(this);

        textureView.setOnClickListener(this);
        rootView.setOnClickListener(this);

        // Camera opening waits for this listener's onSurfaceTextureAvailable, so nothing
        // camera-related happens in onCreate.
        textureView.setSurfaceTextureListener(this);

        breathView.setBackgroundResource(R.mipmap.bg_sfz_light);

        sideIcon.setVisibility(View.VISIBLE);

        tipText.setText(getResources().getString(R.string.tip_rect_first_tip));

        // Front side shows the people icon and face tip; any other side shows the emblem icon and
        // tip. Only the tip view of the current layout gets the text.
        if (orientation == 1) {
            cardSide = IDCardAttr.IDCardSide.IDCARD_SIDE_FRONT;
            sideIcon.setBackgroundResource(R.mipmap.bg_people_icon);
            if (isVertical) {
                tipsText.setText(getResources().getString(R.string.idcard_cn_tips_face));
            } else {
                tipsTextH.setText(getResources().getString(R.string.idcard_cn_tips_face));
            }
        } else {
            cardSide = IDCardAttr.IDCardSide.IDCARD_SIDE_BACK;
            sideIcon.setBackgroundResource(R.mipmap.bg_china_icon);
            if (isVertical) {
                tipsText.setText(getResources().getString(R.string.idcard_cn_tips_emblem));
            } else {
                tipsTextH.setText(getResources().getString(R.string.idcard_cn_tips_emblem));
            }
        }

        // Exactly one guide view and one title bar of each pair stays visible, and only that guide
        // receives cardSide, so its drawing matches the side being detected.
        if (isVertical) {
            rootView.setBackgroundColor(Color.WHITE);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            guideView.setVisibility(View.VISIBLE);
            guideViewH.setVisibility(View.GONE);

            titleBarLayout.setVisibility(View.VISIBLE);
            titleBarLayoutH.setVisibility(View.GONE);

            tipsLayout.setVisibility(View.VISIBLE);
            guideView.setCardSide(cardSide);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            rootView.setBackgroundColor(Color.BLACK);
            bottomLogoView.setVisibility(View.VISIBLE);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            guideView.setVisibility(View.GONE);
            guideViewH.setVisibility(View.VISIBLE);

            titleBarLayout.setVisibility(View.GONE);
            titleBarLayoutH.setVisibility(View.VISIBLE);

            tipsLayout.setVisibility(View.GONE);
            guideViewH.setCardSide(cardSide);
        }

        // Runtime permission check applies only from API 23; earlier versions grant the camera
        // permission at install time.
        if (Build.VERSION.SDK_INT >= 23) {
            if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "没有摄像机权限", Toast.LENGTH_SHORT).show();
                doFinish();
            }
        }

        initDetector();
    }

    /**
     * 初始化分析算法
     */
    private void initDetector() {
        // 初始化相机
        cameraHelper = new CameraHelper(isVertical);
        // 初始化队列
        this.frameQueue = new LinkedBlockingDeque<>(1);

        detector = new com.megvii.idcardquality.a_2.a_3().kJ(false).kI(false).bCD();

        // A false return from loading the meg_idcard raw model counts as failure: the screen shows
        // a toast and closes.
        if (!detector.a(this, ModelUtil.readModel(this, R.raw.meg_idcard))) {
            Toast.makeText(this, "检测器初始化失败", Toast.LENGTH_SHORT).show();
            doFinish();
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // Runs for every preview frame; frames arriving before collecting is true are dropped
        // instead of queued.
        if (this.collecting) {
            this.frameQueue.offer(data);
        }
    }

    private void startPreview() {
        if (this.previewing) {
            cameraHelper.startPreview(textureView.getSurfaceTexture());
        }
    }

    /**
     * Capacity 1 is set in initDetector. While the worker has not taken the previous frame, offer
     * in onPreviewFrame returns false and drops the new one. So at most one frame waits, and the
     * camera callback never blocks.
     */
    private BlockingQueue<byte[]> frameQueue;

    /**
     * Converts the guide's normalized rectangle into a crop in rotated-frame pixels, then lays out
     * the overlay views around the guide's pixel rectangle. Example: a 1280x720 camera in portrait
     * gives vWidth 720; a left of 0.06 gives 43, which is odd, so it moves to 44.
     */
    private void updateRects() {
        // Frames are rotated for portrait before detection, so the crop is measured against
        // swapped dimensions, matching FrameProcessor.
        int vWidth = cameraHelper.cameraWidth;
        int vHeight = cameraHelper.cameraHeight;
        if (isVertical) {
            vWidth = cameraHelper.cameraHeight;
            vHeight = cameraHelper.cameraWidth;
        }

        RectF nr;
        if (isVertical) {
            nr = guideView.getNormalizedRect(currentSide);
        } else {
            nr = guideViewH.getNormalizedRect(currentSide);
        }

        this.cropRect = new Rect();

        this.cropRect.left = (int) (nr.left * vWidth);
        this.cropRect.top = (int) (nr.top * vHeight);
        this.cropRect.right = (int) (nr.right * vWidth);
        this.cropRect.bottom = (int) (nr.bottom * vHeight);

        // Every odd edge moves one pixel inward (left and top up, right and bottom down), so the
        // crop only shrinks and never grows past the guide.
        if (!isEven(cropRect.left)) {
            cropRect.left = cropRect.left + 1;
        }

        if (!isEven(cropRect.top)) {
            cropRect.top = cropRect.top + 1;
        }

        if (!isEven(cropRect.right)) {
            cropRect.right = cropRect.right - 1;
        }

        if (!isEven(cropRect.bottom)) {
            cropRect.bottom = cropRect.bottom - 1;
        }

        if (isVertical) {
            guideRect = guideView.getPixelRect(currentSide);
        } else {
            guideRect = guideViewH.getPixelRect(currentSide);
        }

        int rectWidth = (int) (guideRect.right - guideRect.left);
        int rectHeight = (int) (guideRect.bottom - guideRect.top);

        // All four icons share one LayoutParams, enlarged by the offset and raised by half of it
        // so they frame the guide. Example: a 600x380 guide at top 200 with offset 40 gives a
        // 640x420 box at topMargin 180.
        RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(sideIcon.getLayoutParams());
        int checkTrueRectOffset = (int) getResources().getDimension(R.dimen.idcard_checktrue_rect_big_offset);
        rl.width = rectWidth + checkTrueRectOffset;
        rl.height = rectHeight + checkTrueRectOffset;
        rl.topMargin = (int) guideRect.top - checkTrueRectOffset / 2;
        rl.addRule(RelativeLayout.CENTER_HORIZONTAL);

        breathView.setLayoutParams(rl);
        sideIcon.setLayoutParams(rl);
        chinaLightIcon.setLayoutParams(rl);
        peopleLightIcon.setLayoutParams(rl);

        RelativeLayout.LayoutParams tv = new RelativeLayout.LayoutParams(tipText.getLayoutParams());
        tv.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
        tv.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        // Tip text sits below the guide's bottom edge by twice the offset, centered horizontally.
        tv.topMargin = (int) guideRect.bottom + checkTrueRectOffset * 2;
        tv.addRule(RelativeLayout.CENTER_HORIZONTAL);

        tipText.setLayoutParams(tv);

        RelativeLayout.LayoutParams rlToast = new RelativeLayout.LayoutParams(toastLayout.getLayoutParams());
        rlToast.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
        rlToast.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        // Toast is placed at the icon box's vertical middle (180 + 420/2 = 390 in the example
        // above), lifted by the padding dimension.
        rlToast.topMargin = rl.topMargin + rl.height / 2;
        rlToast.topMargin -= (int) getResources().getDimension(R.dimen.checktrue_toast_text_padding_height);
        rlToast.addRule(RelativeLayout.CENTER_HORIZONTAL);
        toastLayout.setLayoutParams(rlToast);

        RelativeLayout.LayoutParams rlTick = new RelativeLayout.LayoutParams(tickIcon.getLayoutParams());
        rlTick.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
        rlTick.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        // Tick icon uses the same middle, lifted by the tick background height instead.
        rlTick.topMargin = rl.topMargin + rl.height / 2;
        rlTick.topMargin -= (int) getResources().getDimension(R.dimen.checktrue_bg_tick_bg_height);
        rlTick.addRule(RelativeLayout.CENTER_HORIZONTAL);
        tickIcon.setLayoutParams(rlTick);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        // Order matters here: views are sized first, previewing is set before startPreview (which
        // checks it), and collecting is enabled last, after the result state and start time are
        // reset.
        if (cameraHelper.openCamera(this) != null) {
            this.adjustLayoutParams();
            this.previewing = true;
            this.startPreview();
            cameraHelper.setPreviewCallback(this);
            this.lastResultType = IDCardQualityResult.IDCardResultType.IDCARD_QUALITY_FAILED_UNKNOWN;
            startTime = System.currentTimeMillis();
            this.collecting = true;

            // Posted rather than called directly, so the guide rectangles are read on a later
            // UI-thread pass, not inside this callback right after adjustLayoutParams changed
            // their size.
            textureView.post(new Runnable() {
                public void run() {
                    updateRects();
                }
            });

            // Reuses an existing worker; start is called only when the thread is not already
            // running.
            if (detectThread == null) {
                detectThread = new FrameProcessor();
            }

            if (detectThread != null && !detectThread.isAlive()) {
                detectThread.start();
            }

            startBlinkAnimation(breathView);
            // Keeps the breath view's animator, because the next startBlinkAnimation call, for
            // tipText, overwrites blinkAnimator.
            breathAnimator = blinkAnimator;
            startBlinkAnimation(tipText);
        } else {
            Toast.makeText(this, "打开摄像头失败", Toast.LENGTH_SHORT).show();
            doFinish();
        }
    }

    /**
     * Applies one set of camera-derived LayoutParams to the guide and the TextureView so the guide
     * overlays the preview exactly. In landscape, the added centering rule is on that same object,
     * so the preview is centered too.
     */
    private void adjustLayoutParams() {
        // 计算最佳预览参数
        RelativeLayout.LayoutParams rl = cameraHelper.getLayoutParam(this);

        // 设置预览View大小
        if (isVertical) {
            guideView.setLayoutParams(rl);
        } else {
            rl.addRule(RelativeLayout.CENTER_HORIZONTAL);
            guideViewH.setLayoutParams(rl);
        }

        textureView.setLayoutParams(rl);

        // Landscape title bar copies the preview width but wraps its height.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(rl);
        if (!isVertical) {
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            titleBarLayoutH.setLayoutParams(layoutParams);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen ends the whole capture through doFinish instead of pausing it.
        if (!finished) {
            doFinish();
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        cameraHelper.closeCamera();
        // Cleared so startPreview will not touch the closed camera.
        previewing = false;
        // Returning true lets the TextureView release the SurfaceTexture on return. The camera is
        // closed above, so nothing still uses it.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

    }

    /**
     * Detection loop. It ends when its stopped flag is set (by doFinish or by its own valid
     * result) or when doFinish interrupts the blocking take. After a valid result it stops itself,
     * so it posts at most one success.
     */
    private class FrameProcessor extends Thread {
        boolean stopped = false;

        public void setStopped(boolean stop) {
            this.stopped = stop;
        }

        @Override
        public void run() {
            try {
                while (true) {
                    // Blocks until the preview callback queues a frame; an interrupt from doFinish
                    // makes take throw, and the catch below ends the thread.
                    final byte[] data = frameQueue.take();
                    if (data != null && !this.stopped) {
                        if (collecting) {
                            previewWidth = cameraHelper.cameraWidth;
                            previewHeight = cameraHelper.cameraHeight;
                            // Rotation gets the camera's original dimensions; previewWidth and
                            // previewHeight are then swapped for portrait to describe the rotated
                            // frame.
                            frameData = RotaterUtil.rotate(data, previewWidth, previewHeight, cameraHelper.getCameraAngle(IDCardDetectActivity.this));

                            if (isVertical) {
                                previewWidth = cameraHelper.cameraHeight;
                                previewHeight = cameraHelper.cameraWidth;
                            }

                            // 检测身份证
                            qualityResult = detector.a(frameData, previewWidth, previewHeight, cardSide, cropRect);
                            // qualityResult is a field because the UI runnable and onDetectSuccess
                            // read it after this thread has moved on.
                            final boolean isSuccess = qualityResult.isValid();
                            // On success the next loop pass exits instead of detecting again, so
                            // onDetectSuccess is posted once.
                            detectThread.setStopped(isSuccess);

                            // View changes are posted to the main thread, since views may only be
                            // touched from the thread that created them.
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    if (isSuccess) {
                                        onDetectSuccess();
                                    } else {
                                        IDCardQualityResult.IDCardResultType resultType = qualityResult.iaV;

                                        // Side icon stays visible for failure types outside this
                                        // list, such as NOTIDCARD or NEEDFRONT. It is hidden for
                                        // NONE, NOTINBOUND, NOTCLEAR, HAVEHIGHLIGHT, HAVESHADOW
                                        // and CONVERT.
                                        if (resultType != IDCardQualityResult.IDCardResultType.IDCARD_QUALITY_FAILED_NONE &&
                                                (resultType != IDCardQualityResult.IDCardResultType.IDCARD_QUALITY_FAILED_NOTINBOUND &&
                                                        resultType != IDCardQualityResult.IDCardResultType.IDCARD_QUALITY_FAILED_NOTCLEAR &&
                                                        resultType != IDCardQualityResult.IDCardResultType.IDCARD_QUALITY_FAILED_HAVEHIGHLIGHT &&
                                                        resultType != IDCardQualityResult.IDCardResultType.IDCARD_QUALITY_FAILED_HAVESHADOW &&
                                                        resultType != IDCardQualityResult.IDCardResultType.IDCARD_QUALITY_FAILED_CONVERT)) {
                                            showOneIcon();
                                        } else {
                                            hideOneIcon();
                                        }

                                        // Runs for every failed result, whichever way the icon
                                        // went.
                                        handleQualityResult(resultType);
                                    }
                                }
                            });
                        }
                    } else {
                        return;
                    }
                }
            } catch (Throwable e) {
                // Also where the interrupt from doFinish ends the loop.
                e.printStackTrace();
            }
        }
    }

    /**
     * Replaces the guide line and breathing light with a tick, then returns RESULT_OK with the
     * card image and the side (0 for front, 1 for back). The portrait extra is added only for the
     * front side.
     */
    private void onDetectSuccess() {
        hideToast();

        disableDrawLine();

        breathView.setVisibility(View.GONE);
        tickIcon.setVisibility(View.VISIBLE);

        Intent intent = new Intent();
        idCardBitmap = qualityResult.bCF();
        // Bitmaps pass through CommonUtil.encodeBitmap before going into the Intent, under the
        // keys idcardimg_bitmap and portraitimg_bitmap.
        intent.putExtra("idcardimg_bitmap", CommonUtil.encodeBitmap(idCardBitmap));
        if (qualityResult.iaU.side == IDCardAttr.IDCardSide.IDCARD_SIDE_FRONT) {
            portraitBitmap = qualityResult.bCG();
            intent.putExtra("portraitimg_bitmap", CommonUtil.encodeBitmap(portraitBitmap));
        }
        intent.putExtra("side", qualityResult.iaU.side == IDCardAttr.IDCardSide.IDCARD_SIDE_FRONT ? 0 : 1);
        setResult(RESULT_OK, intent);
        doFinish();
    }

    private void showOneIcon() {
        sideIcon.setVisibility(View.VISIBLE);
    }

    private void hideOneIcon() {
        sideIcon.setVisibility(View.GONE);
    }

    private IDCardQualityResult qualityResult;

    /**
     * Any error from autofocus is caught here, so a focus failure cannot break the hint flow in
     * handleQualityResult.
     */
    public void triggerFocus() {
        try {
            if (cameraHelper != null) {
                cameraHelper.autoFocus();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Pulses the auth tip's alpha 0.3 to 0.8 and back in 500 ms steps for 300 reversing repeats.
     * handleQualityResult calls it only once per long run, guarded by noticeFlag.
     */
    public void startAuthTipAnimation() {
        this.authTipIcon.setVisibility(View.VISIBLE);
        authTipAnimator = ObjectAnimator.ofFloat(this.authTipIcon, "alpha", new float[]{0.3F, 0.8F, 0.3F});
        authTipAnimator.setDuration(500L);
        authTipAnimator.setRepeatCount(300);
        authTipAnimator.setInterpolator(new LinearInterpolator());
        authTipAnimator.setRepeatMode(ObjectAnimator.REVERSE);
        authTipAnimator.start();
    }

    /**
     * Does nothing while a toast is visible, so a new message waits until the current one is
     * hidden. With longTime true the toast hides itself after 1000 ms; with false it stays until
     * hideToast runs.
     */
    private void showToast(String content, boolean longTime) {
        if (!this.isToastShowing()) {
            toastLayout.setVisibility(View.VISIBLE);
            this.toastText.setText(content);
            if (longTime) {
                Timer timer = new Timer();
                TimerTask task = new TimerTask() {
                    public void run() {
                        // TimerTask runs on the Timer's own thread, so hiding is posted back to
                        // the UI thread.
                        runOnUiThread(new Runnable() {
                            public void run() {
                                hideToast();
                            }
                        });
                    }
                };
                timer.schedule(task, 1000L);
            }
        }
    }

    /**
     * Stopping the auth tip here means the blinking tip never outlives the toast.
     */
    private void hideToast() {
        this.toastLayout.setVisibility(View.GONE);
        this.stopAuthTipAnimation();
    }

    /**
     * Visibility of the toast layout is the only record of whether a toast is showing.
     */
    private boolean isToastShowing() {
        return this.toastLayout.getVisibility() == View.VISIBLE;
    }

    /**
     * Nulling the animator lets a later call skip straight to hiding the icon.
     */
    public void stopAuthTipAnimation() {
        if (authTipAnimator != null) {
            authTipAnimator.cancel();
            authTipAnimator.end();
            authTipAnimator.removeAllListeners();
            authTipAnimator.removeAllUpdateListeners();
            authTipAnimator = null;
        }
        this.authTipIcon.setVisibility(View.GONE);
    }

    /**
     * Unlike stopAllAnimations, this does not remove listeners; it only ends the animator and
     * hides the icon.
     */
    private void stopPeopleLightAnimation() {
        if (peopleLightAnimator != null) {
            peopleLightAnimator.cancel();
            peopleLightAnimator.end();
            peopleLightAnimator = null;
        }
        peopleLightIcon.setVisibility(View.GONE);
    }

    private void stopChinaLightAnimation() {
        if (chinaLightAnimator != null) {
            chinaLightAnimator.cancel();
            chinaLightAnimator.end();
            chinaLightAnimator = null;
        }
        chinaLightIcon.setVisibility(View.GONE);
    }

    /**
     * Pulses between 0.2 and 0.8 alpha for 100 reversing repeats of 500 ms;
     * startPeopleLightAnimation below works the same way.
     */
    private void startChinaLightAnimation() {
        chinaLightIcon.setVisibility(View.VISIBLE);
        chinaLightAnimator = ObjectAnimator.ofFloat(chinaLightIcon, "alpha", 0.2f, 0.8f, 0.2f);
        chinaLightAnimator.setDuration(500);
        chinaLightAnimator.setRepeatCount(100);
        chinaLightAnimator.setInterpolator(new LinearInterpolator());
        chinaLightAnimator.setRepeatMode(ObjectAnimator.REVERSE);
        chinaLightAnimator.start();
    }

    private void startPeopleLightAnimation() {
        peopleLightIcon.setVisibility(View.VISIBLE);
        peopleLightAnimator = ObjectAnimator.ofFloat(peopleLightIcon, "alpha", 0.2f, 0.8f, 0.2f);
        peopleLightAnimator.setDuration(500);
        peopleLightAnimator.setRepeatCount(100);
        peopleLightAnimator.setInterpolator(new LinearInterpolator());
        peopleLightAnimator.setRepeatMode(ObjectAnimator.REVERSE);
        peopleLightAnimator.start();
    }

    /**
     * breathAnimator is only cancelled, while blinkAnimator (the tipText blink) is fully cleared.
     * The two stop calls at the end find null animators and just hide their icons.
     */
    private void stopAllAnimations() {
        if (chinaLightAnimator != null) {
            chinaLightAnimator.cancel();
            chinaLightAnimator.end();
            chinaLightAnimator.removeAllListeners();
            chinaLightAnimator.removeAllUpdateListeners();
            chinaLightAnimator = null;
        }

        if (peopleLightAnimator != null) {
            peopleLightAnimator.cancel();
            peopleLightAnimator.end();
            peopleLightAnimator.removeAllListeners();
            peopleLightAnimator.removeAllUpdateListeners();
            peopleLightAnimator = null;
        }

        if (breathAnimator != null) {
            breathAnimator.cancel();
            breathAnimator = null;
        }

        if (blinkAnimator != null) {
            blinkAnimator.cancel();
            blinkAnimator.end();
            blinkAnimator.removeAllListeners();
            blinkAnimator.removeAllUpdateListeners();
            blinkAnimator = null;
        }

        stopChinaLightAnimation();
        stopPeopleLightAnimation();
    }

    /**
     * Only the guide view visible for the current orientation is changed.
     */
    private void disableDrawLine() {
        if (isVertical) {
            guideView.setDrawLine(false);
        } else {
            guideViewH.setDrawLine(false);
        }
    }

    /**
     * tipText fades only to 0.3 alpha so it stays readable, while other views fade fully out.
     * Every call replaces blinkAnimator, and each blink repeats without end.
     */
    private void startBlinkAnimation(View view) {
        view.setVisibility(View.VISIBLE);

        if (view == tipText) {
            blinkAnimator = ObjectAnimator.ofFloat(view, "alpha", 1.0f, 0.3f, 1.0f);
        } else {
            blinkAnimator = ObjectAnimator.ofFloat(view, "alpha", 1.0f, 0.0f, 1.0f);

        }

        blinkAnimator.setDuration(1500);
        blinkAnimator.setRepeatCount(ValueAnimator.INFINITE);
        blinkAnimator.setRepeatMode(ObjectAnimator.REVERSE);
        blinkAnimator.start();
    }

    /**
     * Decides hints from the stream of failure types. It stays silent during the first 5 s and
     * within 500 ms of the last toast change. A type that persists extends a run; a new type
     * restarts it. A run longer than 2 s starts the auth tip and side light once, and triggers
     * focus.
     */
    private void handleQualityResult(IDCardQualityResult.IDCardResultType resultType) {
        try {
            if (System.currentTimeMillis() - startTime <= 5000L || System.currentTimeMillis() - laseToastTime < 500L) {
                return;
            }

            // Same type as before: firstTime is set only the first time this branch ever runs, and
            // lastTime becomes the current time.
            if (resultType == this.lastResultType) {
                resultFlag = true;

                if (firstFlag) {
                    firstTime = System.currentTimeMillis();
                    lastTime = firstTime;
                    firstFlag = false;
                }

                lastTime = lastTime + (System.currentTimeMillis() - lastTime);
            } else {
                // New type: the run restarts at now. If a toast is showing, it is hidden and this
                // call returns, so the new message appears on a call at least 500 ms later.
                resultFlag = false;

                firstTime = System.currentTimeMillis();
                lastTime = firstTime;

                if (this.isToastShowing()) {
                    this.lastResultType = resultType;
                    this.hideToast();
                    laseToastTime = System.currentTimeMillis();
                    return;
                }
            }

            // Example: NEEDBACK at t=6000 ms repeating until t=8100 gives 2100 > 2000, so the
            // emblem light blinks and focus is triggered. A shorter run re-arms noticeFlag and
            // stops those animations.
            if (lastTime - firstTime > 2000) {
                if (noticeFlag) {
                    noticeFlag = false;
                    this.startAuthTipAnimation();
                    if (resultType == IDCardQualityResult.IDCardResultType.IDCARD_QUALITY_FAILED_NEEDFRONT) {
                        this.startPeopleLightAnimation();
                    } else if (resultType == IDCardQualityResult.IDCardResultType.IDCARD_QUALITY_FAILED_NEEDBACK) {
                        this.startChinaLightAnimation();
                    }
                    this.triggerFocus();
                }
            } else {
                noticeFlag = true;
                this.stopAuthTipAnimation();
                this.stopPeopleLightAnimation();
                this.stopChinaLightAnimation();
            }

            this.lastResultType = resultType;

            // Types with no mapping here, such as NONE or UNKNOWN, leave tip empty, and no toast
            // is shown.
            String tip = "";
            if (resultType == IDCardQualityResult.IDCardResultType.IDCARD_QUALITY_FAILED_NOTIDCARD) {
                tip = getResources().getString(R.string.remind_idcard_quality_failed_1);
            } else if (resultType == IDCardQualityResult.IDCardResultType.IDCARD_QUALITY_FAILED_NOTINBOUND) {
                tip = getResources().getString(R.string.remind_idcard_quality_failed_2);
            } else if (resultType == IDCardQualityResult.IDCardResultType.IDCARD_QUALITY_FAILED_NOTCLEAR) {
                tip = getResources().getString(R.string.remind_idcard_quality_failed_3);
            } else if (resultType == IDCardQualityResult.IDCardResultType.IDCARD_QUALITY_FAILED_HAVEHIGHLIGHT) {
                tip = getResources().getString(R.string.remind_idcard_quality_failed_4);
            } else if (resultType == IDCardQualityResult.IDCardResultType.IDCARD_QUALITY_FAILED_HAVESHADOW) {
                tip = getResources().getString(R.string.remind_idcard_quality_failed_5);
            } else if (resultType == IDCardQualityResult.IDCardResultType.IDCARD_QUALITY_FAILED_NEEDFRONT) {
                tip = getResources().getString(R.string.remind_idcard_quality_failed_6);
            } else if (resultType == IDCardQualityResult.IDCardResultType.IDCARD_QUALITY_FAILED_NEEDBACK) {
                tip = getResources().getString(R.string.remind_idcard_quality_failed_7);
            } else if (resultType == IDCardQualityResult.IDCardResultType.IDCARD_QUALITY_FAILED_NEEDBACK) {
                tip = getResources().getString(R.string.remind_idcard_quality_failed_7);
            } else if (resultType == IDCardQualityResult.IDCardResultType.IDCARD_QUALITY_FAILED_CONVERT) {
                tip = getResources().getString(R.string.remind_idcard_quality_failed_8);
            }

            String remindText = tip;
            if (!"".equals(tip)) {

                // A repeated type gets a toast that stays up; a changed type gets one that hides
                // after 1 s. laseToastTime is updated even when showToast skips because a toast is
                // already visible.
                if (resultFlag) {
                    showToast(remindText, false);
                } else {
                    showToast(remindText, true);
                }
                laseToastTime = System.currentTimeMillis();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Run tracking for handleQualityResult: firstTime and lastTime bound how long one failure type
     * has repeated. noticeFlag allows the long-run hint once per run, and resultFlag tells whether
     * the latest result repeated the previous type.
     */
    private boolean firstFlag = true;
    private long firstTime = 0;
    private long lastTime = 0;

    private boolean noticeFlag = true;
    private boolean resultFlag = true;

    /**
     * Negative odd values give remainder -1, not 0, so they are still reported as odd.
     */
    public boolean isEven(int i) {
        if (i % 2 == 0) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onClick(View view) {
        // The two checks are independent: back buttons finish the screen, and taps on a guide view
        // or the preview request autofocus.
        if (view.getId() == R.id.rl_megvii_idcard_cn_goback || view.getId() == R.id.rl_megvii_idcard_cn_goback_h) {
            doFinish();
        }

        if (view.getId() == R.id.idcardscan_cn_layout_guide || view.getId() == R.id.idcardscan_cn_layout_guide_h || view.getId() == R.id.idcardscan_cn_layout_surface) {
            if (cameraHelper != null) {
                cameraHelper.autoFocus();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back key goes through doFinish so the worker and detector are released; returning true
        // consumes the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            doFinish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Shared exit for back, errors, pause and success.
     */
    private void doFinish() {
        try {
            if (this.detectThread != null) {
                // Sets the stop flag, then interrupts to wake a blocking take. join waits for the
                // worker to exit, so the detector is released below only after any detection in
                // progress has finished.
                this.detectThread.setStopped(true);
                this.detectThread.interrupt();
                this.detectThread.join();
                this.detectThread = null;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        if (this.frameQueue != null) {
            // Drops a frame still waiting in the queue.
            this.frameQueue.clear();
        }

        if (detector != null) {
            detector.release();
        }
        this.stopAllAnimations();

        this.finish();
    }


    /**
     * No cleanup is needed here, because doFinish already released the worker, detector and
     * animations.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
