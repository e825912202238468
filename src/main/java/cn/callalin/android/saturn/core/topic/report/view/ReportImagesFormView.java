/*
 * Vertical container for the image section of the report form, holding a title, an upload trigger
 * and a RecyclerView for the picked images. It builds its own children, so callers only fetch them
 * through the getters and attach adapters and listeners.
 */
package cn.callalin.android.saturn.core.topic.report.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.saturn.R;
import cn.callalin.android.ui.framework.mvp.BaseView;

public class ReportImagesFormView extends LinearLayout implements BaseView {

    private View uploadView;
    private TextView titleView;
    private RecyclerView imageRecyclerView;

    public ReportImagesFormView(Context context) {
        super(context);
        init();
    }

    public ReportImagesFormView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ReportImagesFormView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // Orientation is set before inflation so the inflated children stack top to bottom.
        setOrientation(LinearLayout.VERTICAL);
        LayoutInflater.from(getContext()).inflate(R.layout.saturn__report_form_image, this);
        uploadView = findViewById(R.id.upload);
        titleView = (TextView) findViewById(R.id.title);
        imageRecyclerView = (RecyclerView) findViewById(R.id.recycleView);
    }

    public TextView getTitleView() {
        return titleView;
    }

    /**
     * Only looked up here; this class sets no adapter, so filling the list is left to the caller.
     */
    public RecyclerView getImageRecyclerView() {
        return imageRecyclerView;
    }

    @Override
    public View getView() {
        return this;
    }

    public View getUploadView() {
        return uploadView;
    }
}
