/*
 * A city row for a list that builds itself from a fixed row layout when constructed. Callers fill
 * the name text or show the trailing view through the getters. It also acts as its own BaseView,
 * so code written against that interface gets this same object back.
 */
package cn.callalin.android.butchermall.city.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.DisplayUtils;
import cn.callalin.android.tufumall.lib.R;
import cn.callalin.android.ui.framework.mvp.BaseView;

/**
 * 简版的城市布局
 */
public class CityView extends RelativeLayout implements BaseView {

    private TextView cityName;
    private View moreView;

    public CityView(Context context) {
        this(context, null);
    }

    public CityView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CityView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    private void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        setBackgroundResource(R.drawable.tufu__clicked_selector);
        int padding = DisplayUtils.dipToPx(20);
        setPadding(padding, 0, padding, 0);
        // The row is full width and a fixed 45dp tall, converted to pixels. The 20dp horizontal
        // padding set above keeps the row's content off both edges.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dipToPx(45)));

        // With attachToRoot set, the inflated children become direct content of this
        // RelativeLayout, which is why the findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.tufu__select_city_list_item, this, true);
        cityName = (TextView) findViewById(R.id.city_name);
        moreView = findViewById(R.id.more);
    }

    public TextView getCityName() {
        return cityName;
    }

    public View getMore() {
        return moreView;
    }

    @Override
    public View getView() {
        return this;
    }

}
