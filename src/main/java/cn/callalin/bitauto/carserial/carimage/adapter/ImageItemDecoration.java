/*
 * Computes grid cell offsets so that neighbouring cells sit sizeGridSpacingPx apart while the
 * outer edges get none, leaving each cell about the same width. Offsets follow only from the
 * layout position's row and column, and gridSize must be positive because the parent width is
 * divided by it.
 */
package cn.callalin.bitauto.carserial.carimage.adapter;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ImageItemDecoration extends RecyclerView.ItemDecoration {
    private int sizeGridSpacingPx;
    private int gridSize;
    private boolean mNeedLeftSpacing = false;

    public ImageItemDecoration(int gridSpacingPx, int gridSize) {
        sizeGridSpacingPx = gridSpacingPx;
        this.gridSize = gridSize;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Target cell width once gridSize - 1 gaps are taken out of the parent width; with width
        // 1080, spacing 30 and 3 columns this is (1080 - 60) / 3 = 340.
        int substract = (int) ((parent.getWidth() - sizeGridSpacingPx * (gridSize - 1)) / (float) gridSize);
        // What each equal slot of width / gridSize must give up: 360 - 340 = 20, so the first
        // column gets right 20, the last gets left 20, and the middle one gets 10 on each side,
        // giving gaps of 30 and widths of 340.
        int removedSpacing = (parent.getWidth() / gridSize) - substract;
        int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition(); // item position
        if (position < gridSize) {//第一行不加上间隔
            outRect.top = 0;
        } else {
            outRect.top = sizeGridSpacingPx;
        }
        if (position % gridSize == 0) { // 每行第一个左侧不留间隔
            outRect.left = 0;
            outRect.right = removedSpacing;
            // Records that the next item follows the first of a row; offsets are worked out from
            // the position alone.
            mNeedLeftSpacing = true;
        } else if ((position + 1) % gridSize == 0) {//每行最后一个右侧不留间隔
            mNeedLeftSpacing = false;
            outRect.right = 0;
            outRect.left = removedSpacing;

        } else if (position % gridSize == 1) {//紧跟在每行第一个之后
            mNeedLeftSpacing = false;
            outRect.left = sizeGridSpacingPx - removedSpacing;
            if ((position + 2) % gridSize == 0) {
                outRect.right = sizeGridSpacingPx - removedSpacing;
            } else {
                outRect.right = sizeGridSpacingPx / 2;
            }
        } else {//行中间的其余项
            if ((position + 2) % gridSize == 0) {//倒数第二个
                mNeedLeftSpacing = false;
                outRect.left = sizeGridSpacingPx / 2;
                outRect.right = sizeGridSpacingPx - removedSpacing;
            } else {
                mNeedLeftSpacing = false;
                outRect.left = sizeGridSpacingPx / 2;
                outRect.right = sizeGridSpacingPx / 2;
            }
        }
        outRect.bottom = 0;
    }
}
