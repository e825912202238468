/*
 * Represents one row of a city list, with a sign image and a city name that callers fill through
 * the getters. The static inflate creates the row from its layout under the given parent, and the
 * child references are cached once inflation finishes.
 */
package cn.callalin.calmetec.weizhang.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.ui.framework.mvp.BaseView;
import cn.callalin.calmetec.R;

public class WeiZhangCityItemView extends LinearLayout implements BaseView {

    private ImageView sign;
    private TextView cityName;

    public WeiZhangCityItemView(Context context) {
        super(context);
    }

    public WeiZhangCityItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The cast requires the root of calmetec__view_city_item to be this class. Otherwise a
     * ClassCastException is thrown.
     */
    public static WeiZhangCityItemView inflate(ViewGroup parent) {
        return (WeiZhangCityItemView) ViewUtils.inflate(parent, R.layout.calmetec__view_city_item);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * Runs from onFinishInflate, so a row created through inflate has both references set before
     * it is returned.
     */
    private void initView() {
        sign = (ImageView) findViewById(R.id.sign);
        cityName = (TextView) findViewById(R.id.city_name);
    }

    public ImageView getSign() {
        return sign;
    }

    public TextView getCityName() {
        return cityName;
    }

    @Override
    public View getView() {
        return this;
    }
}
