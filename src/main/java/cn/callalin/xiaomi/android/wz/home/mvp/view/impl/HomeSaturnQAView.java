/*
 * Inflates a question layout into a vertical LinearLayout and keeps its question text view in
 * titleView. It offers no setter and can be built only with an AttributeSet.
 */
package cn.callalin.xiaomi.android.wz.home.mvp.view.impl;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.xiaomi.android.wz.R;

/**
 * 首页，车友圈，问答
 */
public class HomeSaturnQAView extends LinearLayout {
    private TextView titleView;

    public HomeSaturnQAView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        setOrientation(LinearLayout.VERTICAL);
        inflate(getContext(), R.layout.wz__view_home_saturn_qa, this);
        titleView = (TextView) findViewById(R.id.tv_question);
    }
}
