/*
 * Extends ListViewSimple with one scroll listener, wrapped in the image loader's
 * PauseOnScrollListener so image loading pauses while the list scrolls or flings. It tracks the
 * last visible index and calls clickOnLoadMore when the scroll state changes while the last
 * adapter row is visible. It also posts a SuvSlideEvent on the bus whenever the first visible item
 * moves, with up true when the position increases.
 */
package com.solvino.qichebaojia.lib.chexingku.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.TextView;

import cn.callalin.android.core.utils.ImageUtils;

import com.solvino.qichebaojia.lib.otto.BusProvider;
import com.solvino.qichebaojia.lib.otto.event.SuvSlideEvent;
import com.solvino.qichebaojia.lib.widget.listviewsimple.ListViewSimple;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

/**
 * 自动加载ListView
 */
public class SuvAutoLoadMoreListView extends ListViewSimple {
    /**
     * First visible position from the previous onScroll call, compared against the new one to tell
     * the scroll direction.
     */
    int firstItem;
    // 可见的最后一个索引
    int visibleLastIndex = 0;

    public SuvAutoLoadMoreListView(Context context) {
        super(context);
        initListener();
    }

    public SuvAutoLoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initListener();
    }

    public SuvAutoLoadMoreListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initListener();
    }

    private PauseOnScrollListener listener;

    protected void initListener() {
        listener = new PauseOnScrollListener(ImageUtils.getImageLoader(), true, true, new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // 已经滚动到最后一条
                int lastIndex = getAdapter().getCount() - 1;
                // Fires on every state change, going idle included, while the last row is visible.
                // For example, with 20 rows and positions 15 to 19 on screen, 19 equals 19 and
                // load-more is called.
                if (visibleLastIndex == lastIndex) {
                    clickOnLoadMore();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                visibleLastIndex = firstVisibleItem + visibleItemCount - 1;
                // An unchanged first position posts nothing, so scrolling within a single row
                // sends no event.
                if (firstItem < firstVisibleItem) {
                    SuvSlideEvent event = new SuvSlideEvent();
                    event.up = true;
                    BusProvider.instance.post(event);
                } else if (firstItem > firstVisibleItem) {
                    SuvSlideEvent event = new SuvSlideEvent();
                    event.up = false;
                    BusProvider.instance.post(event);
                }
                firstItem = firstVisibleItem;
            }
        });
        setOnScrollListener(listener);
    }

    public TextView getFooterViewNoMoreText() {
        return super.getmFooterViewNoMoreText();
    }

}
