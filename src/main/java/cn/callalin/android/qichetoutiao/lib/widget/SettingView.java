/*
 * Wraps an inflated settings panel and recolours it for day or night mode. Each direct child of
 * the panel is treated either as a RelativeLayout row, whose first child is the title TextView and
 * second the control, or as a separator line. applyNightMode walks these children once. It sets
 * row backgrounds and title colours, and per-control resources for RadioGroup, CheckBox and
 * SeekBar controls. Every other child only gets a line colour.
 */
package cn.callalin.android.qichetoutiao.lib.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.callalin.android.qichetoutiao.lib.R;

public class SettingView extends LinearLayout {
    private LinearLayout contentLayout;

    public SettingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SettingView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        contentLayout = (LinearLayout) View.inflate(context, R.layout.toutiao__dialog_news_details_setting, null);
        // The panel fills the width (-1 is MATCH_PARENT) and wraps its height (-2 is
        // WRAP_CONTENT).
        addView(contentLayout, -1, -2);
    }

    public void applyNightMode(boolean isNight) {
        if (contentLayout != null) {
            int childCount = contentLayout.getChildCount();
            for(int i = 0; i < childCount; ++i) {
                View view = contentLayout.getChildAt(i);
                // Rows are recognised only by being RelativeLayouts. The casts below assume child
                // 0 is a TextView, child 1 exists, and every child of a RadioGroup is a
                // RadioButton.
                if (view instanceof RelativeLayout) {
                    RelativeLayout layout = (RelativeLayout) view;
                    TextView titleTextView = (TextView) layout.getChildAt(0);
                    View control = layout.getChildAt(1);
                    if (isNight) {
                        view.setBackgroundColor(getResources().getColor(R.color.toutiao__background_main_night));
                        titleTextView.setTextColor(getResources().getColor(R.color.toutiao__text_color_night_707070));

                        if (control instanceof RadioGroup) {
                            RadioGroup group = ((RadioGroup) control);
                            group.setBackgroundResource(R.drawable.toutiao__bg_news_setting_text_night);

                            int count = group.getChildCount();
                            for (int j = 0; j < count; ++j) {
                                RadioButton button = (RadioButton) group.getChildAt(j);
                                // A colour state list lets each option's text colour follow that
                                // button's own state.
                                button.setTextColor(getResources().getColorStateList(R.color.news_details_setting_text_night));
                                button.setBackgroundResource(R.drawable.toutiao__bg_font_choose_night);
                            }
                        } else if (control instanceof CheckBox) {
                            control.setBackgroundResource(R.drawable.toutiao__btn_switch_night);
                        } else if (control instanceof SeekBar) {
                            SeekBar seekBar = ((SeekBar) control);
                            seekBar.setThumb(getResources().getDrawable(R.drawable.toutiao__ic_seek_bar_thumb_night));
                            seekBar.setThumbOffset(6);

                            Drawable drawable = getResources().getDrawable(R.drawable.toutiao__bg_progress_night);
                            // The old progress drawable's bounds are copied onto the new one, so
                            // it draws in the same area without waiting for the next layout pass.
                            Rect rect = seekBar.getProgressDrawable().getBounds();
                            seekBar.setProgressDrawable(drawable);
                            seekBar.getProgressDrawable().setBounds(rect);
                        }
                    } else {
                        // The day branch mirrors the night branch, swapping in the day colours and
                        // drawables for the same controls.
                        view.setBackgroundColor(getResources().getColor(R.color.toutiao__background_main_day));
                        titleTextView.setTextColor(getResources().getColor(R.color.toutiao__text_color_day_252525));

                        if (control instanceof RadioGroup) {
                            RadioGroup group =((RadioGroup) control);
                            group.setBackgroundResource(R.drawable.toutiao__bg_news_setting_text);

                            int count = group.getChildCount();
                            for (int j = 0; j < count; ++j) {
                                RadioButton button = (RadioButton) group.getChildAt(j);
                                button.setTextColor(getResources().getColorStateList(R.color.news_details_setting_text));
                                button.setBackgroundResource(R.drawable.toutiao__bg_font_choose);
                            }
                        } else if (control instanceof CheckBox) {
                            control.setBackgroundResource(R.drawable.toutiao__btn_switch);
                        } else if (control instanceof SeekBar) {
                            SeekBar seekBar = ((SeekBar) control);
                            seekBar.setThumb(getResources().getDrawable(R.drawable.toutiao__ic_seek_bar_thumb));
                            seekBar.setThumbOffset(6);

                            Drawable drawable = getResources().getDrawable(R.drawable.toutiao__bg_progress);
                            // Same bounds copy as in the night branch, so switching modes does not
                            // change the progress bar's drawn size.
                            Rect rect = seekBar.getProgressDrawable().getBounds();
                            seekBar.setProgressDrawable(drawable);
                            seekBar.getProgressDrawable().setBounds(rect);
                        }
                    }
                } else {
                    // Any non-row child counts as a separator line, and only its background colour
                    // changes.
                    if (isNight) {
                        view.setBackgroundColor(getResources().getColor(R.color.toutiao__color_common_line_night));
                    } else {
                        view.setBackgroundColor(getResources().getColor(R.color.toutiao__color_common_line_day));
                    }
                }
            }
        }
    }
}
