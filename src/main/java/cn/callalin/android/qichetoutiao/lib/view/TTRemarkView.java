/*
 * Recolors the remark row inherited from RemarkView for day or night. The inherited fields
 * nightMode, rootView, timeText, contentText and nicknameText are set from this theme resource
 * set, and a view looked up by id gets the common line color.
 */
package cn.callalin.android.qichetoutiao.lib.view;

import android.content.Context;
import android.util.AttributeSet;

import cn.callalin.android.comment.view.RemarkView;
import cn.callalin.android.qichetoutiao.lib.R;

public class TTRemarkView extends RemarkView {
    public TTRemarkView(Context context) {
        super(context);
    }

    public TTRemarkView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setNightMode(boolean nightMode) {
        // The flag is stored before recoloring so anything that reads nightMode during the refresh
        // sees the new value.
        this.nightMode = nightMode;
        if (nightMode) {
            rootView.setBackgroundColor(getResources().getColor(R.color.toutiao__item_list_color_night_default));
            timeText.setTextColor(getResources().getColor(R.color.toutiao__text_color_night_505050));
            contentText.setTextColor(getResources().getColor(R.color.toutiao__text_color_night_707070));
            nicknameText.setTextColor(getResources().getColor(R.color.toutiao__text_color_night_707070));
            findViewById(R.id.fuck_line).setBackgroundColor(getResources().getColor(R.color.toutiao__color_common_line_night));
        } else {
            rootView.setBackgroundColor(getResources().getColor(R.color.toutiao__item_list_color_day_default));
            timeText.setTextColor(getResources().getColor(R.color.toutiao__text_color_day_676767));
            contentText.setTextColor(getResources().getColor(R.color.toutiao__text_color_day_252525));
            nicknameText.setTextColor(getResources().getColor(R.color.toutiao__text_color_day_252525));
            findViewById(R.id.fuck_line).setBackgroundColor(getResources().getColor(R.color.toutiao__color_common_line_day));
        }
        // Called after every color is set, on both the day and night paths.
        notifyDataSetChanged();
    }
}
