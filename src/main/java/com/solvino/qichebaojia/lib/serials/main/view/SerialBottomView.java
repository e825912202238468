/*
 * Bottom-bar layout that inflates its children once and exposes the share, second-hand, price and
 * favourite views so a presenter can set visibility and listeners. It keeps no favourite field:
 * the favourite state lives only in the label text, which setFavoriteState writes and isFavorite
 * reads.
 */
package com.solvino.qichebaojia.lib.serials.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvino.qichebaojia.lib.R;

public class SerialBottomView extends LinearLayout {

    private View share;
    private View secondHandCars;
    private View queryPrice;
    private View favoriteLayout;
    private ImageView favoriteImg;
    private TextView favoriteText;

    public SerialBottomView(Context context) {
        this(context, null);
    }

    public SerialBottomView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SerialBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Every constructor funnels here, so the child references are filled before any getter can be
     * called.
     */
    private void init(Context context) {
        inflate(context, R.layout.mcbd__serial_main_bottom_bar, this);
        share = findViewById(R.id.share);
        secondHandCars = findViewById(R.id.secondhand_cars);
        queryPrice = findViewById(R.id.query_price);
        favoriteImg = (ImageView) findViewById(R.id.favorite_img);
        favoriteText = (TextView) findViewById(R.id.favorite_text);
        favoriteLayout = findViewById(R.id.favorite_layout);
    }

    public View getShare() {
        return share;
    }

    public View getSecondHandCars() {
        return secondHandCars;
    }

    public View getQueryPrice() {
        return queryPrice;
    }

    public View getFavoriteLayout() {
        return favoriteLayout;
    }

    /**
     * 设置收藏状态
     *
     * @param isFavorite 当前是否已经收藏了
     */
    public void setFavoriteState(boolean isFavorite) {
        // Label and icon always change together; the label text doubles as the stored state.
        if (isFavorite) {
            favoriteText.setText("已收藏");
            favoriteImg.setImageResource(R.drawable.mcbd_chexing_shoucang_dianle);
        } else {
            favoriteText.setText("收藏");
            favoriteImg.setImageResource(R.drawable.mcbd_chexing_shoucang);
        }
    }

    /**
     * Compares against the exact string setFavoriteState writes for the favourite case, so
     * changing that text in one place without the other breaks the toggle.
     */
    public boolean isFavorite() {
        return "已收藏".equals(favoriteText.getText().toString());
    }

}
