/*
 * Header view for pinned list sections: every constructor funnels into init, which inflates
 * mcbd__common_list_item_pinned_header and exposes its header_text TextView for callers to fill.
 */
package com.solvino.qichebaojia.lib.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.solvino.qichebaojia.lib.R;

public class CommonPinnedListHeaderView extends FrameLayout {

    private TextView headerTextView;

    public CommonPinnedListHeaderView(Context context) {
        this(context, null);
    }

    public CommonPinnedListHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonPinnedListHeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        // Inflating with attachToRoot false and then calling addView keeps the layout's own root
        // as the single child, with layout params generated from this FrameLayout.
        View view = LayoutInflater.from(context).inflate(R.layout.mcbd__common_list_item_pinned_header, this, false);
        addView(view);
        headerTextView = (TextView) view.findViewById(R.id.header_text);
    }


    public TextView getHeaderTextView() {
        return headerTextView;
    }
}
