/*
 * Adds a listener to the message contract so the view can ask its owner to reload.
 */
package com.solvino.qichebaojia.lib.base.view.loadview;

/**
 * 可刷新的MessageView
 **/
public interface RefreshableView extends MessageView {
    interface OnRefreshListener {
        void onRefresh();
    }

    void setOnRefreshListener(OnRefreshListener onRefreshListener);
}
