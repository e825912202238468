/*
 * Brand header container that creates no children of its own. In onFinishInflate it looks up four
 * FuckRecyclerView children from the XML it was inflated with and exposes them through getters.
 * Until then, and in any layout that lacks vEntry, vHotSerial, vDuiHaoTags or vTags, the matching
 * getter returns null.
 */
package com.solvino.qichebaojia.lib.carmodels.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.widget.FuckRecyclerView;

/**
 * 品牌Header
 */
public class BrandHeaderView extends LinearLayout {
    private FuckRecyclerView entryView;
    private FuckRecyclerView hotSerialView;
    private FuckRecyclerView carDuihaoTagsView;
    private FuckRecyclerView carTagsView;

    public BrandHeaderView(Context context) {
        this(context, null);
    }

    public BrandHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BrandHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The lookups run here and not in the constructors, because XML children are attached only
     * once inflation of this view's subtree is done. If an id names a widget that is not a
     * FuckRecyclerView, the cast below throws ClassCastException.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        init();
    }

    private void init() {
        entryView = (FuckRecyclerView) findViewById(R.id.vEntry);
        hotSerialView = (FuckRecyclerView) findViewById(R.id.vHotSerial);
        carDuihaoTagsView = (FuckRecyclerView) findViewById(R.id.vDuiHaoTags);
        carTagsView = (FuckRecyclerView) findViewById(R.id.vTags);
    }

    public FuckRecyclerView getEntryView() {
        return entryView;
    }

    public FuckRecyclerView getHotSerialView() {
        return hotSerialView;
    }

    public FuckRecyclerView getCarDuihaoTagsView() {
        return carDuihaoTagsView;
    }

    public FuckRecyclerView getCarTagsView() {
        return carTagsView;
    }
}
