package cn.callalin.android.common.chexian;

/**
 * View ids of the car-insurance calculator screens.
 */
public final class ViewIds {
    public static final int btn_basic = R.id.btn_basic;
    public static final int btn_dadi = R.id.btn_dadi;
    public static final int btn_dialog_close = R.id.btn_dialog_close;
    public static final int btn_dialog_close1 = R.id.btn_dialog_close1;
    public static final int btn_hot = R.id.btn_hot;
    public static final int btn_lottery = R.id.btn_lottery;
    public static final int btn_pingan = R.id.btn_pingan;
    public static final int btn_service = R.id.btn_service;
    public static final int btn_submit = R.id.btn_submit;
    public static final int btn_taiping = R.id.btn_taiping;
    public static final int btn_whole = R.id.btn_whole;
    public static final int btn_yangguang = R.id.btn_yangguang;
    public static final int check_zengxian = R.id.check_zengxian;
    public static final int chexian_actual_view = R.id.chexian_actual_view;
    public static final int chexian_detail_text = R.id.chexian_detail_text;
    public static final int chexian_detail_title = R.id.chexian_detail_title;
    public static final int chexian_market_view = R.id.chexian_market_view;
    public static final int et_phonenum = R.id.et_phonenum;
    public static final int et_userbirthday = R.id.et_userbirthday;
    public static final int et_username = R.id.et_username;
    public static final int expert_dialog_title = R.id.expert_dialog_title;
    public static final int p1 = R.id.p1;
    public static final int p2 = R.id.p2;
    public static final int radio_female = R.id.radio_female;
    public static final int radio_male = R.id.radio_male;
    public static final int rg = R.id.rg;
    public static final int tv_chexian_result = R.id.tv_chexian_result;
    public static final int tv_dissmiss = R.id.tv_dissmiss;
    public static final int tv_save = R.id.tv_save;
    public static final int webview = R.id.webview;
    public static final int wheel_date = R.id.wheel_date;
    public static final int wheel_hour = R.id.wheel_hour;
    public static final int wheel_minute = R.id.wheel_minute;

    private ViewIds() {
    }
}
