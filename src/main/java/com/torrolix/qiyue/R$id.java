package com.torrolix.qiyue;

/**
 * View IDs use type byte 0x0b. findViewById returns null when no view in the inflated hierarchy
 * carries the ID, so each ID only works with a layout that declares it.
 */
public final class R$id {
    public static final int about=0x7f0b0031;
    /**
     * action_settings exists both as an id (0x7f0b0092) and as a string (0x7f080001). The two are
     * distinct values in different type spaces and cannot be swapped for each other.
     */
    public static final int action_settings=0x7f0b0092;
    public static final int adv_below_layout=0x7f0b0035;
    public static final int adv_dots_lable=0x7f0b0038;
    public static final int adv_gallery=0x7f0b000f;
    public static final int adv_title=0x7f0b0037;
    public static final int adv_viewpager=0x7f0b0036;
    public static final int adv_viewpager_layout=0x7f0b0034;
    public static final int app_icon=0x7f0b0071;
    public static final int app_name=0x7f0b0042;
    public static final int app_update_tips=0x7f0b0045;
    public static final int app_version_name=0x7f0b0043;
    public static final int attribute_notes_set=0x7f0b0055;
    public static final int auto_complete_editview=0x7f0b0085;
    public static final int auto_complete_editview_layout=0x7f0b0084;
    /**
     * base_listview, base_listview_layout and base_xlistview are separate IDs. Looking one up in a
     * layout that lacks it yields null, not a fallback to the others.
     */
    public static final int base_listview=0x7f0b0003;
    public static final int base_listview_layout=0x7f0b0002;
    public static final int base_xlistview=0x7f0b0001;
    public static final int book_root_layout=0x7f0b0050;
    public static final int book_title_bar=0x7f0b005f;
    public static final int button_donwload=0x7f0b000e;
    public static final int button_game_aq=0x7f0b0017;
    public static final int button_game_card=0x7f0b0015;
    public static final int button_game_evalution=0x7f0b0018;
    public static final int button_game_infomation=0x7f0b0013;
    public static final int button_game_strategy=0x7f0b0014;
    public static final int button_game_video=0x7f0b0016;
    public static final int button_setting=0x7f0b000d;
    public static final int button_share=0x7f0b000c;
    public static final int cancel_quiz_btn=0x7f0b007c;
    public static final int clean_cache_setting=0x7f0b002e;
    public static final int click_zone=0x7f0b0079;
    public static final int commit=0x7f0b0009;
    public static final int commit_quiz_btn=0x7f0b007d;
    public static final int common_quiz_btn=0x7f0b0027;
    public static final int common_quiz_list=0x7f0b003f;
    /**
     * content is an app-level ID of 0x7f0b000a. It is unrelated to any platform content ID with
     * the 0x01 package byte.
     */
    public static final int content=0x7f0b000a;
    public static final int created_date=0x7f0b005b;
    public static final int data_from=0x7f0b005c;
    public static final int date_and_author=0x7f0b005a;
    public static final int delete_button=0x7f0b0086;
    public static final int dialog_content_bottom=0x7f0b004f;
    public static final int dialog_content_one=0x7f0b004c;
    public static final int dialog_content_thrid=0x7f0b004e;
    public static final int dialog_content_two=0x7f0b004d;
    public static final int dialog_title=0x7f0b0041;
    public static final int download_btn=0x7f0b0072;
    public static final int downloaded_size=0x7f0b0049;
    public static final int expansion_arrow=0x7f0b0012;
    public static final int feed_back_setting=0x7f0b002f;
    public static final int feedback_contact_editText=0x7f0b0008;
    public static final int feedback_suggest_editText=0x7f0b0006;
    public static final int first_recommend_app=0x7f0b001c;
    public static final int first_recommend_app_icon=0x7f0b001b;
    public static final int first_recommend_app_layout=0x7f0b001a;
    public static final int games_quiz_btn=0x7f0b0028;
    public static final int home_recommend_layout=0x7f0b0019;
    public static final int html=0x7f0b0057;
    public static final int html_content=0x7f0b0056;
    public static final int illstrate_hand_book_container=0x7f0b0059;
    public static final int illstratehand_book_src_frame=0x7f0b0051;
    public static final int illstratehand_book_title=0x7f0b0052;
    public static final int image_hint=0x7f0b0075;
    public static final int image_view=0x7f0b0039;
    public static final int instratehandbook_title_bar=0x7f0b0058;
    public static final int item_pic=0x7f0b0054;
    public static final int item_quiz_title_bar=0x7f0b0076;
    public static final int kuihua_family_recommend_icon=0x7f0b0021;
    public static final int kuihua_family_recommend_layout=0x7f0b0020;
    public static final int label=0x7f0b003a;
    public static final int launcher_view=0x7f0b0024;
    public static final int list_item_jump=0x7f0b0061;
    public static final int listview=0x7f0b0060;
    public static final int load_pic_mode_setting=0x7f0b002d;
    public static final int loading_anim=0x7f0b0070;
    public static final int loading_label=0x7f0b003d;
    public static final int loadingbar=0x7f0b0004;
    public static final int loadingbar_layout=0x7f0b003b;
    public static final int more_info_listview=0x7f0b006f;
    public static final int more_recommend_app_icon=0x7f0b0023;
    public static final int more_recommend_app_layout=0x7f0b0022;
    public static final int mum_anim=0x7f0b003c;
    public static final int mum_animation=0x7f0b0040;
    public static final int network_is_ungelivable_layout=0x7f0b003e;
    public static final int newest_info_title=0x7f0b0011;
    public static final int newest_information=0x7f0b0010;
    public static final int next_info=0x7f0b006b;
    public static final int offline_update_setting=0x7f0b0030;
    public static final int pop_content=0x7f0b002b;
    public static final int pop_details=0x7f0b0065;
    public static final int pop_intent_btn=0x7f0b0064;
    public static final int pop_off_button=0x7f0b002a;
    public static final int pop_title=0x7f0b0063;
    public static final int pop_window_title=0x7f0b0053;
    public static final int progressBar=0x7f0b0047;
    public static final int quiz_button=0x7f0b0026;
    public static final int quiz_card_title_bar=0x7f0b0078;
    public static final int quiz_modified_time=0x7f0b007f;
    public static final int quiz_replay_content=0x7f0b0080;
    public static final int quiz_title_bar=0x7f0b0025;
    public static final int root_view=0x7f0b000b;
    public static final int round_mark_imageview=0x7f0b0066;
    public static final int second_recommend_app=0x7f0b001f;
    public static final int second_recommend_app_icon=0x7f0b001e;
    public static final int second_recommend_app_layout=0x7f0b001d;
    public static final int speed=0x7f0b0048;
    public static final int star=0x7f0b0081;
    public static final int textView_num=0x7f0b0007;
    public static final int textsize_setting=0x7f0b002c;
    public static final int title=0x7f0b0073;
    public static final int title_bar=0x7f0b0005;
    public static final int title_bar_back=0x7f0b0082;
    /**
     * Entry 0x0000 is the lowest view ID. Zero is only the entry field, so the full value is still
     * non-zero.
     */
    public static final int title_bar_in_listbaseactivity=0x7f0b0000;
    public static final int title_bar_label=0x7f0b0083;
    public static final int title_bar_more_info=0x7f0b006e;
    public static final int title_bar_my_quiz=0x7f0b0074;
    public static final int title_bar_stance=0x7f0b0087;
    public static final int type_bg=0x7f0b006c;
    public static final int type_title=0x7f0b0062;
    public static final int type_title_hint=0x7f0b006d;
    public static final int update_cancel=0x7f0b004a;
    public static final int update_confirm=0x7f0b004b;
    public static final int update_datapacket_layout=0x7f0b0046;
    public static final int update_title=0x7f0b0044;
    public static final int user_content=0x7f0b007b;
    public static final int user_name=0x7f0b0077;
    public static final int user_quiz=0x7f0b007e;
    public static final int user_title=0x7f0b007a;
    public static final int vedio_list=0x7f0b0033;
    public static final int video_listview=0x7f0b005d;
    public static final int video_screenshot=0x7f0b0069;
    public static final int video_src_frame=0x7f0b0088;
    public static final int video_src_frame_bg=0x7f0b0068;
    public static final int video_title=0x7f0b006a;
    public static final int video_title_bar=0x7f0b0032;
    public static final int video_window=0x7f0b0067;
    public static final int view_pager=0x7f0b0029;
    public static final int webview=0x7f0b005e;
    public static final int xlistview_footer_content=0x7f0b0089;
    public static final int xlistview_footer_hint_textview=0x7f0b008b;
    public static final int xlistview_footer_progressbar=0x7f0b008a;
    public static final int xlistview_header_arrow=0x7f0b0090;
    public static final int xlistview_header_content=0x7f0b008c;
    public static final int xlistview_header_hint_textview=0x7f0b008e;
    public static final int xlistview_header_progressbar=0x7f0b0091;
    public static final int xlistview_header_text=0x7f0b008d;
    /**
     * Entries in this class reach 0x92 (action_settings) = 146, which gives 147 possible slots
     * from 0x00.
     */
    public static final int xlistview_header_time=0x7f0b008f;
}
