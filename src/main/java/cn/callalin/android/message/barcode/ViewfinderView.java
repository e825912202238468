/*
 * Paints the scanner overlay above the camera preview: a mask around the framing rectangle
 * supplied by CameraManager, two centered captions below it, and inside it either a translucent
 * result bitmap or a laser line that moves each frame. Every onDraw that draws the laser schedules
 * a redraw of just the frame area 20 ms later, so the animation keeps itself going until a result
 * bitmap is set.
 */
package cn.callalin.android.message.barcode;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import cn.callalin.android.framework.core.R;
import cn.callalin.android.message.barcode.camera.CameraManager;

/**
 * This view is overlaid on top of the camera preview. It adds the viewfinder rectangle and partial
 * transparency outside it, as well as the laser scanner animation and the title texts.
 */
public final class ViewfinderView extends View {

  private CameraManager cameraManager;
  private final Paint paint;
  /**
   * When non-null, the mask switches to resultColor and the laser loop stops; clearResultBitmap
   * recycles it and resets the view.
   */
  private Bitmap resultBitmap;
  private Bitmap cameraBitmap;
  private final int maskColor;
  private final int resultColor;
  private final int titleTop;
  private final int subTitleTop;
  private final Rect titleRect;
  private final Rect subTitleRect;
  private int titleBarHeight;
  private Bitmap laserBitmap;
  /**
   * Laser offset in pixels from frame.top, kept by drawLaserLine between a quarter and three
   * quarters of the frame height.
   */
  private int scanLineY;
  private final Paint titlePaint;
  private final Paint subTitlePaint;
  private final String titleText;
  private final String subTitleText;


  public ViewfinderView(Context context, AttributeSet attrs) {
    super(context, attrs);

    Resources resources = getResources();

    paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    titlePaint.setTextSize(resources.getDimensionPixelSize(R.dimen.message__scan_title_top_size));
    titlePaint.setColor(getResources().getColor(R.color.message__qrcode_des_color));

    subTitlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    subTitlePaint.setTextSize(resources.getDimensionPixelSize(R.dimen.message__scan_sub_title_size));
    subTitlePaint.setColor(getResources().getColor(R.color.message__qrcode_sub_des_color));

    maskColor = resources.getColor(R.color.message__viewfinder_mask);
    resultColor = resources.getColor(R.color.message__result_view);
    titleBarHeight = resources.getDimensionPixelSize(R.dimen.message__title_bar_height);

    titleText = getResources().getString(R.string.message__barcode_des_scan);
    subTitleText = getResources().getString(R.string.message__barcode_my_code);

    titleTop = (int) resources.getDimension(R.dimen.message__scan_title_top);
    subTitleTop = (int) resources.getDimension(R.dimen.message__scan_sub_title_top);

    // Bounds are measured once here with the finished paints, so drawTitles can center the
    // captions from these cached widths.
    titleRect = getTextRect(titleText, titlePaint);
    subTitleRect = getTextRect(subTitleText, subTitlePaint);
  }


  public void setCameraManager(CameraManager cameraManager) {
    this.cameraManager = cameraManager;
  }

  @SuppressLint("DrawAllocation")
  @Override
  public void onDraw(Canvas canvas) {
    if (cameraManager == null) {
      return; // not ready yet, early draw before done configuring
    }
    Rect frame = cameraManager.getFramingRect();
    if (frame == null) {
      return;
    }

    // Decoded on the first draw and reused afterwards; it is drawn at the frame's top-left corner
    // before the preview rectangle is checked.
    if (cameraBitmap == null) {
      cameraBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.message__camera);
    }
    canvas.drawBitmap(cameraBitmap, frame.left, frame.top, new Paint());
    Rect previewFrame = cameraManager.getFramingRectInPreview();
    if (previewFrame == null) {
      return;
    }
    int width = canvas.getWidth();
    int height = canvas.getHeight();

    // setColor also sets alpha, undoing the setAlpha(160) left on the paint by an earlier result
    // draw.
    paint.setColor(resultBitmap != null ? resultColor : maskColor);
    canvas.drawRect(0, titleBarHeight, width, frame.top, paint);

    //Border Box
    canvas.drawRect(0, frame.top, frame.left + 2, frame.bottom - 2, paint);
    // The side and bottom strips reach 2 px into the frame, so the mask edge sits just inside the
    // framing rectangle; with the top strip they cover everything below the title bar except the
    // frame.
    canvas.drawRect(frame.right - 2, frame.top, width, frame.bottom - 2, paint);
    canvas.drawRect(0, frame.bottom - 2, width, height, paint);

    drawTitles(canvas, frame.bottom);

    if (resultBitmap != null) {
      // Draw the semi-transparent result bitmap over the scanning rectangle
      paint.setAlpha(160);
      canvas.drawBitmap(resultBitmap, null, frame, paint);
    } else {
      drawLaserLine(canvas, frame);

      // Request another update at the animation interval, but only repaint the laser line,
      // not the entire viewfinder mask.
      postInvalidateDelayed(20L, frame.left - 6, frame.top - 6, frame.right + 6, frame.bottom + 6);

    }
  }

  private void drawLaserLine(Canvas canvas, Rect frame) {
    int frameHeight = frame.bottom - frame.top;
    if (laserBitmap == null) {
      laserBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.message__qrcode_line);
    }
    // Example with a 400 px frame: the line is drawn at offsets 100, 115, ..., 295; the next
    // value, 310, is not below 300, so that frame draws nothing and the offset returns to 100.
    if (scanLineY < frameHeight * 3 / 4) {
      // The initial offset of 0, or anything below the quarter mark, is raised to the quarter mark
      // before drawing.
      scanLineY = scanLineY < frameHeight / 4 ? frameHeight / 4 : scanLineY;
      canvas.drawBitmap(laserBitmap, frame.left, frame.top + scanLineY, new Paint());
      scanLineY += 15;
    } else {
      scanLineY = frameHeight / 4;
    }
  }

  private void drawTitles(Canvas canvas, int frameBottom) {
    // Each caption is centered using its bounds' right edge as its width; the title baseline sits
    // titleTop below the frame, and the subtitle a further subTitleTop plus titleRect.bottom, the
    // title's extent below its baseline.
    canvas.drawText(titleText, (canvas.getWidth() - titleRect.right) / 2, frameBottom + titleTop, titlePaint);
    canvas.drawText(subTitleText, (canvas.getWidth() - subTitleRect.right) / 2, frameBottom + titleTop + subTitleTop + titleRect.bottom, subTitlePaint);
  }

  private Rect getTextRect(String text, Paint paint) {
    Rect rect = new Rect();
    paint.getTextBounds(text, 0, text.length(), rect);
    return rect;
  }

  public void clearResultBitmap() {
    // The field is cleared before recycling so the view never holds a recycled bitmap; invalidate
    // then redraws with the mask color and restarts the laser loop.
    Bitmap currentBitmap = resultBitmap;
    resultBitmap = null;
    if (currentBitmap != null) {
      currentBitmap.recycle();
    }
    invalidate();
  }

}
