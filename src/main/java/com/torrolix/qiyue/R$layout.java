package com.torrolix.qiyue;

/**
 * Layout IDs use type byte 0x03. Inflating one produces the view tree whose child IDs are listed
 * in R$id.
 */
public final class R$layout {
    public static final int activity_base_listview=0x7f030000;
    public static final int activity_feedback=0x7f030001;
    public static final int activity_information_details=0x7f030002;
    public static final int activity_main=0x7f030003;
    /**
     * activity_main and activity_main_4_tablet are separate resources with separate IDs. Choosing
     * between them happens wherever the ID is passed, not inside this class.
     */
    public static final int activity_main_4_tablet=0x7f030004;
    public static final int activity_quiz=0x7f030005;
    public static final int activity_settings=0x7f030006;
    public static final int activity_splendid_video=0x7f030007;
    public static final int adv_gallery_layout=0x7f030008;
    public static final int adv_image_view=0x7f030009;
    public static final int attibute_item=0x7f03000a;
    public static final int chrysanthremum_layout=0x7f03000b;
    public static final int common_frg=0x7f03000c;
    public static final int common_quiz_frg=0x7f03000d;
    public static final int dialog_for_about=0x7f03000e;
    public static final int dialog_for_update=0x7f03000f;
    public static final int dialog_in_settings=0x7f030010;
    public static final int illstrtatehandbook_item=0x7f030011;
    public static final int illustarte_handbook_popup_item=0x7f030012;
    public static final int illustrate_type_layout=0x7f030013;
    public static final int information_details_view=0x7f030014;
    public static final int inlustrate_hand_book_main=0x7f030015;
    public static final int item_according_datatype=0x7f030016;
    public static final int item_for_settings=0x7f030017;
    public static final int item_shadow_layout=0x7f030018;
    public static final int khbd_videoview=0x7f030019;
    public static final int launcher_layout=0x7f03001a;
    /**
     * main_layout takes entry 0x29 = 41, the last one, even though its name sorts in the middle.
     * It comes after xlistview_header at 0x28.
     */
    public static final int main_layout=0x7f030029;
    public static final int media_list_item=0x7f03001b;
    public static final int more_great_info=0x7f03001c;
    public static final int more_info_item=0x7f03001d;
    public static final int my_quiz_layout=0x7f03001e;
    public static final int no_reply_item=0x7f03001f;
    public static final int quiz_card_activity=0x7f030020;
    public static final int quiz_item=0x7f030021;
    public static final int replay_quiz=0x7f030022;
    public static final int star_layout=0x7f030023;
    public static final int title_bar=0x7f030024;
    public static final int video_item=0x7f030025;
    public static final int video_main=0x7f030026;
    public static final int xlistview_footer=0x7f030027;
    public static final int xlistview_header=0x7f030028;
}
