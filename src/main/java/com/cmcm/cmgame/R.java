package com.cmcm.cmgame;

public final class R {

    public static final class ResourceIds {
        /**
         * 广告展示层
         */
        public static final int coverLayer = 0x7f130315;
        public static final int idLoadding = 0x7f130317;
        public static final int txProcess = 0x7f13031a;
        public static final int text_game_name = 0x7f130319;
        public static final int loading_progressbar = 0x7f130318;
        public static final int loading_native_container = 0x7f130316;
        public static final int ivGameLoading = 0x7f130314;
        public static final int web_view_container = 0x7f130313;
        public static final int refresh_notify_layout = 0x7f130311;
        public static final int refresh_notify_view = 0x7f130312;
        public static final int refresh_notify_btn = 0x7f130350;
        public static final int refresh_notify_image = 0x7f13034e;
        public static final int refresh_notify_text = 0x7f13034f;
        public static final int button_layout = 0x7f13031d;
        public static final int refresh_button = 0x7f13031e;
        public static final int close_button_new = 0x7f13031f;
        public static final int close_button = 0x7f130331;
        public static final int rtv_msg_tip = 0x7f13051f;

        public static final int image_ad_root = 0x7f130323;
        public static final int image_ad_root2 = 0x7f130324;

        public static final int banner_container = 0x7f130320;
        public static final int top_view = 0x7f130321;//顶部信息展示区

        public static final int close_button_area = 0x7f130330;
        public static final int ad_title = 0x7f130333;
        public static final int icon_ad = 0x7f130332;
        public static final int button_ad_download = 0x7f130335;
        public static final int txvTitle = 0x7f130325;
        public static final int selectedHint = 0x7f130326;
        //广告层
        public static final int image_view_ad = 0x7f13032e;
        //广告展示层的 logo
        public static final int old_interaction_ad_logo = 0x7f13032f;

        /**
         * 游戏推荐开始区域
         */
        public static final int game_recommend_layout = 0x7f13032b;

        public static final int game_item_one_layout = 0x7f130344;
        public static final int iv_quit_game_icon = 0x7f130345;
        public static final int tv_quit_game_name = 0x7f130346;
        public static final int tv_quit_game_desc = 0x7f130347;
        public static final int tv_quit_game_start_btn = 0x7f130348;

        public static final int rcv_quit_hor_list = 0x7f130343;
        public static final int test_view = 0x7f130342;


        /**
         * 游戏推荐开始区域
         */
        public static final int game_item_two_layout = 0x7f130349;

        public static final int iv_quit_game_icon2 = 0x7f13034a;
        public static final int tv_quit_game_name2 = 0x7f13034b;
        public static final int tv_quit_game_desc2 = 0x7f13034c;
        public static final int tv_quit_game_start_btn2 = 0x7f13034d;


        public static final int button_ad_detail = 0x7f130336;

        public static final int gameIconIv = 0x7f130337;//游戏icon
        public static final int gameNameTv = 0x7f130339;//游戏名称
        public static final int onlineNumTv = 0x7f130338;//游戏在线人数
        public static final int tipsView = 0x7f13033a;//游戏提示语
        /**
         * 小游戏推荐区域
         */
        public static final int tvTitle = 0x7f13033b;
        public static final int icon_iv = 0x7f130351;//游戏图标
        public static final int name_tv = 0x7f130352;//游戏显示
        public static final int desc_tx = 0x7f130e2b;
        public static final int desc_tx2 = 0x7f130e2c;
        public static final int iv_close_btn = 0x7f130329;//关闭按钮

        //分类 tab view
        public static final int gameTabsClassifyView = 0x7f130480;
        public static final int gameInfoClassifyView = 0x7f13047f;
        public static final int gameClassifyTabLayoutTitle = 0x7f130327;
        public static final int gameClassifyViewPager = 0x7f130328;

        public static final int loading_ad_root = 0x7f13033c;

        public static final int tv_tab_title = 0x7f13051e;

        /**
         * 返回按钮
         */
        public static final int back_btn = 0x7f13031b;
        /**
         * 右上方返回按钮
         */
        public static final int right_back_btn = 0x7f13031c;

        public static final int ad_layout = 0x7f130322;
        public static final int auto_close_tip = 0x7f13033f;
        public static final int ad_logo = 0x7f13033e;
        public static final int ad_title_lay = 0x7f130340;
        public static final int ad_desc = 0x7f130341;
        public static final int ad_image_lay = 0x7f13033d;

        public static final int tv_quit_btn = 0x7f13032d;
        public static final int tv_cancel_btn = 0x7f13032c;
        public static final int tv_recommend_tip = 0x7f13032a;
        public static final int text_ad = 0x7f130334;
        public static final int image = 0x7f130120;
        public static final int root = 0x7f130248;
    }

    public static final class id {
        public static final int image = 0x7f130e30;
        public static final int desc_tx = 0x7f130e31;
        public static final int desc_tx2 = 0x7f130e32;
        public static final int ad_logo = 0x7f130e33;
        public static final int gameClassifyTabLayoutTitle = 0x7f130e34;
        public static final int gameClassifyViewPager = 0x7f130e35;
        public static final int gameInfoClassifyView = 0x7f130e36;
        public static final int gameTabsClassifyView = 0x7f130e37;
    }

    public static final class color {
        /**
         * 分类列表的默认 颜色
         */
        public static final int cmgame_sdk_game_category_normal = 0x7f10007e;
        /**
         * 分类列表的选中态 颜色
         */
        public static final int cmgame_sdk_game_category_hint = 0x7f10007d;
        public static final int cmgame_sdk_game_red = 0x7f10007f;
        public static final int cmgame_sdk_game_white = 0x7f100080;
        public static final int cmgame_sdk_game_yellow = 0x7f100081;

    }

    public static final class dimen {
        public static final int cmgame_sdk_gamelist_item_width = 0x7f0b00cc;
        public static final int cmgame_sdk_gamelist_item_height= 0x7f0b00cb;
        public static final int cmgame_sdk_gamelist_line_spacing= 0x7f0b00cd;
        public static final int cmgame_sdk_category_item_height= 0x7f0b00c9;
        public static final int cmgame_sdk_category_item_padding= 0x7f0b00ca;
        public static final int cmgame_sdk_type_recommend_item_width= 0x7f0b00d0;

        public static final int cmgame_sdk_loading_no_ad_bottom_spacing= 0x7f0b00ce;

        public static final int cmgame_sdk_loading_with_ad_bottom_spacing= 0x7f0b00cf;
    }

    public static final class drawable {

        //广告关闭按键的 背景
        public static final int bg_ad_close = 0x7f0200f3;
        public static final int cmgame_sdk_game_last_play_tip = 0x7f020144;
        public static final int cmgame_sdk_default_loading_game = 0x7f020143;
        public static final int cmgame_sdk_net_error_icon = 0x7f02014d;
        public static final int cmgame_sdk_stay_tuned = 0x7f020154;
        public static final int view_blue_dot = 0x7f02119c;
        /**
         * 游戏加载页面的 进度条颜色
         */
        public static final int bg_loading_progress = 0x7f0200f4;

        public static final int cmgame_sdk_pan_bg = 0x7f02014e;
        public static final int cmgame_sdk_pan_press = 0x7f020152;
        public static final int cmgame_sdk_pan_unpress = 0x7f020153;

        public static final int cmgame_sdk_bg_quit_start_btn_selector= 0x7f020142;

        public static final int smgame_sdk_bg_common_dialog = 0x7f020d67;

        public static final int cmgame_sdk_bg_game_load_fail_yellow_bt=0x7f02013b;

        public static final int cmgame_sdk_ad_logo_new=0x7f02013a;
        public static final int cmgame_sdk_h5_close_bg=0x7f020145;
        public static final int cmgame_sdk_bg_quit_cancel_selector=0x7f02013f;
        public static final int cmgame_sdk_bg_quit_cancel_2_selector=0x7f02013e;
        public static final int cmgame_sdk_h5_close_button_new=0x7f020146;
        public static final int cmgame_sdk_h5_close_right_circle = 0x7f020147;
        public static final int cmgame_sdk_h5_refresh = 0x7f020149;
        public static final int cmgame_sdk_h5_game_refresh_bg = 0x7f020148;
        public static final int cmgame_sdk_bg_quit_confirm_selector = 0x7f020141;
        public static final int cmgame_sdk_bg_quit_confirm_2_selector = 0x7f020140;
        public static final int cmgame_sdk_bg_play_game_selector = 0x7f02013d;

        public static final int cmgame_sdk_icon_game_in_back = 0x7f02014b;
        public static final int cmgame_sdk_icon_quit_game = 0x7f02014c;

        public static final int cmgame_sdk_icon_dialog_close=0x7f02014a;
        public static final int cmgame_sdk_pan_detail_bg = 0x7f020150;

        public static final int cmgame_sdk_bg_game_selected = 0x7f02013c;

        /**
         * 关闭按钮
         */
        public static final int cmgame_sdk_pan_close_top = 0x7f02014f;
        public static final int cmgame_sdk_pan_download_button = 0x7f020151;
    }

    public static final class styleable {
        public static final int[] cmgame_sdk_common_sdk = { 
            0x7f010510, 0x7f010511, 0x7f010512, 0x7f010513, 
            0x7f010514, 0x7f010515, 0x7f010516 };
        public static final int cmgame_sdk_common_sdk_cmgame_sdk_mlpb_arrow_height = 4;
        public static final int cmgame_sdk_common_sdk_cmgame_sdk_mlpb_arrow_width = 3;
        public static final int cmgame_sdk_common_sdk_cmgame_sdk_mlpb_inner_radius = 0;
        /**
         * progress的最大值
         */
        public static final int cmgame_sdk_common_sdk_cmgame_sdk_mlpb_max = 6;
        /**
         * 当前值
         */
        public static final int cmgame_sdk_common_sdk_cmgame_sdk_mlpb_progress = 5;
        public static final int cmgame_sdk_common_sdk_cmgame_sdk_mlpb_progress_color = 1;
        /**
         * 宽度
         */
        public static final int cmgame_sdk_common_sdk_cmgame_sdk_mlpb_progress_stoke_width = 2;

        public static final int[] CmMsgView = { 0x7f01024a, 0x7f01024b, 0x7f01024c, 0x7f01024d, 0x7f01024e, 0x7f01024f };
        public static final int CmMsgView_cmgame_backgroundColor = 0;
        public static final int CmMsgView_cmgame_cornerRadius = 1;
        public static final int CmMsgView_cmgame_strokeWidth = 2;
        public static final int CmMsgView_cmgame_strokeColor = 3;
        public static final int CmMsgView_cmgame_isRadiusHalfHeight = 4;
        public static final int CmMsgView_cmgame_isWidthHeightEqual = 5;

        public static final int[] CmgameSdkRefreshNotifyView = { 0x7f010269, 0x7f01026a, 0x7f01026b };
        public static final int CmgameSdkRefreshNotifyView_cmgame_sdk_refresh_image = 0;
        public static final int CmgameSdkRefreshNotifyView_cmgame_sdk_refresh_text = 1;
        public static final int CmgameSdkRefreshNotifyView_cmgame_sdk_refresh_btn_text = 2;

        public static final int[] CmSlidingTabLayout = { 0x7f010250, 0x7f010251, 0x7f010252, 0x7f010253, 0x7f010254,
                0x7f010255, 0x7f010256, 0x7f010257, 0x7f010258, 0x7f010259, 0x7f01025a, 0x7f01025b, 0x7f01025c, 0x7f01025d, 0x7f01025e, 0x7f01025f, 0x7f010260, 0x7f010261, 0x7f010262, 0x7f010263,
                0x7f010264, 0x7f010265, 0x7f010266, 0x7f010267, 0x7f010268 };
        public static final int CmSlidingTabLayout_cmgame_indicator_color = 0;
        public static final int CmSlidingTabLayout_cmgame_indicator_height = 1;
        public static final int CmSlidingTabLayout_cmgame_indicator_width = 2;
        public static final int CmSlidingTabLayout_cmgame_indicator_margin_left = 3;
        public static final int CmSlidingTabLayout_cmgame_indicator_margin_top = 4;
        public static final int CmSlidingTabLayout_cmgame_indicator_margin_right = 5;
        public static final int CmSlidingTabLayout_cmgame_indicator_margin_bottom = 6;
        public static final int CmSlidingTabLayout_cmgame_indicator_corner_radius = 7;
        public static final int CmSlidingTabLayout_cmgame_indicator_gravity = 8;
        public static final int CmSlidingTabLayout_cmgame_indicator_style = 9;
        public static final int CmSlidingTabLayout_cmgame_indicator_width_equal_title = 10;
        public static final int CmSlidingTabLayout_cmgame_underline_color = 11;
        public static final int CmSlidingTabLayout_cmgame_underline_height = 12;
        public static final int CmSlidingTabLayout_cmgame_underline_gravity = 13;
        public static final int CmSlidingTabLayout_cmgame_divider_color = 14;
        public static final int CmSlidingTabLayout_cmgame_divider_width = 15;
        public static final int CmSlidingTabLayout_cmgame_divider_padding = 16;
        public static final int CmSlidingTabLayout_cmgame_tab_padding = 17;
        public static final int CmSlidingTabLayout_cmgame_tab_space_equal = 18;
        public static final int CmSlidingTabLayout_cmgame_tab_width = 19;
        public static final int CmSlidingTabLayout_cmgame_textsize = 20;
        public static final int CmSlidingTabLayout_cmgame_textSelectColor = 21;
        public static final int CmSlidingTabLayout_cmgame_textUnselectColor = 22;
        public static final int CmSlidingTabLayout_cmgame_textBold = 23;
        public static final int CmSlidingTabLayout_cmgame_textAllCaps = 24;

        public static final int[] GameView = { 0x7f0102f1, 0x7f0102f2, 0x7f0102f3, 0x7f0102f4, 0x7f0102f5, 0x7f0102f6,
                0x7f0102f7, 0x7f0102f8, 0x7f0102f9 };

        public static final int GameView_cmgame_category_title_text_size = 0;

        public static final int GameView_cmgame_category_title_text_color = 1;

        public static final int GameView_cmgame_view_background = 2;

        public static final int GameView_cmgame_tab_indicator_color = 3;

        public static final int GameView_cmgame_tab_indicator_height = 4;

        public static final int GameView_cmgame_tab_indicator_cornerRadius = 5;

        public static final int GameView_cmgame_tab_title_padding = 6;

        public static final int GameView_cmgame_tab_title_text_select_color = 7;

        public static final int GameView_cmgame_tab_title_text_not_select_color = 8;

    }

    public static final class raw {
        public static final int kfmt = 0x7f0a0004;

    }

    public static final class attr {
        public static final int cmgame_backgroundColor = 0x7f01024a;
        public static final int cmgame_category_title_text_color = 0x7f0102f2;
        public static final int cmgame_category_title_text_size = 0x7f0102f1;
        public static final int cmgame_cornerRadius = 0x7f01024b;
        public static final int cmgame_divider_color = 0x7f01025e;
        public static final int cmgame_divider_padding = 0x7f010260;
        public static final int cmgame_divider_width = 0x7f01025f;
        public static final int cmgame_indicator_color = 0x7f010250;
        public static final int cmgame_indicator_corner_radius = 0x7f010257;
        public static final int cmgame_indicator_gravity = 0x7f010258;
        public static final int cmgame_indicator_height = 0x7f010251;
        public static final int cmgame_indicator_margin_bottom = 0x7f010256;
        public static final int cmgame_indicator_margin_left = 0x7f010253;
        public static final int cmgame_indicator_margin_right = 0x7f010255;
        public static final int cmgame_indicator_margin_top = 0x7f010254;
        public static final int cmgame_indicator_style = 0x7f010259;
        public static final int cmgame_indicator_width = 0x7f010252;
        public static final int cmgame_indicator_width_equal_title = 0x7f01025a;
        public static final int cmgame_isRadiusHalfHeight = 0x7f01024e;
        public static final int cmgame_isWidthHeightEqual = 0x7f01024f;
        public static final int cmgame_sdk_mlpb_arrow_height = 0x7f010514;
        public static final int cmgame_sdk_mlpb_arrow_width = 0x7f010513;
        public static final int cmgame_sdk_mlpb_inner_radius = 0x7f010510;
        public static final int cmgame_sdk_mlpb_max = 0x7f010516;
        public static final int cmgame_sdk_mlpb_progress = 0x7f010515;
        public static final int cmgame_sdk_mlpb_progress_color = 0x7f010511;
        public static final int cmgame_sdk_mlpb_progress_stoke_width = 0x7f010512;
        public static final int cmgame_sdk_refresh_btn_text = 0x7f01026b;
        public static final int cmgame_sdk_refresh_image = 0x7f010269;
        public static final int cmgame_sdk_refresh_text = 0x7f01026a;
        public static final int cmgame_strokeColor = 0x7f01024d;
        public static final int cmgame_strokeWidth = 0x7f01024c;
        public static final int cmgame_tab_indicator_color = 0x7f0102f4;
        public static final int cmgame_tab_indicator_cornerRadius = 0x7f0102f6;
        public static final int cmgame_tab_indicator_height = 0x7f0102f5;
        public static final int cmgame_tab_padding = 0x7f010261;
        public static final int cmgame_tab_space_equal = 0x7f010262;
        public static final int cmgame_tab_title_padding = 0x7f0102f7;
        public static final int cmgame_tab_title_text_not_select_color = 0x7f0102f9;
        public static final int cmgame_tab_title_text_select_color = 0x7f0102f8;
        public static final int cmgame_tab_width = 0x7f010263;
        public static final int cmgame_textAllCaps = 0x7f010268;
        public static final int cmgame_textBold = 0x7f010267;
        public static final int cmgame_textSelectColor = 0x7f010265;
        public static final int cmgame_textUnselectColor = 0x7f010266;
        public static final int cmgame_textsize = 0x7f010264;
        public static final int cmgame_underline_color = 0x7f01025b;
        public static final int cmgame_underline_gravity = 0x7f01025d;
        public static final int cmgame_underline_height = 0x7f01025c;
        public static final int cmgame_view_background = 0x7f0102f3;

    }

    public static final class xml {
        public static final int cmgame_sdk_file_paths = 0x7f090002;

    }

    public static final class string {
        public static final int cmgame_sdk_format_online_num = 0x7f0c0145;
        public static final int cmgame_sdk_net_error_text = 0x7f0c014e;
        public static final int cmgame_sdk_game_load_fail_hit_bottom_txt = 0x7f0c0146;
        public static final int cmgame_sdk_data_fail_btn_text = 0x7f0c0144;
        public static final int cmgame_sdk_app_name = 0x7f0c0142;



        public static final int lacked_storage_permission_tips = 0x7f0c025a;
        public static final int lacked_imei_permission_tips = 0x7f0c0259;
        /**
         * 去设置打开权限
         */
        public static final int go_to_detail_settings = 0x7f0c01c7;
        public static final int cmgame_sdk_label_go_to_play = 0x7f0c014a;
        public static final int cmgame_sdk_label_cancel = 0x7f0c0147;
        public static final int cmgame_sdk_label_confirm_quit_game = 0x7f0c0148;

        public static final int business_interstitial_countdown_pattern = 0x7f0c013f;

        public static final int cmgame_sdk_business_interstitial_countdown_pattern = 0x7f0c0143;

        public static final int cmgame_sdk_lable_start = 0x7f0c014d;

        public static final int cmgame_sdk_unopened_function = 0x7f0c0150;
        public static final int cmgame_sdk_label_quit_confirm = 0x7f0c014c;
        public static final int cmgame_sdk_label_home_new = 0x7f0c014b;
        public static final int cmgame_sdk_pan_ad_button_download = 0x7f0c014f;
        public static final int cmgame_sdk_label_game_recommend = 0x7f0c0149;

    }

    public static final class layout {
        public static final int native_banner_layout = 0x7f05039e;
        public static final int cmgame_sdk_refresh_notify_view = 0x7f0500a2;
        public static final int cmgame_sdk_activity_h5_game_layout = 0x7f050096;

        public static final int cmgame_sdk_move_layout = 0x7f05009f;

        public static final int cmgame_sdk_view_quit_game_for_horizontal = 0x7f0500a3;
        public static final int cmgame_sdk_quit_game_list_ver_layout = 0x7f0500a1;
        public static final int cmgame_sdk_quit_game_list_hor_layout = 0x7f0500a0;


        public static final int cmgame_sdk_item_game_grid = 0x7f05009c;
        public static final int cmgame_sdk_item_title_game_grid = 0x7f05009d;
        public static final int cmgame_sdk_dialog_game_quit = 0x7f050099;//游戏页面推出

        public static final int cmgame_sdk_item_game_classify_grid = 0x7f05009b;//分类游戏列表

        public static final int layout_tab = 0x7f050168; // tab title

        /**
         * tab 條name
         */
        public static final int fragment_game_classify_tab=0x7f050127;
        public static final int game_classify_tabs_view=0x7f050128;
        public static final int game_classify_view=0x7f050129;//游戏分类列表
        public static final int cmgame_sdk_loading_interaction_ad_layout=0x7f05009e;//游戏加载页面广告
        public static final int cmgame_sdk_classify_tabs_layout=0x7f050098;//游戏分类页面

        public static final int cmgame_sdk_classify_game_item = 0x7f050097;//游戏推荐页面 列表样式

        public static final int cmgame_sdk_interaction_ad_layout = 0x7f05009a;//游戏退出广告页
    }

}
