/*
 * A horizontally centered check box whose label follows its checked state. It implements Observer,
 * though nothing in it registers with an observable, so its state changes only through setChecked
 * or user clicks.
 */
package com.solvino.qichebaojia.lib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.CheckBox;

import java.util.Observable;
import java.util.Observer;

public class FavoriteDealerCheckBox extends CheckBox implements Observer {

    public FavoriteDealerCheckBox(Context context) {
        super(context);
        setGravity(Gravity.CENTER_HORIZONTAL);
    }

    public FavoriteDealerCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_HORIZONTAL);
    }


    public FavoriteDealerCheckBox(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setGravity(Gravity.CENTER_HORIZONTAL);
    }

    @Override
    public void setChecked(boolean checked) {
        // The label is set on each change of checked state, including user toggles: "已收藏" when
        // checked, "收藏" otherwise.
        super.setChecked(checked);

        if(checked) {
            setText("已收藏");
        } else {
            setText("收藏");
        }

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void update(Observable observable, Object data) {
    }
}
