/*
 * Inflates a four-car comparison layout into a vertical LinearLayout and keeps references to four
 * logo images, four name labels and four tag labels. Nothing in the class writes to these views.
 * It can be built only with an AttributeSet, as during layout inflation.
 */
package cn.callalin.xiaomi.android.wz.home.mvp.view.impl;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.image.view.CallalinImageView;
import cn.callalin.xiaomi.android.wz.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页，车友圈，车辆PK投票
 */
public class HomeSaturnVoteView extends LinearLayout {

    /**
     * Logo and name fields pair by number: carLogoView1 and carNameView1 come from iv_carlog_1 and
     * tv_car_name_1, and so on up to 4.
     */
    private CallalinImageView carLogoView1;
    private CallalinImageView carLogoView2;
    private CallalinImageView carLogoView3;
    private CallalinImageView carLogoView4;

    private TextView carNameView1;
    private TextView carNameView2;
    private TextView carNameView3;
    private TextView carNameView4;

    private List<TextView> tagViews = new ArrayList<>();

    public HomeSaturnVoteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        setOrientation(LinearLayout.VERTICAL);
        inflate(getContext(), R.layout.wz__view_home_saturn_compare, this);

        carLogoView1 = (CallalinImageView) findViewById(R.id.iv_carlog_1);
        carLogoView2 = (CallalinImageView) findViewById(R.id.iv_carlog_2);
        carLogoView3 = (CallalinImageView) findViewById(R.id.iv_carlog_3);
        carLogoView4 = (CallalinImageView) findViewById(R.id.iv_carlog_4);

        carNameView1 = (TextView) findViewById(R.id.tv_car_name_1);
        carNameView2 = (TextView) findViewById(R.id.tv_car_name_2);
        carNameView3 = (TextView) findViewById(R.id.tv_car_name_3);
        carNameView4 = (TextView) findViewById(R.id.tv_car_name_4);

        // Tags are kept in a list in id order, so index 0 holds tv_tag_1 and index 3 holds
        // tv_tag_4.
        tagViews.add((TextView) findViewById(R.id.tv_tag_1));
        tagViews.add((TextView) findViewById(R.id.tv_tag_2));
        tagViews.add((TextView) findViewById(R.id.tv_tag_3));
        tagViews.add((TextView) findViewById(R.id.tv_tag_4));
    }
}
