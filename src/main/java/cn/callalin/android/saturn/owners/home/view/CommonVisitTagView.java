/*
 * Tag row for the common visit section of the owners' home: an optional header with a label and a
 * clear action above the tag name. It has only the XML constructor, so it is built by inflating a
 * layout whose root is this class.
 */
package cn.callalin.android.saturn.owners.home.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.saturn.R;

/**
 * 通用访问标签View
 */
public class CommonVisitTagView extends LinearLayout {

    private LinearLayout headLayout;
    private TextView headLabel;
    private TextView headClear;
    private TextView tagName;

    public CommonVisitTagView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        headLayout = (LinearLayout) findViewById(R.id.layout_head);
        headLabel = (TextView) findViewById(R.id.tv_head_label);
        headClear = (TextView) findViewById(R.id.tv_head_clear);
        tagName = (TextView) findViewById(R.id.tv_tag_name);
    }

    public LinearLayout getHeadLayout() {
        return headLayout;
    }

    public TextView getHeadLabel() {
        return headLabel;
    }

    public TextView getHeadClear() {
        return headClear;
    }

    public TextView getTagName() {
        return tagName;
    }
}
