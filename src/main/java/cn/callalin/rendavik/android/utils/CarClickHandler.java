package cn.callalin.rendavik.android.utils;

import android.view.View;

/**
 * One click handler for the controls of all rows of a car list: each control carries its row
 * position as a tag under its own id.
 */
public abstract class CarClickHandler implements View.OnClickListener, View.OnLongClickListener {

    public abstract void onViewClick(int position, View view);

    public abstract void onViewLongClick(View view);

    @Override
    public void onClick(View v) {
        Object position = v.getTag(v.getId());
        if (position instanceof Integer) {
            onViewClick((Integer) position, v);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        onViewLongClick(v);
        return true;
    }
}
