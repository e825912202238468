/*
 * A RecyclerView that always lays its items out in a three-column grid, because every constructor
 * ends by installing a GridLayoutManager with span count 3.
 */
package cn.callalin.bitauto.main.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class DailyRecommendPagerView extends RecyclerView {
    public DailyRecommendPagerView(Context context) {
        this(context, null);
    }

    public DailyRecommendPagerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All three constructors chain here, so the grid is set whichever one creates the view; a
     * later setLayoutManager call replaces it.
     */
    public DailyRecommendPagerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setLayoutManager(new GridLayoutManager(context, 3));
    }
}
