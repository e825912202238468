/*
 * A vertical banner that shows a configured title and icon. bindLinkConfig fills it in and makes a
 * tap open the config's URL. onClick launches AddCarActivity when this view is used as a click
 * listener.
 */
package cn.callalin.xiaomi.android.wz.home.view;

import cn.callalin.android.core.activity.UrlOpener;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.image.view.CallalinImageView;
import cn.callalin.calmetec.addcar.AddCarActivity;
import cn.callalin.calmetec.entity.LinkConfig;
import cn.callalin.xiaomi.android.wz.R;

public class HomeAboveCarAdView extends LinearLayout implements View.OnClickListener {

    private TextView titleView;
    private CallalinImageView imageView;
    private View rootView;

    public HomeAboveCarAdView(Context context) {
        super(context);
        initView();
    }

    public HomeAboveCarAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public HomeAboveCarAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        setOrientation(VERTICAL);
        // With this view as the parent, inflate attaches the layout and returns this view, so
        // rootView's listener covers the whole banner.
        rootView = View.inflate(getContext(), R.layout.wz__view_above_car_ad, this);
        titleView = (TextView) rootView.findViewById(R.id.tv_text);
        imageView = (CallalinImageView) rootView.findViewById(R.id.iv_icon);
    }

    public void bindLinkConfig(final LinkConfig linkConfig) {

        // A null config leaves the view unchanged and adds no click listener.
        if (linkConfig != null) {

            // The title is optional; without it the layout's text stays.
            if (linkConfig.getTitle() != null) {
                titleView.setText(linkConfig.getTitle().getText());
            }
            // calmetec__ic_broke is passed as the fallback resource for the icon.
            imageView.displayImage(linkConfig.getIcon(), R.drawable.calmetec__ic_broke);

            rootView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the captured config; each bind replaces the previous listener.
                    UrlOpener.open(linkConfig.getUrl());
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        AddCarActivity.launch(getContext());
    }
}
