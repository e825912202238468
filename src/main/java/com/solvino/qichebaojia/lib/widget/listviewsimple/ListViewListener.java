/*
 * Callback interfaces used by ListViewSimple for tapping its load-more or no-more footer, plus one
 * for reloading after a network error.
 */
package com.solvino.qichebaojia.lib.widget.listviewsimple;

public class ListViewListener {

    public static interface OnLoadMoreListener {
        public void onLoadMore();
    }

    public static interface OnLoadNoMoreListener {
        public void onLoadNoMore();
    }

    public static interface OnNetErrorReloadListener {
        public void onReload();
    }

}
