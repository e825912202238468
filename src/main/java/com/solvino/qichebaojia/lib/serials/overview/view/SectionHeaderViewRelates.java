/*
 * A header for a related-content section with a title and subtitle inflated from its own layout,
 * and no divider. It reads shvTitle and shvSubTitle from the SectionHeaderView2 styleable, so the
 * same XML attributes preset text on both header types. Callers can overwrite the text later
 * through the getters.
 */
package com.solvino.qichebaojia.lib.serials.overview.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.solvino.qichebaojia.lib.R;

public class SectionHeaderViewRelates extends FrameLayout {

    private TextView sectionTitle;
    private TextView sectionSubtitle;

    public SectionHeaderViewRelates(Context context) {
        this(context, null);
    }

    public SectionHeaderViewRelates(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SectionHeaderViewRelates(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        final View view = LayoutInflater.from(context)
                .inflate(R.layout.mcbd__serial_overview_section_header_relates, this, true);
        sectionTitle = view.findViewById(R.id.section_title);
        sectionSubtitle = view.findViewById(R.id.section_subtitle);
        // This shares SectionHeaderView2's styleable, so renaming or removing those attributes
        // affects this header too.
        final TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.SectionHeaderView2,
                defStyleAttr,
                0);
        // The text is set only when the attribute is present; otherwise the layout's text remains.
        if (typedArray.hasValue(R.styleable.SectionHeaderView2_shvTitle)) {
            String title = typedArray.getString(R.styleable.SectionHeaderView2_shvTitle);
            sectionTitle.setText(title);
        }
        if (typedArray.hasValue(R.styleable.SectionHeaderView2_shvSubTitle)) {
            String subTitle = typedArray.getString(R.styleable.SectionHeaderView2_shvSubTitle);
            sectionSubtitle.setText(subTitle);
        }
        // The typed array is released once both values are read.
        typedArray.recycle();
    }

    public TextView getSectionTitle() {
        return sectionTitle;
    }

    public TextView getSectionSubtitle() {
        return sectionSubtitle;
    }
}
