package com.solvino.qichebaojia.lib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.List;

/**
 * The car library's grid of equal cells (sub_view layout, horizontal_count per row): the shared
 * cn.callalin.android.parallelvehicle.widget.HorizontalElementView under the adapter and listener
 * names that the library's pages use.
 */
public class HorizontalElementView<T> extends cn.callalin.android.parallelvehicle.widget.HorizontalElementView<T> {

    public HorizontalElementView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(final HEMAdapter<T> adapter) {
        super.setAdapter(new ItemBinder<T>() {
            @Override
            public void bind(View view, T data, int position) {
                adapter.getView(view, data, position);
            }
        });
    }

    public void setAdapter(final ElementAdapter<T> adapter) {
        super.setAdapter(new ItemBinder<T>() {
            @Override
            public void bind(View view, T data, int position) {
                adapter.bindView(view, data, position);
            }
        });
    }

    public void setOnItemClickListener(final HEMOnItemClickListener<T> listener) {
        super.setOnItemClickListener(new ItemSelectListener<T>() {
            @Override
            public void onItemClick(View selectedView, List<T> list, T data, int itemPosition) {
                listener.onItemClick(selectedView, list, data, itemPosition);
            }
        });
    }

    public void setOnItemClickListener(final OnItemClickListener<T> listener) {
        super.setOnItemClickListener(new ItemSelectListener<T>() {
            @Override
            public void onItemClick(View selectedView, List<T> list, T data, int itemPosition) {
                listener.onItemClick(selectedView, list, data, itemPosition);
            }
        });
    }

    public interface HEMAdapter<T> {
        void getView(View view, T data, int position);
    }

    public interface ElementAdapter<T> {
        void bindView(View view, T data, int index);
    }

    public interface HEMOnItemClickListener<T> {
        void onItemClick(View view, List<T> data, T element, int position);
    }

    public interface OnItemClickListener<T> {
        void onItemClick(View itemView, List<T> totalData, T data, int index);
    }
}
