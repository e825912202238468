/*
 * Drives the scan loop as a Handler on the thread that creates it. It starts a DecodeThread and
 * the camera preview, asks the camera for one frame at a time, and reacts to the decode thread's
 * replies. Message 2 (no code) requests the next frame, 3 (found) rebuilds the captured bitmap and
 * passes it to CaptureActivity.handleDecode, 5 restarts scanning, and 6 is forwarded to the decode
 * thread. The state field keeps a restart from requesting a second frame while one is pending.
 * CaptureActivity calls quitSynchronously before it closes the camera.
 */
package cn.callalin.android.message.barcode;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.callalin.android.message.barcode.camera.CameraManager;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import java.util.Collection;

/**
 * This class handles all the messaging which comprises the state machine for capture.
 */
public final class CaptureActivityHandler extends Handler {

    private static final String TAG = CaptureActivityHandler.class.getSimpleName();

    private final CaptureActivity activity;
    private final DecodeThread decodeThread;
    /**
     * PREVIEW while a frame is being decoded, SUCCESS after a result, DONE once quitting.
     */
    private State state;
    private final CameraManager cameraManager;

    CaptureActivityHandler(CaptureActivity activity, Collection<BarcodeFormat> decodeFormats,
                                  String characterSet, CameraManager cameraManager) {
        this.activity = activity;
        decodeThread = new DecodeThread(activity, decodeFormats, null,
                                                 characterSet);
        decodeThread.start();
        // Starting in SUCCESS lets the restartPreviewAndDecode call below request the first frame.
        state = State.SUCCESS;

        // Start ourselves capturing previews and decoding.
        this.cameraManager = cameraManager;
        cameraManager.startPreview();
        restartPreviewAndDecode();
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 2:
                // Decoding failed: request the next preview frame for decoding.
                state = State.PREVIEW;
                // The frame goes to the decode thread's handler with code 1.
                cameraManager.requestPreviewFrame(decodeThread.getHandler(), 1);
                break;
            case 3:
                // Decoding succeeded.
                state = State.SUCCESS;
                Bundle bundle = message.getData();
                Bitmap barcode = null;
                if (bundle != null) {
                    byte[] compressedBitmap = bundle.getByteArray("barcode_bitmap");
                    if (compressedBitmap != null) {
                        // The bitmap arrives as compressed bytes in the bundle. It is decoded,
                        // then copied to a mutable ARGB_8888 bitmap.
                        barcode = BitmapFactory.decodeByteArray(compressedBitmap, 0, compressedBitmap.length, null);
                        // Mutable copy:
                        barcode = barcode.copy(Bitmap.Config.ARGB_8888, true);
                    }
                }
                activity.handleDecode((Result) message.obj, barcode);
                break;
            case 5:
                // Restart preview and decoding.
                restartPreviewAndDecode();
                break;
            case 6:
                // Forward to the decode thread.
                decodeThread.getHandler().obtainMessage(6, message.obj).sendToTarget();
                break;
            default:
                break;
        }
    }

    public void quitSynchronously() {
        state = State.DONE;
        cameraManager.stopPreview();
        // Code 4 tells the decode thread to stop. The join waits at most 500 ms, and an interrupt
        // is ignored.
        Message quit = Message.obtain(decodeThread.getHandler(), 4);
        quit.sendToTarget();
        try {
            // Wait at most half a second
            decodeThread.join(500L);
        } catch (InterruptedException e) {
            // continue
        }

        // Be absolutely sure we don't send any queued up messages
        removeMessages(3);
        removeMessages(2);
    }

    private void restartPreviewAndDecode() {
        // Acts only from SUCCESS, so a restart does nothing while a frame is already in flight
        // (PREVIEW) or after quitting (DONE).
        if (state == State.SUCCESS) {
            state = State.PREVIEW;
            cameraManager.requestPreviewFrame(decodeThread.getHandler(), 1);
            activity.drawViewfinder();
        }
    }

    private enum State {
        PREVIEW,
        SUCCESS,
        DONE
    }

}
