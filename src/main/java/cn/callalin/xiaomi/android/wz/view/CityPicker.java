package cn.callalin.xiaomi.android.wz.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.sdk.weizhang.data.City;

/**
 * One chosen city in the picker's selected strip; a tap takes it out of the strip and tells the
 * listener.
 */
public class CityPicker extends TextView implements View.OnClickListener {

    private final LinearLayout parent;
    private final City city;
    private CityRemoveListener listener;

    public CityPicker(Context context, LinearLayout parent, City city) {
        super(context);
        this.parent = parent;
        this.city = city;
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, pad / 2, pad, pad / 2);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setBackgroundColor(Color.parseColor("#1E88E5"));
        setText(city.getName() + " ×");
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.rightMargin = pad;
        setLayoutParams(params);
        setOnClickListener(this);
    }

    public void setOnRemoveViewListener(CityRemoveListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        parent.removeView(this);
        if (listener != null) {
            listener.onRemove(this, city);
        }
    }
}
