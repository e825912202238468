/*
 * A light gray vertical LinearLayout that inflates a section header into itself for a year-grouped
 * car list and exposes its title TextView for callers to fill. Each constructor chains to the
 * three-argument one, so init runs once per instance.
 */
package cn.callalin.bitauto.carserial.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.bitauto.R;

public class YearCarSectionView extends LinearLayout {
    private TextView sectionTitleTextView;

    public YearCarSectionView(Context context) {
        this(context, null);
    }

    public YearCarSectionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YearCarSectionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        setOrientation(VERTICAL);
        setBackgroundResource(R.color.bitauto__light_gray_2);
        // Passing this as the root attaches the inflated children here, which lets initViews find
        // the title by id afterwards.
        inflate(context, R.layout.bitauto__car_serial_year_car_list_section, this);
        initViews();
    }

    private void initViews() {
        sectionTitleTextView = (TextView) findViewById(R.id.section_title_text_view);
    }

    public TextView getSectionTitleTextView() {
        return sectionTitleTextView;
    }
}
