/*
 * Enumerates the kinds of tip views and builds each one. Three constants inflate their layout
 * resource through SaturnTips(context, layoutRes), while EMPTY overrides createTips to wrap a new
 * EmptyView instead.
 */
package cn.callalin.android.saturn.core.utils;

import android.content.Context;

import cn.callalin.android.saturn.R;
import cn.callalin.android.ui.framework.view.EmptyView;

public enum SaturnTipsType {
    LOADING(R.layout.saturn__ui_framework__view_progress_bar),
    LOADING_MORE(R.layout.saturn__ui_framework__view_bottom_loading_more),
    NO_MORE(R.layout.saturn__ui_framework__view_bottom_no_more),
    EMPTY {
        @Override
        public SaturnTips createTips(Context context) {
            return new SaturnTips(EmptyView.newInstance(context));
        }
    };

    /**
     * Stays 0 for EMPTY, whose override never reads it.
     */
    private int layoutRes;

    SaturnTipsType() {
    }

    SaturnTipsType(int layoutRes) {
        this.layoutRes = layoutRes;
    }

    public SaturnTips createTips(Context context) {
        return new SaturnTips(context, layoutRes);
    }
}
