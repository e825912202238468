/*
 * Title and text input block of the report form: a FrameLayout that inflates its own layout on
 * construction and hands out the label and the editable content field. A presenter can then set
 * the prompt and read what the user typed.
 */
package cn.callalin.android.saturn.core.topic.report.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.callalin.android.saturn.R;
import cn.callalin.android.ui.framework.mvp.BaseView;

public class ReportTitleContentFormView extends FrameLayout implements BaseView {

    private TextView titleView;
    private EditText contentView;

    public ReportTitleContentFormView(Context context) {
        super(context);
        init();
    }

    public ReportTitleContentFormView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ReportTitleContentFormView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // Inflated into this frame from each of the three constructors, so both child views exist
        // before any getter is called.
        LayoutInflater.from(getContext()).inflate(R.layout.saturn__report_form_title_content, this);
        titleView = (TextView)findViewById(R.id.title);
        contentView = (EditText)findViewById(R.id.content);
    }


    public TextView getTitleView() {
        return titleView;
    }

    public EditText getContentView() {
        return contentView;
    }

    @Override
    public View getView() {
        return this;
    }
}
