/*
 * Gives every RecyclerView item the same margin on all four sides, sized as a fraction of the
 * screen width.
 */
package com.solvino.qichebaojia.lib.chexingku.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class MineMarginDecoration extends RecyclerView.ItemDecoration{
    private int margin;
    private float FACTOR = 0.125f;


    public MineMarginDecoration(Context context,int screenWidth, float factor) {
        super();
        this.FACTOR = factor;
        // Computed only here, so a later setFACTOR leaves it unchanged. For example, 0.125 of a
        // 1080 px screen gives 135 px per side, so neighbouring items end up 270 px apart.
        margin = (int)(FACTOR * screenWidth);
    }

    public float getFACTOR() {
        return FACTOR;
    }

    public void setFACTOR(float FACTOR) {
        this.FACTOR = FACTOR;
    }



    //get the offset rectangle from the boundary around the child view,which we add to the margin
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(margin, margin, margin, margin);
    }

}
