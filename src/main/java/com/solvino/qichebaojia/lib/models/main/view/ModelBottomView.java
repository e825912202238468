/*
 * A bottom action bar for a car model page: it inflates its own layout into this LinearLayout,
 * caches the child views, and hands the share, price query, second-hand, comparison and favorite
 * views to callers, who attach click handling. The comparison and favorite toggles keep no boolean
 * field. Their state lives in the label text: the set methods write a literal, and the is methods
 * compare against that same literal.
 */
package com.solvino.qichebaojia.lib.models.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvino.qichebaojia.lib.R;

public class ModelBottomView extends LinearLayout {

    private View share;
    private View queryPrice;
    private View secondHandCars;
    private View pkLayout;
    private ImageView pkImg;
    private TextView pkText;
    private TextView favoriteText;
    private View favoriteLayout;
    private ImageView favoriteImg;


    public ModelBottomView(Context context) {
        this(context, null, 0);
    }

    public ModelBottomView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ModelBottomView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // init runs from every constructor, since the two shorter ones pass null attrs and a zero
        // defStyle through to this one.
        init(context);
    }

    private void init(Context context) {
        // Passing this as the root attaches the inflated views as children, so the findViewById
        // lookups below search them; any id missing from the layout leaves its field null.
        inflate(context, R.layout.mcbd__model_main_bottom_bar, this);
        share = findViewById(R.id.share);
        queryPrice = findViewById(R.id.query_price);
        secondHandCars = findViewById(R.id.secondhand_cars);
        // fav
        favoriteImg = (ImageView) findViewById(R.id.favorite_img);
        favoriteText = (TextView) findViewById(R.id.favorite_text);
        favoriteLayout = findViewById(R.id.favorite_layout);
        // pk
        pkImg = (ImageView) findViewById(R.id.pk_img);
        pkText = (TextView) findViewById(R.id.pk_text);
        pkLayout = findViewById(R.id.pk_layout);
    }

    public View getShare() {
        return share;
    }

    public View getQueryPrice() {
        return queryPrice;
    }

    public View getSecondHandCars() {
        return secondHandCars;
    }

    public View getPkLayout() {
        return pkLayout;
    }

    /**
     * The result comes from the label text, so it is true only after setPkState(true) or when the
     * layout starts with the same text; changing one literal without the other breaks this check.
     */
    public boolean isPk() {
        return "取消对比".equals(pkText.getText().toString());
    }

    /**
     * Icon and label are always switched together, so the label alone is enough for isPk to read
     * the state back.
     */
    public void setPkState(boolean isPk) {
        if (isPk) {
            //已经被选中为pk
            pkImg.setImageResource(R.drawable.mcbd_chexing_remove_pk);
            pkText.setText("取消对比");
        } else {
            pkImg.setImageResource(R.drawable.mcbd_chexing_add_pk);
            pkText.setText("加对比");
        }
    }

    public View getFavoriteLayout() {
        return favoriteLayout;
    }

    /**
     * 更新收藏状态
     */
    public void setFavoriteState(boolean isFavorite) {
        if (isFavorite) {
            favoriteText.setText("已收藏");
            favoriteImg.setImageResource(R.drawable.mcbd_chexing_shoucang_dianle);
        } else {
            favoriteText.setText("收藏");
            favoriteImg.setImageResource(R.drawable.mcbd_chexing_shoucang);
        }
    }

    /**
     * Same text-as-state rule as isPk, keyed to the literal written by setFavoriteState(true).
     */
    public boolean isFavorite() {
        return "已收藏".equals(favoriteText.getText().toString());
    }

}
