package cn.callalin.android.wuhan.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** Horizontal row of the adapter's item views, each given an equal share of the width. */
public class LinearLayoutHAverageWListView extends LinearLayoutListView {

    public interface OnItemClickListener {
        void onItemClick(LinearLayoutHAverageWListView parent, View view, int position, Object item);
    }

    public LinearLayoutHAverageWListView(Context context) {
        this(context, null);
    }

    public LinearLayoutHAverageWListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setOnItemClickListener(final OnItemClickListener listener) {
        setOnItemClickListener(new OnItemViewClickListener() {
            @Override
            public void onItemClick(LinearLayoutListView parent, View view, int position, Object item) {
                if (listener != null) {
                    listener.onItemClick(LinearLayoutHAverageWListView.this, view, position, item);
                }
            }
        });
    }

    @Override
    protected void addItemView(View view) {
        addView(view, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
    }
}
