/*
 * A section header with a title, a subtitle and a divider inflated from its layout. The title and
 * subtitle can be preset from the shvTitle and shvSubTitle XML attributes. The children are looked
 * up before the attributes are read, because the setText calls write into them. The getters let
 * callers change either text or hide the divider.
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

public class SectionHeaderView2 extends FrameLayout {

    private TextView sectionTitle;
    private TextView sectionSubtitle;
    private View divider;

    public SectionHeaderView2(Context context) {
        this(context, null);
    }

    public SectionHeaderView2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SectionHeaderView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        final View view = LayoutInflater.from(context)
                .inflate(R.layout.mcbd__serial_overview_section_header2, this, true);
        divider = view.findViewById(R.id.divider);
        sectionTitle = view.findViewById(R.id.section_title);
        sectionSubtitle = view.findViewById(R.id.section_subtitle);

        // The default style resource is 0, so only XML attributes and any style reached through
        // defStyleAttr apply. The two-argument constructor passes 0 for defStyleAttr, which leaves
        // only the XML attributes.
        final TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.SectionHeaderView2,
                defStyleAttr,
                0);
        // A missing attribute leaves the layout's own text in place rather than clearing it.
        if (typedArray.hasValue(R.styleable.SectionHeaderView2_shvTitle)) {
            String title = typedArray.getString(R.styleable.SectionHeaderView2_shvTitle);
            sectionTitle.setText(title);
        }
        // The subtitle follows the same rule: it is set only when shvSubTitle is present.
        if (typedArray.hasValue(R.styleable.SectionHeaderView2_shvSubTitle)) {
            String subTitle = typedArray.getString(R.styleable.SectionHeaderView2_shvSubTitle);
            sectionSubtitle.setText(subTitle);
        }
        // The TypedArray is returned to the pool here and must not be read afterwards.
        typedArray.recycle();
    }

    public TextView getSectionTitle() {
        return sectionTitle;
    }

    public TextView getSectionSubtitle() {
        return sectionSubtitle;
    }

    public View getDivider() {
        return divider;
    }
}
