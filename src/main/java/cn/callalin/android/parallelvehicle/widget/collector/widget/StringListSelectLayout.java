/*
 * A LinearLayout panel with a title, a cancel button and a horizontal row of string options, where
 * the option equal to the current selection is drawn in the selected state. init inflates the
 * layout into this view and wires the cancel button and the row's item clicks to the
 * SelectionListener. A tap first stores the tapped string as the selection and refreshes the row,
 * then tells the listener. setSelectedValue changes the highlight from code without notifying
 * anyone.
 */
package cn.callalin.android.parallelvehicle.widget.collector.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.parallelvehicle.lib.R;
import cn.callalin.android.parallelvehicle.widget.HorizontalElementView;

import java.util.List;

public class StringListSelectLayout extends LinearLayout {

    private String title;
    private HorizontalElementView<String> contentView;
    private SelectedValueAdapter valueAdapter;

    public StringListSelectLayout(Context context, String title) {
        this(context, title, null);
    }

    public StringListSelectLayout(Context context, String title, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // title must be set before init, which writes it into the title view.
        this.title = title;
        init();
    }

    public interface SelectionListener {
        void onItemSelected(View view, List dataList, String selectedValue, int position);
        void onCancel();
    }

    /**
     * The listener may stay null, and every callback checks it first.
     */
    private SelectionListener listener;

    public void setData(List<String> data) {
        if (contentView != null) {
            contentView.setData(data);
        }
    }

    public void setOnItemClickListener(SelectionListener listener) {
        this.listener = listener;
    }

    public void setSelectedValue(String value) {
        if (valueAdapter != null) {
            valueAdapter.setSelectedValue(value);
            contentView.notifyDataSetChanged();
        }
    }

    private void init() {
        // Passing this as the root attaches the inflated layout directly to this view.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.piv__collector_string_list_select_layout, this);
        ((TextView) view.findViewById(R.id.tv_title)).setText(title);
        view.findViewById(R.id.tv_cancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        contentView = (HorizontalElementView<String>) view.findViewById(R.id.hev_content);
        valueAdapter = new SelectedValueAdapter();
        contentView.setAdapter(valueAdapter);
        contentView.setOnItemClickListener(new HorizontalElementView.ItemSelectListener<String>() {
            @Override
            public void onItemClick(View view, List dataList, String item, int position) {
                // The selection is updated before the listener runs, so the listener sees the row
                // already highlighting the tapped item.
                valueAdapter.setSelectedValue(item);
                contentView.notifyDataSetChanged();
                if (listener != null) {
                    listener.onItemSelected(view, dataList, item, position);
                }
            }
        });
    }

    /**
     * Holds the single selected string shared by all bound rows.
     */
    private static class SelectedValueAdapter implements HorizontalElementView.ItemBinder<String> {
        private String selectedValue;

        public void setSelectedValue(String selectedValue) {
            this.selectedValue = selectedValue;
        }

        @Override
        public void bind(View view, String item, int position) {
            if (item != null) {
                TextView titleView = (TextView) view.findViewById(R.id.tv_hev_content);
                titleView.setText(item);
                // Selection matches by string equality, so every item equal to selectedValue is
                // highlighted, and a null selectedValue highlights none.
                if (TextUtils.equals(item, selectedValue)) {
                    titleView.setSelected(true);
                } else {
                    titleView.setSelected(false);
                }
            }
        }
    }

}
