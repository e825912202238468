package com.solvino.qichebaojia.lib.app.common.search;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvino.qichebaojia.lib.R;

/**
 * The search box of the v3 home: a hint text and a camera button (recognise a car by photo).
 */
public class SearchBar extends FrameLayout {

    private ImageView ivCamera;
    private TextView tvHint;

    public SearchBar(Context context) {
        this(context, null);
    }

    public SearchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.mcbd__search_bar, this, true);
        ivCamera = (ImageView) findViewById(R.id.iv_search_bar_camera);
        tvHint = (TextView) findViewById(R.id.tv_search_bar_hint);
    }

    public ImageView getIvCamera() {
        return ivCamera;
    }

    public TextView getTvHint() {
        return tvHint;
    }
}
