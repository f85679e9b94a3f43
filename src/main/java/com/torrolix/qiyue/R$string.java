package com.torrolix.qiyue;

/**
 * String IDs use type byte 0x08. getString resolves them to locale-specific text at runtime, so
 * the int holds no text itself.
 */
public final class R$string {
    public static final int about=0x7f080007;
    public static final int action_settings=0x7f080001;
    public static final int app_name=0x7f080000;
    /**
     * The stored int is only the key. The directory name it stands for is the string value read at
     * runtime.
     */
    public static final int cacheDir=0x7f080014;
    public static final int cancel=0x7f080011;
    public static final int chrysanthemum=0x7f080048;
    public static final int clean_cache_tips=0x7f080041;
    public static final int commom_quiz_label=0x7f080024;
    public static final int common_quiz_title=0x7f080021;
    public static final int confirm=0x7f080012;
    public static final int data_from=0x7f08003a;
    public static final int data_is_not_ready=0x7f08001b;
    public static final int default_load_image_mode=0x7f08003e;
    public static final int default_name=0x7f080026;
    public static final int default_textsize=0x7f08003f;
    public static final int downloading=0x7f080027;
    public static final int feedback_contact_hint=0x7f080044;
    public static final int feedback_contact_title=0x7f080043;
    public static final int feedback_content_hint=0x7f080046;
    public static final int feedback_suggest_title=0x7f080042;
    public static final int feedback_title=0x7f080045;
    public static final int game_evalution_title=0x7f08003d;
    public static final int game_information_title=0x7f08003b;
    public static final int game_quiz_label=0x7f080025;
    public static final int game_quiz_title=0x7f080022;
    public static final int game_strategy_title=0x7f08003c;
    public static final int hello_world=0x7f080002;
    public static final int illustratehandbook_title=0x7f08001f;
    /**
     * This entry is a string resource despite the "css" in its name. Whatever text it holds is
     * fetched through getString like any other entry.
     */
    public static final int img_adapt_screen_css=0x7f080004;
    public static final int khbd_image_descrip=0x7f080003;
    public static final int kuihua_family=0x7f080017;
    public static final int my_quiz=0x7f080039;
    public static final int no_data=0x7f080016;
    public static final int no_newest_information_tips=0x7f080015;
    public static final int not_found_available_app=0x7f080049;
    /**
     * The name opten_with is spelled as declared. Renaming the field without renaming the resource
     * would break every reference to it.
     */
    public static final int opten_with=0x7f08004a;
    public static final int prepare_for_update=0x7f08000f;
    public static final int quiz_card_cancel=0x7f080034;
    public static final int quiz_card_commit=0x7f080035;
    public static final int quiz_card_content_hint=0x7f080033;
    public static final int quiz_card_title=0x7f080031;
    public static final int quiz_card_user_hint=0x7f080032;
    public static final int quiz_hint=0x7f080036;
    public static final int quiz_label_btn=0x7f080023;
    public static final int quiz_submit_failure=0x7f080037;
    public static final int quiz_submit_success=0x7f080038;
    public static final int recommend_more=0x7f080018;
    public static final int sdcard_is_full=0x7f080028;
    public static final int sdcard_is_not_exisit=0x7f080029;
    public static final int search_hint=0x7f08001c;
    public static final int search_no_results=0x7f080020;
    public static final int setting_title=0x7f080040;
    public static final int share_content=0x7f080019;
    public static final int share_title=0x7f08001a;
    public static final int splended_video_title=0x7f08001d;
    public static final int start_downloading=0x7f08002a;
    public static final int start_loading=0x7f080005;
    public static final int summit_btn=0x7f080047;
    public static final int tips_exit=0x7f080006;
    public static final int unzip_ing=0x7f08000c;
    public static final int update=0x7f080010;
    public static final int update_app_tips=0x7f08000a;
    public static final int update_appdata_tips=0x7f08000b;
    public static final int update_completed=0x7f08000d;
    public static final int update_failed=0x7f08000e;
    public static final int update_tips_title=0x7f080009;
    public static final int updating_tips=0x7f080013;
    public static final int version_hint=0x7f080008;
    public static final int video_no_net_hint=0x7f08001e;
    public static final int xlistview_footer_hint_normal=0x7f08002f;
    public static final int xlistview_footer_hint_ready=0x7f080030;
    public static final int xlistview_header_hint_loading=0x7f08002d;
    public static final int xlistview_header_hint_normal=0x7f08002b;
    public static final int xlistview_header_hint_ready=0x7f08002c;
    public static final int xlistview_header_last_time=0x7f08002e;
}
