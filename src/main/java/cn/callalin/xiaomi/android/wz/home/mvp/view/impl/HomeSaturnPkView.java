/*
 * Inflates a two-car comparison layout into a vertical LinearLayout and keeps references to two
 * logo images, two name labels and four tag labels. No method in the class fills them with data.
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

public class HomeSaturnPkView extends LinearLayout {

    private CallalinImageView carLogoView1;
    private CallalinImageView carLogoView2;
    private TextView carNameView1;
    private TextView carNameView2;
    private List<TextView> tagViews = new ArrayList<>();

    /**
     * The only constructor takes attributes, so the view is built through layout inflation or with
     * an explicit AttributeSet.
     */
    public HomeSaturnPkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        setOrientation(LinearLayout.VERTICAL);
        inflate(getContext(), R.layout.wz__view_home_saturn_pk, this);

        carLogoView1 = (CallalinImageView) findViewById(R.id.iv_carlog_1);
        carLogoView2 = (CallalinImageView) findViewById(R.id.iv_carlog_2);

        carNameView1 = (TextView) findViewById(R.id.tv_car_name_1);
        carNameView2 = (TextView) findViewById(R.id.tv_car_name_2);

        // tagViews follows the id order tv_tag_1 to tv_tag_4, so index 0 is the first tag.
        tagViews.add((TextView) findViewById(R.id.tv_tag_1));
        tagViews.add((TextView) findViewById(R.id.tv_tag_2));
        tagViews.add((TextView) findViewById(R.id.tv_tag_3));
        tagViews.add((TextView) findViewById(R.id.tv_tag_4));
    }
}
