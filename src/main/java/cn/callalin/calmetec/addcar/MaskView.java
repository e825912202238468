/*
 * Draws a capture guide over its inflated child layout. After the children are drawn, a CLEAR-mode
 * paint cuts a rounded see-through window, and a faint white border, a red square near its
 * lower-left corner, a centred icon and two lines of centred text go on top. The geometry depends
 * on the view width, so computeLayout runs once on the first dispatchDraw. Its rectangles and
 * points then feed drawMask, drawText and getImageRect. setShowGuide switches between the full
 * guide and the bare window and toggles the note view inflated from the layout.
 */
package cn.callalin.calmetec.addcar;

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
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import cn.callalin.android.core.utils.DisplayUtils;
import cn.callalin.calmetec.R;

public class MaskView extends LinearLayout {

    /**
     * Text colours with alpha 0xBB; drawText uses WHITE for the plain segments and BLUE for the
     * highlighted middle segment of the first line.
     */
    private static final int WHITE = Color.parseColor("#BBFFFFFF");
    private static final int BLUE = Color.parseColor("#BB07b0f4");

    private Paint paint = new Paint();
    private Paint whiteStrokePaint = new Paint();
    private Paint redStrokePaint = new Paint();
    private RectF imageRect;
    private RectF squareRect;
    private Bitmap iconBitmap;
    private Point iconPosition;
    private Point textPosition;
    private Point bottomTextPosition;
    private TextPaint textPaint = new TextPaint();
    private boolean showGuide = true;
    private int radius;

    /**
     * Pixel x where the blue middle segment of the first text line starts; afterHighlightX is
     * where the segment after it starts.
     */
    private int highlightX;
    private int afterHighlightX;
    /**
     * Set on the first draw and never cleared, so a later width change keeps the geometry computed
     * from the first width.
     */
    private boolean layoutComputed;
    private View tipView;

    public MaskView(Context context) {
        super(context);
        initView();
    }

    public MaskView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.calmetec__add_car_view_mask, this, true);
        tipView = findViewById(R.id.tv_note);

        paint.setAntiAlias(true);
        paint.setColor(Color.TRANSPARENT);
        // CLEAR mode makes drawing with this paint erase pixels instead of adding colour, which is
        // how the window is cut through the already drawn children.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        // Software layer so the CLEAR erase acts on this view's own pixels rather than on the
        // hardware-accelerated window.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        paint.setStyle(Paint.Style.FILL);

        radius = DisplayUtils.dip2px(10);

        whiteStrokePaint.setStyle(Paint.Style.STROKE);
        whiteStrokePaint.setColor(Color.parseColor("#66FFFFFF"));
        whiteStrokePaint.setAntiAlias(true);
        whiteStrokePaint.setStrokeWidth(DisplayUtils.dip2px(3));

        redStrokePaint.setStyle(Paint.Style.STROKE);
        redStrokePaint.setColor(Color.parseColor("#66FF0000"));
        redStrokePaint.setAntiAlias(true);
        redStrokePaint.setStrokeWidth(DisplayUtils.dip2px(2));

        iconBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.calmetec__ic_add_car_prc);

        textPaint.setTextSize(DisplayUtils.dip2px(14));
        textPaint.setAntiAlias(true);
    }

    /**
     * Needs a laid-out width, which is why dispatchDraw calls it instead of the constructor.
     * Example: with getWidth() 1080, side 57 and top 150, the card is 966 wide and 966 / 335 * 225
     * = 648.8, truncated to 648 tall.
     */
    private void computeLayout() {
        int top = DisplayUtils.dip2px(50);
        int side = DisplayUtils.dip2px(19);
        int width = getWidth() - side * 2;
        // keep the 335:225 aspect ratio of the license
        int height = (int) (width / 335f * 225f);
        imageRect = new RectF(side, top, side + width, top + height);

        int squarePadding = DisplayUtils.dip2px(5);
        // The red square's side is a third of the card height minus the padding, and it sits one
        // padding above the bottom edge; with height 648 and padding 15 it is 201 square with its
        // top at 150 + 648 - 201 - 15 = 582.
        int squareWidth = height / 3 - squarePadding;
        // Two paddings in from the card's left edge.
        int squareLeft = side + squarePadding * 2;
        int squareTop = top + height - squareWidth - squarePadding;
        squareRect = new RectF(squareLeft, squareTop, squareLeft + squareWidth, squareTop + squareWidth);
        int iconLeft = (getWidth() - iconBitmap.getWidth()) / 2;
        int offset = DisplayUtils.dip2px(6);
        // Clamped so that an icon wider than the view starts at the left edge instead of at a
        // negative x.
        if (iconLeft < 0) {
            iconLeft = 0;
        }
        iconPosition = new Point(iconLeft, top + offset);

        Rect rect = new Rect();
        // The whole first line is measured so it can be centred as one piece, then split into
        // three segments at the measured widths of the prefix and the middle part.
        textPaint.getTextBounds("将行驶证 主页 置于此区域", 0, "将行驶证 主页 置于此区域".length(), rect);
        int x = (getWidth() - rect.width()) / 2;
        highlightX = (int) (x + textPaint.measureText("将行驶证 "));
        afterHighlightX = (int) (highlightX + textPaint.measureText("主页"));
        // The first line's baseline is one text height plus 3 dp below the card; the second line
        // adds another text height plus 5 dp.
        int y = (int)(imageRect.bottom + rect.height()) + DisplayUtils.dip2px(3);
        int bottomX = (int) ((getWidth() - textPaint.measureText("并对齐左下方发证机关印章")) / 2);
        int bottomY = (int) (imageRect.bottom + rect.height() * 2 + DisplayUtils.dip2px(5));
        textPosition = new Point(x, y);
        bottomTextPosition = new Point(bottomX, bottomY);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        System.out.println(String.format("%d - %d - %d - %d ", l, t, r, b));
    }

    /**
     * Valid only after the first draw, since imageRect stays null until computeLayout runs.
     * Returns a new rectangle shifted down by 102 dp and leaves the view's own rectangle
     * unchanged.
     */
    public RectF getImageRect() {
        int offset = DisplayUtils.dip2px(102);
        return new RectF(imageRect.left, imageRect.top + offset, imageRect.right, imageRect.bottom + offset);
    }

    private void drawMask(Canvas canvas) {
        canvas.drawRoundRect(imageRect, radius, radius, paint);
        canvas.drawRoundRect(imageRect, radius, radius, whiteStrokePaint);
        canvas.drawRect(squareRect, redStrokePaint);
        // Drawn with the stroke paint, so the bitmap takes on that paint's 0x66 alpha.
        canvas.drawBitmap(iconBitmap, iconPosition.x, iconPosition.y, whiteStrokePaint);
        drawText(canvas);
    }

    private void drawText(Canvas canvas) {
        // The colour is reset to WHITE on every call because the previous call left BLUE set.
        textPaint.setColor(WHITE);
        canvas.drawText("将行驶证 ", textPosition.x, textPosition.y, textPaint);
        canvas.drawText(" 置于此区域", afterHighlightX, textPosition.y, textPaint);
        canvas.drawText("并对齐左下方发证机关印章", bottomTextPosition.x, bottomTextPosition.y, textPaint);
        textPaint.setColor(BLUE);
        canvas.drawText("主页", highlightX, textPosition.y, textPaint);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children draw first, so the CLEAR paint drawn afterwards erases them inside the window.
        super.dispatchDraw(canvas);
        if (!layoutComputed) {
            computeLayout();
            layoutComputed = true;
        }
        if (showGuide) {
            drawMask(canvas);
        } else {
            // Without the guide only the window is cut; the border, square, icon and text are
            // skipped.
            canvas.drawRoundRect(imageRect, radius, radius, paint);
        }
    }

    public void setShowGuide(boolean showGuide) {
        this.showGuide = showGuide;
        if (showGuide) {
            tipView.setVisibility(VISIBLE);
        } else {
            // INVISIBLE keeps the note's space in the layout, so hiding it does not shift other
            // children.
            tipView.setVisibility(INVISIBLE);
        }
        // Forces a redraw so dispatchDraw picks up the new flag.
        invalidate();
    }
}
