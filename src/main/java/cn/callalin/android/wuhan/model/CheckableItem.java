package cn.callalin.android.wuhan.model;

import cn.callalin.android.wuhan.widget.viewpagerindicator.TabFragment;

/** A pager page that tells whether the user has made its choice (a pager can refuse to move on until then). */
public abstract class CheckableItem extends TabFragment {
    public abstract boolean isCheck();
}
