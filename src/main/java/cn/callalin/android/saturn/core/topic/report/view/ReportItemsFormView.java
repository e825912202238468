package cn.callalin.android.saturn.core.topic.report.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import cn.callalin.android.saturn.R;
import cn.callalin.android.ui.framework.mvp.BaseView;

/**
 * 提车作业的条目：车型与裸车价
 */
public class ReportItemsFormView extends LinearLayout implements BaseView {
    private EditText carNameView;
    private EditText priceView;

    public ReportItemsFormView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.saturn__report_form_items, this);
        carNameView = (EditText) findViewById(R.id.car_name);
        priceView = (EditText) findViewById(R.id.price);
    }

    public EditText getCarNameView() {
        return carNameView;
    }

    public EditText getPriceView() {
        return priceView;
    }

    @Override
    public View getView() {
        return this;
    }
}
