/*
 * Tag item view that holds one TextView, found in onFinishInflate among the children of the XML it
 * was inflated with. It implements BaseView by returning itself so a presenter can reach it.
 * getName returns null until inflation finishes, or if the layout has no R.id.name.
 */
package com.solvino.qichebaojia.lib.carmodels.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.ui.framework.mvp.BaseView;

import com.solvino.qichebaojia.lib.R;

public class CarTagItemView extends RelativeLayout implements BaseView {
    private TextView name;

    public CarTagItemView(Context context) {
        this(context, null);
    }

    public CarTagItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CarTagItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        init();
    }

    private void init() {
        name = (TextView) findViewById(R.id.name);
    }

    public TextView getName() {
        return name;
    }

    @Override
    public View getView() {
        return this;
    }
}
