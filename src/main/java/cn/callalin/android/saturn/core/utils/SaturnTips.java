package cn.callalin.android.saturn.core.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

/**
 * One tip view (loading, loading more, no more, empty) built by a SaturnTipsType.
 */
public class SaturnTips {
    private final View view;

    public SaturnTips(View view) {
        this.view = view;
    }

    public SaturnTips(Context context, int layoutRes) {
        this(LayoutInflater.from(context).inflate(layoutRes, null));
    }

    public View getView() {
        return view;
    }
}
