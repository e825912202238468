/*
 * A section header bar: a colored background behind an inflated layout that holds a title text and
 * a "more" view. The two-argument constructor reads the title and the more flag from the
 * TufuSectionTitle XML attributes, then init pushes both into the child views. setTitle and
 * setShowMore later update the field and its view together. They depend on the child views that
 * init looks up, so the inflated layout must contain both ids.
 */
package cn.callalin.android.butchermall.home.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.callalin.android.tufumall.lib.R;

/**
 * section的头
 * <p>
 */
public class SectionHeaderView extends FrameLayout {

    private String title;
    /**
     * Defaults to true, so the more view is shown unless tfShowMore says otherwise. The one- and
     * three-argument constructors never read attributes, so they always keep this default and a
     * null title.
     */
    private boolean showMore = true;
    private TextView titleView;
    private View showMoreView;

    public SectionHeaderView(Context context) {
        super(context);
        init(context);
    }

    public SectionHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.TufuSectionTitle, 0, 0);
        int n = typedArray.getIndexCount();
        int attr;
        // The loop covers only the attributes present in the XML. An absent tfShowMore keeps the
        // default, and getBoolean falls back to the current value.
        for (int i = 0; i < n; i++) {
            attr = typedArray.getIndex(i);
            if (attr == R.styleable.TufuSectionTitle_tfTitle) {
                title = typedArray.getString(attr);
            } else if (attr == R.styleable.TufuSectionTitle_tfShowMore) {
                showMore = typedArray.getBoolean(attr, showMore);
            }
        }
        // Recycled only after every read. The fields are filled before init, so init's setText and
        // setVisibility see the XML values.
        typedArray.recycle();
        init(context);
    }

    public SectionHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setBackgroundResource(R.color.tufu__white_two);

        inflate(context, R.layout.tufu__section_title, this);

        titleView = (TextView) findViewById(R.id.section_title);
        showMoreView = findViewById(R.id.section_more);

        titleView.setText(title);
        showMoreView.setVisibility(showMore ? VISIBLE : GONE);

    }

    public TextView getTitleView() {
        return titleView;
    }

    public View getShowMoreView() {
        return showMoreView;
    }

    public void setShowMore(boolean showMore) {
        this.showMore = showMore;
        showMoreView.setVisibility(this.showMore ? VISIBLE : GONE);
    }

    public void setTitle(String title) {
        this.title = title;
        titleView.setText(this.title);
    }
}
