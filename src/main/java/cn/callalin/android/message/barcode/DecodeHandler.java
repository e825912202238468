package cn.callalin.android.message.barcode;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.ByteArrayOutputStream;
import java.util.Map;

/**
 * Decodes one preview frame (message 1) inside the scan frame and tells the capture handler
 * success (3, with the found code and its picture) or failure (2); message 4 stops the thread.
 */
final class DecodeHandler extends Handler {

    private final CaptureActivity activity;
    private final MultiFormatReader reader = new MultiFormatReader();
    private boolean running = true;

    DecodeHandler(CaptureActivity activity, Map<DecodeHintType, Object> hints) {
        this.activity = activity;
        reader.setHints(hints);
    }

    @Override
    public void handleMessage(Message message) {
        if (!running) {
            return;
        }
        if (message.what == 1) {
            decode((byte[]) message.obj, message.arg1, message.arg2);
        } else if (message.what == 4) {
            running = false;
            Looper.myLooper().quit();
        }
    }

    private void decode(byte[] data, int width, int height) {
        if (activity.getCameraManager().isPortrait()) {
            byte[] rotated = new byte[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    rotated[x * height + height - y - 1] = data[x + y * width];
                }
            }
            data = rotated;
            int tmp = width;
            width = height;
            height = tmp;
        }
        Result rawResult = null;
        PlanarYUVLuminanceSource source = null;
        Rect rect = activity.getCameraManager().getFramingRectInPreview();
        if (rect != null && rect.right <= width && rect.bottom <= height) {
            source = new PlanarYUVLuminanceSource(data, width, height, rect.left, rect.top,
                    rect.width(), rect.height(), false);
            try {
                rawResult = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            } catch (ReaderException re) {
                // not found in this frame
            } finally {
                reader.reset();
            }
        }
        Handler handler = activity.getHandler();
        if (handler == null) {
            return;
        }
        if (rawResult != null) {
            Message message = Message.obtain(handler, 3, rawResult);
            Bundle bundle = new Bundle();
            int[] pixels = source.renderThumbnail();
            Bitmap bitmap = Bitmap.createBitmap(pixels, 0, source.getThumbnailWidth(),
                    source.getThumbnailWidth(), source.getThumbnailHeight(), Bitmap.Config.ARGB_8888);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 50, out);
            bundle.putByteArray("barcode_bitmap", out.toByteArray());
            message.setData(bundle);
            message.sendToTarget();
        } else {
            Message.obtain(handler, 2).sendToTarget();
        }
    }
}
