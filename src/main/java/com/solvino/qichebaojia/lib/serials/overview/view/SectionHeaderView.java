/*
 * A header that inflates its layout into itself and exposes the title TextView. No attributes are
 * read, so the title starts with whatever text the layout defines until a caller sets it through
 * the getter.
 */
package com.solvino.qichebaojia.lib.serials.overview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.solvino.qichebaojia.lib.R;

public class SectionHeaderView extends FrameLayout {

    private TextView sectionTitle;

    public SectionHeaderView(Context context) {
        this(context, null);
    }

    public SectionHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SectionHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        final View view = LayoutInflater.from(context)
                .inflate(R.layout.mcbd__serial_overview_section_header, this, true);
        // With attachToRoot set to true, inflate returns this frame, so the lookup searches the
        // inflated children.
        sectionTitle = view.findViewById(R.id.section_title);
    }

    public TextView getSectionTitle() {
        return sectionTitle;
    }
}
