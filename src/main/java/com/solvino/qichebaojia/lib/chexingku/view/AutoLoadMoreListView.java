/*
 * Extends ListViewSimple so that clickOnLoadMore runs when a scroll state change happens while the
 * last row shown is the adapter's last item. onScroll keeps visibleLastIndex current, and
 * onScrollStateChanged compares it with the adapter count. Both run inside a
 * PauseOnScrollListener, which pauses the image loader during touch scrolling and flinging and
 * forwards each event to the inner listener.
 */
package com.solvino.qichebaojia.lib.chexingku.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.TextView;

import cn.callalin.android.core.utils.ImageUtils;

import com.solvino.qichebaojia.lib.widget.listviewsimple.ListViewSimple;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

/**
 * 向上滑动加载更多
 */
public class AutoLoadMoreListView extends ListViewSimple {

    int visibleLastIndex = 0;   //最后的可视项索引
    private PauseOnScrollListener listener;


    public AutoLoadMoreListView(Context context) {
        super(context);
        initListener();
    }

    public AutoLoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initListener();
    }

    public AutoLoadMoreListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initListener();
    }

    protected void initListener() {
        listener = new PauseOnScrollListener(ImageUtils.getImageLoader(), true, true, new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Without an adapter nothing is compared or loaded.
                if (getAdapter() != null) {
                    // Example: first visible 10 with 5 visible gives visibleLastIndex 14; with 15
                    // items the last index is also 14, so more are loaded.
                    int itemsLastIndex = getAdapter().getCount() - 1;    //数据集最后一项的索引
                    if (visibleLastIndex == itemsLastIndex) {
                        clickOnLoadMore();//调用加载更多方法 -> 继续加载更多
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                visibleLastIndex = firstVisibleItem + visibleItemCount - 1;
            }
        });
        this.setOnScrollListener(listener);
    }

    public TextView getFooterViewNoMoreText() {
        return super.getmFooterViewNoMoreText();
    }

    public int getVisibleLastIndex() {
        return visibleLastIndex;
    }

    public void setVisibleLastIndex(int visibleLastIndex) {
        this.visibleLastIndex = visibleLastIndex;
    }
}
