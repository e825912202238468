/*
 * Placeholder panel shown when there is no data. It inflates a layout holding one hint label. When
 * the ndhvHint attribute resolves to a value, from XML or a default style, that value replaces the
 * label's text. Callers can still change the text later through getHint.
 */
package com.solvino.qichebaojia.lib.models.overview.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.solvino.qichebaojia.lib.R;

/**
 * 功能描述：无数据提示板，提示文字可通过 ndhvHint 属性设置<br>
 */
public class NoDataHintView extends FrameLayout {

    private TextView hint;

    public NoDataHintView(Context context) {
        this(context, null);
    }

    public NoDataHintView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NoDataHintView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.mcbd__model_overview_no_data_hint, this, true);
        hint = (TextView) findViewById(R.id.hint);

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.NoDataHintView, defStyleAttr, 0);
        // Without an ndhvHint value the text from the layout stays as it is.
        if (array.hasValue(R.styleable.NoDataHintView_ndhvHint)) {
            hint.setText(array.getString(R.styleable.NoDataHintView_ndhvHint));
        }
        // recycle hands the TypedArray back to the framework and must come after the last read
        // from it.
        array.recycle();
    }

    public TextView getHint() {
        return hint;
    }
}
