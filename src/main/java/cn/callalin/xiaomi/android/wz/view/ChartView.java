package cn.callalin.xiaomi.android.wz.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Fuel price trend: one column a day, a dot per grade at its price; touching a column selects
 * that day and tells the listener.
 */
public class ChartView extends View {
    public static int green = Color.parseColor("#2eb872");
    public static int red = Color.parseColor("#f4511e");
    public static int colorHighGrade = Color.parseColor("#fb8c00");
    public static int colorDiesel = Color.parseColor("#1e88e5");
    public static int colorOther = Color.parseColor("#757575");

    public interface OnBarSelectedListener {
        void onItemSelected(int position);
    }

    public static class OilPrice {
        private String label;
        private float price;

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public float getPrice() {
            return price;
        }

        public void setPrice(float price) {
            this.price = price;
        }
    }

    public static class TrendDay {
        private String date;
        private List<OilPrice> prices;

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public List<OilPrice> getPrices() {
            return prices;
        }

        public void setPrices(List<OilPrice> prices) {
            this.prices = prices;
        }
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<TrendDay> days = new ArrayList<TrendDay>();
    private int selected = -1;
    private OnBarSelectedListener listener;

    public ChartView(Context context) {
        this(context, null);
    }

    public ChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(10 * getResources().getDisplayMetrics().density);
    }

    public void setOnBarSelectedListener(OnBarSelectedListener listener) {
        this.listener = listener;
    }

    public void setData(List<TrendDay> days) {
        this.days = days;
        selected = days.size() - 1;
        invalidate();
    }

    static int colorOf(String label) {
        if ("90#".equals(label)) return green;
        if ("93#".equals(label) || "92#".equals(label)) return red;
        if ("97#".equals(label) || "95#".equals(label)) return colorHighGrade;
        if ("0#".equals(label)) return colorDiesel;
        return colorOther;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Selects on touch-down and leaves the tap itself to the layout's click listener.
        if (days.isEmpty() || event.getAction() != MotionEvent.ACTION_DOWN) {
            return false;
        }
        int position = Math.min(days.size() - 1, Math.max(0, (int) (event.getX() * days.size() / getWidth())));
        selected = position;
        invalidate();
        if (listener != null) {
            listener.onItemSelected(position);
        }
        return false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (days.isEmpty()) {
            return;
        }
        float min = Float.MAX_VALUE, max = 0;
        for (TrendDay day : days) {
            for (OilPrice price : day.getPrices()) {
                min = Math.min(min, price.getPrice());
                max = Math.max(max, price.getPrice());
            }
        }
        float column = (float) getWidth() / days.size();
        float text = paint.getTextSize();
        float top = text, bottom = getHeight() - text * 2;
        for (int i = 0; i < days.size(); i++) {
            float x = column * i + column / 2;
            paint.setColor(i == selected ? Color.LTGRAY : Color.parseColor("#eeeeee"));
            canvas.drawRect(column * i + 2, top, column * (i + 1) - 2, bottom, paint);
            for (OilPrice price : days.get(i).getPrices()) {
                float y = max == min ? (top + bottom) / 2 : bottom - (price.getPrice() - min) / (max - min) * (bottom - top);
                paint.setColor(colorOf(price.getLabel()));
                canvas.drawCircle(x, y, text / 3, paint);
            }
            paint.setColor(colorOther);
            String date = days.get(i).getDate();
            canvas.drawText(date == null ? "" : date, column * i + 2, getHeight() - text / 2, paint);
        }
    }
}
