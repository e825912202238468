/*
 * Runs a camera barcode scanner. afterViews sets up the window and helpers, onResume creates a
 * fresh CameraManager and either opens the camera at once or waits for surfaceCreated, and onPause
 * takes the decode handler and camera down again. Camera frames are decoded through
 * CaptureActivityHandler, which calls handleDecode. An image picked from the gallery is decoded on
 * an AsyncTask and goes into the same handleDecode. A result that ResultActionManager handles
 * closes the screen; otherwise the text is shown in ShowTextActivity. The hasSurface flag is
 * shared between the surface callbacks and the lifecycle methods, so the camera opens once a
 * surface exists.
 */
package cn.callalin.android.message.barcode;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import cn.callalin.android.core.annotation.AfterViews;
import cn.callalin.android.core.annotation.Click;
import cn.callalin.android.core.annotation.ContentView;
import cn.callalin.android.core.annotation.ViewById;
import cn.callalin.android.core.config.CallalinActivity;
import cn.callalin.android.core.utils.DisplayUtils;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.utils.PermissionUtils;
import cn.callalin.android.core.utils.ThreadUtils;
import cn.callalin.android.framework.core.R;
import cn.callalin.android.message.barcode.result.ResultActionManager;
import cn.callalin.android.message.barcode.camera.CameraManager;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import java.io.IOException;
import java.util.Collection;

/**
 * Opens the camera and scans barcodes; decoding runs on a background thread. A picture
 * from the gallery can be decoded as well.
 */
@ContentView(resName = "message__capture_activity")
public final class CaptureActivity extends CallalinActivity implements
        ActivityCompat.OnRequestPermissionsResultCallback, SurfaceHolder.Callback {

    private static final String TAG = "CaptureActivity";

    /**
     * Recreated in every onResume and closed in onPause, so it is only valid between the two.
     */
    private CameraManager cameraManager;
    /**
     * Null while the camera is closed. It is built in initCamera after the driver opens, and
     * creating it starts preview and decoding.
     */
    private CaptureActivityHandler captureHandler;

    /**
     * True between surfaceCreated and surfaceDestroyed. It decides whether onResume can open the
     * camera directly or must wait for the callback.
     */
    private boolean hasSurface;
    private InactivityTimer inactivityTimer;
    private BeepManager beepManager;

    /**
     * Mirrors the torch state set on the camera. It is reset to off in onPause because the camera
     * is closed there.
     */
    private boolean torchOn;

    /**
     * Both are reset to null in onResume and passed unchanged to the handler's decode thread.
     */
    private Collection<BarcodeFormat> decodeFormats;
    private String characterSet;

    /**
     * Non-null after a decode until resetStatusView clears it. onKeyDown uses it so that Back
     * restarts scanning instead of leaving.
     */
    private Result lastResult;

    @ViewById
    private ViewfinderView viewfinderView;
    @ViewById
    private View torchView;

    @AfterViews
    public void afterViews() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // On API 21 and up the status bar is coloured directly. On 19 and 20 setStatusBarColor
        // does not exist, so a coloured view of status bar height is added to the content root
        // instead.
        if (Build.VERSION.SDK_INT >= 21) {
            // 尝试对状态栏进行处理
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(getResources().getColor(R.color.message__barcode_status_bar_colors));
        }
        if (Build.VERSION.SDK_INT >= 19 && Build.VERSION.SDK_INT < 21) {
            int statusBarColor = getResources().getColor(R.color.message__barcode_status_bar_colors);
            ViewGroup content = (ViewGroup) findViewById(android.R.id.content);
            View view = new View(this);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.getStatusBarHeight());
            view.setBackgroundColor(statusBarColor);
            content.addView(view, params);
        }

        // Camera objects are not created here; onResume creates them each time the activity comes
        // to the foreground.
        hasSurface = false;
        inactivityTimer = new InactivityTimer(this);
        beepManager = new BeepManager(this);
        torchOn = false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Request code 1 is the one initCamera uses for the camera permission. Only a single
        // denied permission shows the toast. A grant does nothing here, and a later initCamera
        // call, such as the one from onResume, opens the camera.
        if (requestCode == 1
                && permissions.length == 1
                && grantResults.length == 1
                && (grantResults[0] != PackageManager.PERMISSION_GRANTED)) {
            ThreadUtils.toast("照相机的权限被您禁掉了，还想扫一扫真的办不到啊。");
        }
    }

    @Override
    protected void onResume() {
        Logger.i(TAG, "onResume");
        super.onResume();

        cameraManager = new CameraManager(getApplication());

        viewfinderView.setCameraManager(cameraManager);

        // Clearing the old handler makes initCamera build a new one bound to the new
        // CameraManager.
        captureHandler = null;
        lastResult = null;

        resetStatusView();

        beepManager.updatePrefs();

        inactivityTimer.onResume();

        decodeFormats = null;
        characterSet = null;

        SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        if (hasSurface) {
            // The surface still exists, so surfaceCreated() won't be called; init the camera here.
            Logger.i(TAG, "Have surface");
            initCamera(surfaceHolder);
        } else {
            Logger.i(TAG, "No surface");
            // Install the callback and wait for surfaceCreated() to init the camera.
            surfaceHolder.addCallback(this);
        }
    }

    /**
     * Handles a decode result: gives feedback and shows the result, or a hint when nothing was found.
     *
     * @param rawResult The contents of the barcode, may be null.
     * @param barcode   A bitmap of the camera data which was decoded, null when not from a live scan.
     */
    public void handleDecode(Result rawResult, Bitmap barcode) {
        inactivityTimer.onActivity();

        lastResult = rawResult;

        // A gallery decode passes a null bitmap, so only live scans beep and vibrate.
        boolean fromLiveScan = barcode != null;

        if (fromLiveScan) {
            beepManager.playBeepSoundAndVibrate();
        }

        // A null result and a result without text both show the same not-found toast, and the
        // scanner stays open.
        if (rawResult == null || rawResult.getText() == null) {
            Toast.makeText(CaptureActivity.this, R.string.message__not_found_code, Toast.LENGTH_SHORT).show();
        } else {
            // True from handleResult means the result was consumed, so the scanner closes.
            // Otherwise the raw text opens ShowTextActivity on top of the scanner.
            if (!ResultActionManager.getInstance().handleResult(rawResult)) {
                ShowTextActivity.start(CaptureActivity.this, rawResult.getText());
            } else {
                finish();
            }
        }
    }

    private void initCamera(SurfaceHolder surfaceHolder) {

        // Without camera permission, the request is started with code 1 and the method returns
        // before touching the camera.
        if (!PermissionUtils.hasPermission(Manifest.permission.CAMERA)) {
            ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.CAMERA }, 1);
            return;
        }

        if (surfaceHolder == null) {
            throw new IllegalStateException("No SurfaceHolder provided");
        }
        // Guards against a surface callback arriving after onResume has already opened the camera.
        if (cameraManager.isOpen()) {
            Logger.w(TAG, "initCamera() while already open -- late SurfaceView callback?");
            return;
        }
        // IO and runtime failures both end in the same error dialog. captureHandler stays null if
        // opening the driver or building the handler throws.
        try {
            cameraManager.openDriver(surfaceHolder);
            // Creating the handler starts the preview, which can also throw a
            // RuntimeException.
            if (captureHandler == null) {
                captureHandler = new CaptureActivityHandler(this, decodeFormats, characterSet, cameraManager);
            }
        } catch (IOException ioe) {
            Logger.w(TAG, ioe);
            showCameraErrorDialog();
        } catch (RuntimeException e) {
            Logger.w(TAG, "Unexpected error initializing camera", e);
            showCameraErrorDialog();
        }
    }

    private void showCameraErrorDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.message__camera_warn));
        builder.setMessage(getString(R.string.message__camera_error));
        builder.setPositiveButton(R.string.message__camera_ok, new FinishListener(this));
        builder.setOnCancelListener(new FinishListener(this));
        builder.show();
    }

    @Override
    protected void onPause() {
        // The handler is quit first, which stops preview and the decode thread while the camera is
        // still open. The camera is closed after that.
        if (captureHandler != null) {
            captureHandler.quitSynchronously();
            captureHandler = null;
        }
        inactivityTimer.onPause();
        beepManager.close();
        if (cameraManager != null) {
            cameraManager.close();
        }
        // Without a surface, the callback installed in onResume is still registered. It is removed
        // so that a later surfaceCreated cannot open a camera after the pause.
        if (!hasSurface) {
            SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
            SurfaceHolder surfaceHolder = surfaceView.getHolder();
            surfaceHolder.removeCallback(this);
        }
        torchOn = false;
        // The torch icon goes back to off to match torchOn.
        torchView.setBackgroundResource(R.drawable.message__qrcode_turn_down);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        inactivityTimer.shutdown();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_FOCUS:
            case KeyEvent.KEYCODE_CAMERA:
                // Consume the camera and focus keys
                return true;
            case KeyEvent.KEYCODE_BACK:
                // Back while a result is held restarts scanning at once instead of leaving the
                // screen.
                if (lastResult != null) {
                    restartPreviewAfterDelay(0L);
                    return true;
                }
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // A null holder is only logged; once permission is granted, initCamera rejects it with
        // IllegalStateException.
        if (holder == null) {
            Logger.e(TAG, "*** WARNING *** surfaceCreated() gave us a null surface!");
        }
        // The flag stops a repeated surfaceCreated from initializing the camera a second time.
        if (!hasSurface) {
            Logger.e(TAG, "Create surface");
            hasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The camera itself is closed in onPause, not here.
        hasSurface = false;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    public Handler getHandler() {
        return captureHandler;
    }

    public CameraManager getCameraManager() {
        return cameraManager;
    }

    /**
     * Message 5 is the handler's restart code. Without a handler, only the status view is reset.
     */
    public void restartPreviewAfterDelay(long delayMillis) {
        if (captureHandler != null) {
            // 5: restart preview and decoding
            captureHandler.sendEmptyMessageDelayed(5, delayMillis);
        }
        resetStatusView();
    }

    /**
     * Also forgets the last result, so Back leaves the screen again.
     */
    private void resetStatusView() {
        viewfinderView.setVisibility(View.VISIBLE);
        lastResult = null;
    }

    public void drawViewfinder() {
        viewfinderView.clearResultBitmap();
    }

    @Override
    public String getStatName() {
        return getString(R.string.message__scan_code);
    }

    @Click(resName = {"torch_view", "btn_back", "album_view"})
    public void onClicked(View v) {
        if (v.getId() == R.id.torch_view) {
            // The flag, the camera torch and the icon are updated in that order so all three stay
            // in step.
            torchOn = !torchOn;
            cameraManager.setTorch(torchOn);
            torchView.setBackgroundResource(torchOn ?
                    R.drawable.message__qrcode_turn_on : R.drawable.message__qrcode_turn_down);
        } else if (v.getId() == R.id.btn_back) {
            finish();
        } else if (v.getId() == R.id.album_view) {
            openImagePicker();
        }
    }

    private void openImagePicker() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        // Request code 1 here is matched in onActivityResult, separately from the permission
        // request that also uses 1.
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful pick with request code 1 is decoded, and a null URI is ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            final Uri uri = data.getData();
            if (uri != null) {
                // Decoding runs off the main thread. onPostExecute brings the result back to the
                // UI thread, where handleDecode gets a null bitmap and skips the beep.
                new AsyncTask<Void, Integer, Result>() {

                    @Override
                    protected Result doInBackground(Void... params) {
                        return decodeImageInBackground(params);
                    }

                    @Override
                    protected void onPostExecute(Result result) {
                        onImageDecoded(result);
                    }

                    protected Result decodeImageInBackground(Void... voids) {
                        UriBarcodeDecoder decoder = new UriBarcodeDecoder(uri);
                        return decoder.decode(CaptureActivity.this);
                    }

                    protected void onImageDecoded(Result rawResult) {
                        if (rawResult != null) {
                            Logger.i(TAG, "handlerDecode");
                            handleDecode(rawResult, null);
                        } else {
                            Toast.makeText(CaptureActivity.this, R.string.message__not_found_code,
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                }.execute();
            }
        }
    }

}
