package cn.callalin.android.feedback;

import cn.callalin.android.core.R;

final class ResLayout {
    static final int activity_edit_feedback = R.layout.activity_edit_feedback;
    static final int activity_feedback_fuck = R.layout.activity_feedback_fuck;
    static final int activity_message = R.layout.activity_message;
    static final int view_pop_category = R.layout.view_pop_category;

    private ResLayout() {
    }
}
