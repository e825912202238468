package cn.callalin.android.feedback;

import cn.callalin.android.core.R;

/**
 * View ids of the feedback pages.
 */
final class ResId {
    static final int btn_fuck_feedback = R.id.btn_fuck_feedback;
    static final int btn_left = R.id.btn_left;
    static final int btn_send = R.id.btn_send;
    static final int btn_submit = R.id.btn_submit;
    static final int et_content = R.id.et_content;
    static final int et_feedback_content = R.id.et_feedback_content;
    static final int et_user_info = R.id.et_user_info;
    static final int include_titlebar = R.id.include_titlebar;
    static final int item1 = R.id.item1;
    static final int item2 = R.id.item2;
    static final int item3 = R.id.item3;
    static final int iv_state_img = R.id.iv_state_img;
    static final int ll_error_type = R.id.ll_error_type;
    static final int lv_message = R.id.lv_message;
    static final int lv_session_list = R.id.lv_session_list;
    static final int tv_category = R.id.tv_category;
    static final int tv_text_fe = R.id.tv_text_fe;
    static final int view_line1 = R.id.view_line1;

    private ResId() {
    }
}
