package com.torrolix.qiyue;

/**
 * Drawable IDs use type byte 0x02. Entries are contiguous from 0x00 to 0x90, 145 values in all. An
 * ID is only meaningful in the package and resource table it belongs to.
 */
public final class R$drawable {
    public static final int about_logo=0x7f020000;
    public static final int action_bar_black_n=0x7f020001;
    public static final int action_bar_black_p=0x7f020002;
    public static final int adv_default=0x7f020003;
    public static final int adv_index_ic_n=0x7f020004;
    public static final int adv_index_ic_s=0x7f020005;
    /**
     * The three adv_snow entries are consecutive (0x06, 0x07, 0x08). Even so, code should refer to
     * each by name, because arithmetic on IDs would break if the resource set changes.
     */
    public static final int adv_snow_01=0x7f020006;
    public static final int adv_snow_02=0x7f020007;
    public static final int adv_snow_03=0x7f020008;
    public static final int bg_common_pressed=0x7f020009;
    public static final int bg_setting_pop_bottom=0x7f02000a;
    public static final int blood_n=0x7f02000b;
    public static final int bwlb_actionbar_bg_xuxian=0x7f02000c;
    public static final int bwlb_information_list_bg_xiushi_left=0x7f02000d;
    public static final int bwlb_information_list_bg_xiushi_right=0x7f02000e;
    public static final int bwlb_list_item_bg_p=0x7f02000f;
    public static final int bwlb_logo=0x7f020010;
    public static final int bwlb_pop_bg=0x7f020011;
    public static final int bwlb_pop_bg_segmentation=0x7f020012;
    public static final int bwlb_pop_bg_title=0x7f020013;
    public static final int bwlb_popup_list_bottom_p=0x7f020014;
    public static final int bwlb_popup_list_item_p=0x7f020015;
    public static final int bwlb_popup_list_leftbottom_p=0x7f020016;
    public static final int bwlb_popup_list_rightbottom_p=0x7f020017;
    public static final int bwlb_tujian_card_bg_p=0x7f020018;
    public static final int bwlb_video_mask=0x7f020019;
    public static final int common_button_bg_n=0x7f02001a;
    public static final int common_button_bg_p=0x7f02001b;
    public static final int common_button_selector=0x7f02001c;
    public static final int common_pressed_selector=0x7f02001d;
    public static final int content_bg=0x7f02001e;
    public static final int content_bg_n=0x7f02001f;
    public static final int dcn_login_refresh_bg=0x7f020020;
    public static final int default_pic_item=0x7f020021;
    public static final int default_test_bg=0x7f020022;
    public static final int delete_button_selector=0x7f020023;
    public static final int dialog_button_selector=0x7f020024;
    public static final int dialog_segmentline_h=0x7f020025;
    public static final int dialog_segmentline_v=0x7f020026;
    public static final int download_button_selector=0x7f020027;
    public static final int expansion_arrow=0x7f020028;
    public static final int fblood=0x7f020029;
    /**
     * The frame_NN_n entries run from 0x2a to 0x35 in step, twelve IDs for twelve names.
     */
    public static final int frame_01_n=0x7f02002a;
    public static final int frame_02_n=0x7f02002b;
    public static final int frame_03_n=0x7f02002c;
    public static final int frame_04_n=0x7f02002d;
    public static final int frame_05_n=0x7f02002e;
    public static final int frame_06_n=0x7f02002f;
    public static final int frame_07_n=0x7f020030;
    public static final int frame_08_n=0x7f020031;
    public static final int frame_09_n=0x7f020032;
    public static final int frame_10_n=0x7f020033;
    public static final int frame_11_n=0x7f020034;
    public static final int frame_12_n=0x7f020035;
    public static final int fspeed=0x7f020036;
    public static final int gridview_item_selector=0x7f020037;
    public static final int half_blood_n=0x7f020038;
    public static final int half_speed_n=0x7f020039;
    public static final int hblood=0x7f02003a;
    public static final int home_adv_bg=0x7f02003b;
    public static final int home_adv_window_bg=0x7f02003c;
    public static final int home_bg=0x7f02003d;
    public static final int home_ic_download_selector=0x7f02003e;
    public static final int home_ic_setting_selector=0x7f02003f;
    public static final int home_ic_share_selector=0x7f020040;
    public static final int home_littlebutton_ic_n=0x7f020041;
    public static final int home_littlebutton_ic_p=0x7f020042;
    public static final int hspeed=0x7f020043;
    public static final int ic_actionbar_download_n=0x7f020044;
    public static final int ic_actionbar_download_p=0x7f020045;
    public static final int ic_actionbar_setting_n=0x7f020046;
    public static final int ic_actionbar_setting_p=0x7f020047;
    public static final int ic_actionbar_share_n=0x7f020048;
    public static final int ic_actionbar_share_p=0x7f020049;
    public static final int ic_delete_n=0x7f02004a;
    public static final int ic_delete_p=0x7f02004b;
    public static final int ic_home_aq=0x7f02004c;
    public static final int ic_home_download=0x7f02004d;
    public static final int ic_home_evalution=0x7f02004e;
    public static final int ic_home_gamecard=0x7f02004f;
    public static final int ic_home_information=0x7f020050;
    public static final int ic_home_strategy=0x7f020051;
    public static final int ic_home_video=0x7f020052;
    public static final int ic_kuihua_family=0x7f020053;
    public static final int ic_launcher=0x7f020054;
    public static final int ic_list_download_n=0x7f020055;
    public static final int ic_list_download_p=0x7f020056;
    public static final int ic_play_butoon_n=0x7f020057;
    public static final int ic_play_butoon_p=0x7f020058;
    public static final int ic_popwindows_off_n=0x7f020059;
    public static final int ic_popwindows_off_p=0x7f02005a;
    public static final int ic_recommend_more=0x7f02005b;
    public static final int ic_textsize_n=0x7f02005c;
    public static final int ic_textsize_p=0x7f02005d;
    public static final int illustrate_item_bg_n=0x7f02005e;
    public static final int list_bg_shade=0x7f02005f;
    public static final int list_diver_line_n=0x7f020060;
    public static final int list_item_jump_n=0x7f020061;
    public static final int listview_fresh_selector=0x7f020062;
    public static final int listview_refresh_bg_n=0x7f020063;
    public static final int listview_refresh_bg_p=0x7f020064;
    public static final int listview_selector=0x7f020065;
    public static final int lititle_button_selector=0x7f020066;
    public static final int network_is_unactive=0x7f020067;
    public static final int newest_information_bg_n=0x7f020068;
    public static final int newest_information_bg_p=0x7f020069;
    public static final int newest_information_bg_selector=0x7f02006a;
    public static final int newest_information_text_bg=0x7f02006b;
    public static final int no_user_quiz_n=0x7f02006c;
    public static final int pop_closed_selector=0x7f02006d;
    public static final int pop_up_inner_bg=0x7f02006e;
    public static final int popup_content_bg=0x7f02006f;
    public static final int popup_title_bg=0x7f020070;
    public static final int popup_title_close_bg=0x7f020071;
    public static final int popwindow_title_bg=0x7f020072;
    public static final int popwindows_off_selector=0x7f020073;
    public static final int progress_color_horizontal=0x7f020074;
    public static final int progressbar_bg=0x7f020075;
    public static final int progressbar_drawable=0x7f020076;
    public static final int quiz_icon_n=0x7f020077;
    public static final int reply_offi=0x7f020078;
    public static final int setting_dialog_bottom_selector=0x7f020079;
    public static final int setting_dialog_selector=0x7f02007a;
    public static final int speed_n=0x7f02007b;
    public static final int start_page=0x7f02007c;
    public static final int tab_item_p=0x7f02007d;
    public static final int tab_nav_n=0x7f02007e;
    public static final int textsize_button_selector=0x7f02007f;
    public static final int title_bar_back_selector=0x7f020080;
    public static final int title_bar_search_n=0x7f020081;
    public static final int title_bar_search_s=0x7f020082;
    public static final int title_bar_search_selector=0x7f020083;
    public static final int title_bar_user_quiz_selector=0x7f020084;
    public static final int top_user_quiz_n=0x7f020085;
    public static final int top_user_quiz_s=0x7f020086;
    public static final int topic_title_bar_n=0x7f020087;
    public static final int video_play_bg=0x7f020088;
    public static final int video_title_n=0x7f020089;
    public static final int videoplay_button_selector=0x7f02008a;
    public static final int window_bg_n=0x7f02008b;
    public static final int window_content_bg=0x7f02008c;
    public static final int window_dark_color_bg=0x7f02008d;
    public static final int window_dark_color_new_bg=0x7f02008e;
    public static final int xlistview_arrow=0x7f02008f;
    /**
     * red breaks alphabetical order with entry 0x90 = 144, one past xlistview_arrow at 0x8f. This
     * is why ordering by name says nothing about the value.
     */
    public static final int red=0x7f020090;
}
