/*
 * A single tab. Once inflated from XML, it adds a shared inner layout holding the title text and a
 * small circle used as the unread dot. setText and showOrHideRedIndicator only touch those inner
 * views, so they work only after onFinishInflate has run. That happens when the item comes from a
 * layout resource, as the container's tabs do.
 */
package com.solvino.qichebaojia.lib.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvino.qichebaojia.lib.R;

/**
 * tab item
 */
public class CxkTabViewItem  extends RelativeLayout {
    private TextView tvTitle;
    private View vCircle;

    private boolean isShowCircle;

    public CxkTabViewItem(Context context) {
        super(context);
    }

    public CxkTabViewItem( Context context,  AttributeSet attrs) {
        super(context, attrs);

    }

    public CxkTabViewItem( Context context,  AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CxkTabViewItem( Context context,
                           AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        // attachToRoot true adds the inner layout as a child of this item and returns this item,
        // so the lookups below search inside it.
        View view = layoutInflater.inflate(R.layout.bj__tabitem, this, true);
        tvTitle = (TextView) view.findViewById(R.id.tabTv);
        vCircle = view.findViewById(R.id.vCircle);

    }

    public void setText(String text) {
        tvTitle.setText(text);
    }

    public void showOrHideRedIndicator(int visibility) {
        vCircle.setVisibility(visibility);
    }

}
