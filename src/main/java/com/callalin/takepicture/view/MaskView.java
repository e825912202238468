/*
 * Overlay for the licence camera that darkens nothing itself but cuts a rounded transparent window
 * over its children. It draws a border, a red stamp guide, a sample picture and a two-line prompt
 * on top of that window. setLicenseType picks the picture, the prompt and the stamp position from
 * the licence type string, and setShowGuide toggles everything except the cut-out. Positions
 * depend on the view width, so they are computed lazily on the first dispatchDraw. getImageRect
 * returns null until that first draw.
 */
package com.callalin.takepicture.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.DisplayUtils;
import cn.callalin.takepicture.lib.R;

public class MaskView extends LinearLayout {

    private static final int WHITE = Color.parseColor("#FFFFFFFF");
    private static final int BLUE = Color.parseColor("#FF08B0F4");

    private static final String stampNote = "并对齐左下方发证机关印章";
    private static final String noteSuffix = " 置于此区域";

    private TextView noteView;

    private String licenseType = "行驶证 主页";

    /**
     * Clear-mode fill: drawing with it erases pixels inside the rounded rect, which is what makes
     * the capture window see-through.
     */
    private Paint paint = new Paint();
    private Paint borderPaint = new Paint();
    private Paint highlightPaint = new Paint();
    private TextPaint textPaint = new TextPaint();
    private RectF rect;
    private int radius;
    private RectF stampRect;

    private Bitmap pictureBitmap;
    private Point pictureOrigin;
    private Point noteOrigin;
    private int noteSuffixX;
    private Point stampOrigin;
    private int noteP2X;

    private boolean showGuide = true;
    private boolean laidOut;


    public MaskView(Context context) {
        super(context);
        initView();
    }

    public MaskView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.takepicture__view_mask, this, true);
        noteView = (TextView) findViewById(R.id.tv_note);

        paint.setAntiAlias(true);
        paint.setColor(Color.TRANSPARENT);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        // The software layer gives the view its own buffer, so the CLEAR fill erases pixels in
        // this view only and leaves a hole instead of an opaque patch.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        paint.setStyle(Paint.Style.FILL);
        radius = DisplayUtils.dip2px(10);

        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.parseColor("#66FFFFFF"));
        borderPaint.setAntiAlias(true);
        borderPaint.setStrokeWidth(DisplayUtils.dip2px(3));

        highlightPaint.setStyle(Paint.Style.STROKE);
        highlightPaint.setColor(Color.parseColor("#66FF0000"));
        highlightPaint.setAntiAlias(true);
        highlightPaint.setStrokeWidth(DisplayUtils.dip2px(2));

        pictureBitmap = BitmapFactory.decodeResource(getContext().getResources(), getPictureDrawableResId());

        textPaint.setTextSize(DisplayUtils.dip2px(14));
        textPaint.setAntiAlias(true);
    }

    /**
     * Expects one of "行驶证 主页", "驾驶证 主页" or "驾驶证 副页"; any prefix other than 行驶证 is treated as a
     * driving licence. Only the bitmap, prompt text and stamp rect are refreshed here. The window,
     * picture origin and text positions stay as computed on the first draw. If this runs before
     * layout, getWidth is 0 and the stamp rect comes out with negative size until layoutElements
     * recomputes it.
     */
    public void setLicenseType(String licenseType) {
        this.licenseType = licenseType;
        pictureBitmap = BitmapFactory.decodeResource(getContext().getResources(), getPictureDrawableResId());
        StringBuilder sb = new StringBuilder("请将");
        if (this.licenseType.startsWith("行驶证")) {
            sb.append("行驶证");
        } else {
            sb.append("驾驶证");
        }
        noteView.setText(sb.append("从皮套取出，避免反光，确保图片清晰"));
        layoutStampRect();
        postInvalidate();
    }

    // 重新布局印章框
    private void layoutStampRect() {
        int padding = DisplayUtils.dip2px(19);
        int width = getWidth() - 2 * padding;
        // 高度335:225
        int height = (int) (width * 1.0F / 335 * 225);
        if (TextUtils.equals(licenseType, "行驶证 主页")) {
            int y = DisplayUtils.dip2px(50);
            int h = DisplayUtils.dip2px(5);
            int w = height / 3 - h;
            int x = padding + 2 * h;
            int top = y + height - w - h;
            stampRect = new RectF(x, top, x + w, top + w);
        } else if (TextUtils.equals(licenseType, "驾驶证 主页")) {
            int y = DisplayUtils.dip2px(25);
            int h = DisplayUtils.dip2px(5);
            int w = height / 3 - h;
            int x = padding + 2 * h;
            int top = y + height - w - h;
            stampRect = new RectF(x, top, x + w, top + w);
        } else {
            int y = DisplayUtils.dip2px(50);
            int h = DisplayUtils.dip2px(5);
            int w = height / 6 - h;
            int half = width / 2;
            int x = padding - h + half;
            int top = y + height - w - h;
            stampRect = new RectF(x, top, x + half, top + w);
        }
    }

    private int getPictureDrawableResId() {
        return licenseType.startsWith("行驶证")
                ? R.drawable.takepicture__ic_picture_desc
                : R.drawable.takepictrue__ic_driver_license_picture_desc;
    }

    /**
     * Used only to measure the full line width for centring; drawing splits it into P1, P2 and the
     * suffix so P2 can be coloured.
     */
    private String getNote() {
        return "将" + licenseType + noteSuffix;
    }

    /**
     * The trailing space plus getNoteP2 rebuilds the type string, so the measured and drawn text
     * have the same width.
     */
    private String getNoteP1() {
        return this.licenseType.startsWith("行驶证") ? "将行驶证 " : "将驾驶证 ";
    }

    /**
     * Every type other than "驾驶证 副页" falls through to 主页, so an unknown type still gets a label.
     */
    private String getNoteP2() {
        String noteP2;
        switch (licenseType) {
            case "驾驶证 副页":
                noteP2 = "副页";
                break;
            case "行驶证 主页":
            case "驾驶证 主页":
            default:
                noteP2 = "主页";
                break;
        }
        return noteP2;
    }

    /**
     * The window keeps a 335:225 aspect ratio, starts 50dp down and is inset 19dp on each side.
     * The picture is centred and clamped to x 0 when wider than the view. The prompt's first line
     * sits one text height plus 12dp below the window, and the stamp note sits one more text
     * height plus 8dp lower.
     */
    private void layoutElements() {
        int y = DisplayUtils.dip2px(50);
        int padding = DisplayUtils.dip2px(19);
        int width = getWidth() - 2 * padding;
        int height = (int) (width * 1.0F / 335 * 225);
        rect = new RectF(padding, y, padding + width, y + height);
        layoutStampRect();
        int pictureX = (getWidth() - pictureBitmap.getWidth()) / 2;
        if (pictureX < 0) {
            pictureX = 0;
        }
        int pictureY = y + DisplayUtils.dip2px(15);
        pictureOrigin = new Point(pictureX, pictureY);
        Rect textRect = new Rect();
        textPaint.getTextBounds(getNote(), 0, getNote().length(), textRect);
        int noteX = (getWidth() - textRect.width()) / 2;
        // P2 and suffix x positions chain off the measured width of the preceding part, keeping
        // the three runs contiguous.
        noteP2X = (int) (noteX + textPaint.measureText(getNoteP1()));
        noteSuffixX = (int) (noteP2X + textPaint.measureText(getNoteP2()));

        int noteY = (int) (rect.bottom + textRect.height()) + DisplayUtils.dip2px(12);
        int noteStampX = (int) ((getWidth() - textPaint.measureText(stampNote)) / 2);
        int noteStampY = (int) (rect.bottom + textRect.height() * 2 + DisplayUtils.dip2px(20));
        noteOrigin = new Point(noteX, noteY);
        stampOrigin = new Point(noteStampX, noteStampY);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Prints the layout bounds to standard output on every layout pass.
        System.out.println(String.format("%d - %d - %d - %d ", l, t, r, b));
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn first, so the clear and overlay paint over the inflated note view's
        // area, not under it.
        super.dispatchDraw(canvas);
        // Runs once, since the width is only reliable once the view is drawn; later size changes
        // do not re-lay the elements.
        if (!laidOut) {
            layoutElements();
            laidOut = true;
        }
        if (showGuide) {
            drawMask(canvas);
        } else {
            // With the guide hidden, only the transparent window is cut, with no border, picture
            // or text.
            canvas.drawRoundRect(rect, radius, radius, paint);
        }
    }

    // 返回图片区域
    public RectF getImageRect() {
        return rect;
    }

    private void drawMask(Canvas canvas) {
        canvas.drawRoundRect(rect, radius, radius, paint);
        canvas.drawRoundRect(rect, radius, radius, borderPaint);
        canvas.drawRect(stampRect, highlightPaint);
        // borderPaint is reused for the bitmap, so its semi-transparent colour alpha also fades
        // the picture.
        canvas.drawBitmap(pictureBitmap, pictureOrigin.x, pictureOrigin.y, borderPaint);
        drawText(canvas);
    }

    private void drawText(Canvas canvas) {
        textPaint.setColor(WHITE);
        canvas.drawText(getNoteP1(), noteOrigin.x, noteOrigin.y, textPaint);
        canvas.drawText(noteSuffix, noteSuffixX, noteOrigin.y, textPaint);
        canvas.drawText(stampNote, stampOrigin.x, stampOrigin.y, textPaint);

        // Only the page label (主页 or 副页) is drawn in blue; the colour stays blue on the paint
        // until the next drawText resets it to white.
        textPaint.setColor(BLUE);
        canvas.drawText(getNoteP2(), noteP2X, noteOrigin.y, textPaint);
    }

    public void setShowGuide(boolean showGuide) {
        this.showGuide = showGuide;
        if (showGuide) {
            noteView.setVisibility(VISIBLE);
        } else {
            // INVISIBLE keeps the note view's space, so the layout does not shift when the guide
            // is toggled.
            noteView.setVisibility(INVISIBLE);
        }
        invalidate();
    }

}
