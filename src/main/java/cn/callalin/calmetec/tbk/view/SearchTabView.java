/*
 * Builds a row of tappable keyword labels from a list of strings. Each label is inflated from a
 * replaceable layout and, on tap, reports its keyword, its own view and this row to a listener.
 * setItems rebuilds the row from scratch, so a new layout id only affects rows built after it is
 * set.
 */
package cn.callalin.calmetec.tbk.view;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.optimus.lib.views.RowLayout;
import cn.callalin.calmetec.R;

import java.util.List;

public class SearchTabView extends RowLayout {
    @LayoutRes
    private int itemLayoutResId = R.layout.calmetec__view_search_item;

    public SearchTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setItemLayoutResId(@LayoutRes int itemLayoutResId) {
        this.itemLayoutResId = itemLayoutResId;
    }

    public void setItems(List<String> menuTabs, OnItemClickListener listener){
        // Old labels are dropped first, so repeated calls replace the row rather than append to
        // it; a null or empty list hides the whole row.
        removeAllViews();
        if(CollectionUtils.isEmpty(menuTabs)) {
            setVisibility(GONE);
        }else {
            setVisibility(VISIBLE);
            for (int i = 0; i < menuTabs.size(); i++) {
                addView(createItemView(menuTabs.get(i), this, listener));
            }
        }
    }

    private View createItemView(String keyword, ViewGroup parent, OnItemClickListener listener) {
        TextView tv = (TextView) LayoutInflater.from(getContext())
                .inflate(itemLayoutResId, parent, false);
        tv.setText(keyword);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener may be null, in which case taps do nothing.
                if (listener != null) {
                    listener.onItemClick(keyword, v, SearchTabView.this);
                }
            }
        });
        return tv;
    }

    public interface OnItemClickListener{
        void onItemClick(String tag, View tab, SearchTabView row);
    }
}
