/*
 * Shows the empty-state tip attached to a view. showEmptyTips configures it with the caller's
 * text, image and refresh listener; showEmptyTipsDefault shows it as built, through TipsUtils.
 */
package cn.callalin.android.saturn.core.utils;

import android.view.View;

import cn.callalin.android.ui.framework.view.EmptyView;

public class EmptyTipsUtils {

    public static void showEmptyTips(View view, String emptyText, int emptyImage, EmptyView.OnRefreshListener listener) {
        View emptyTipsView = TipsUtils.findTipsView(view, SaturnTipsType.EMPTY);
        // Does nothing unless the found tip view is an EmptyView; a null result also fails this
        // check.
        if (emptyTipsView instanceof EmptyView) {
            ((EmptyView) emptyTipsView).setOnRefreshListener(listener);
            ((EmptyView) emptyTipsView).setEmptyText(emptyText);
            ((EmptyView) emptyTipsView).setEmptyImage(emptyImage);
            ((EmptyView) emptyTipsView).show();
        }
    }

    public static void showEmptyTipsDefault(View view) {
        TipsUtils.showTips(view, new SaturnTipsType[]{SaturnTipsType.EMPTY});
    }

}
