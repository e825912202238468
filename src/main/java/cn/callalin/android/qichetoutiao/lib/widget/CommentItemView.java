package cn.callalin.android.qichetoutiao.lib.widget;

import android.content.Context;

import cn.callalin.android.qichetoutiao.lib.R;

/**
 * Comment row of the news pages, in the news day and night colours.
 */
public class CommentItemView extends cn.callalin.android.comment.view.CommentItemView {

    public CommentItemView(Context context) {
        super(context);
    }

    @Override
    public void setTheme(boolean nightMode, int parentBg) {
        super.setTheme(nightMode, parentBg);
        int text = getResources().getColor(nightMode ? R.color.toutiao__text_color_night_707070 : R.color.toutiao__text_color_day_252525);
        nicknameText.setTextColor(text);
        contentText.setTextColor(text);
        timeText.setTextColor(getResources().getColor(nightMode ? R.color.toutiao__text_color_night_505050 : R.color.toutiao__text_color_day_676767));
    }
}
