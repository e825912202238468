/*
 * Custom RelativeLayout for one picture in the report form. It inflates its own layout into itself
 * on construction and exposes the image, delete button, caption field and cover overlay so a
 * presenter can bind data and listeners. All three constructors run the same setup, so the child
 * views exist right after creation whether built in code or from XML.
 */
package cn.callalin.android.saturn.core.topic.report.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import cn.callalin.android.saturn.R;
import cn.callalin.android.sdk.advert.view.SmartImageView;
import cn.callalin.android.ui.framework.mvp.BaseView;

public class ReportImageView extends RelativeLayout implements BaseView {

    private SmartImageView imageView;
    private View deleteView;
    private EditText commentView;
    private View coverView;

    public ReportImageView(Context context) {
        super(context);
        init();
    }

    public ReportImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ReportImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // Inflating with this as root makes the layout's views children of this view, which is
        // what lets the findViewById calls below resolve them; a layout lacking one of these ids
        // leaves that field null.
        LayoutInflater.from(getContext()).inflate(R.layout.saturn__view_publish_new_car_report, this);
        imageView = (SmartImageView) findViewById(R.id.image);
        deleteView = findViewById(R.id.delete);
        commentView = (EditText) findViewById(R.id.comment);
        coverView = findViewById(R.id.cover);
    }

    public View getCoverView() {
        return coverView;
    }

    public EditText getCommentView() {
        return commentView;
    }

    public View getDeleteView() {
        return deleteView;
    }

    @Override
    public View getView() {
        return this;
    }

    /**
     * Factory for code-built instances; it uses the one-argument constructor, so no XML attributes
     * or style apply.
     */
    public static ReportImageView newInstance(Context context) {
        return new ReportImageView(context);
    }

    public SmartImageView getImageView() {
        return imageView;
    }


}
