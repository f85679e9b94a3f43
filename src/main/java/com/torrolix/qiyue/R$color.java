package com.torrolix.qiyue;

/**
 * Color IDs share type byte 0x06. Their entries run 0x00 to 0x10, which is 17 values, matching the
 * 17 fields below.
 */
public final class R$color {
    public static final int adv_title_color=0x7f06000d;
    public static final int attribute_card_conent_color=0x7f06000c;
    public static final int attribute_card_label_color=0x7f06000b;
    public static final int blue=0x7f060000;
    public static final int gray=0x7f060001;
    public static final int list_description_text=0x7f060004;
    public static final int list_label_color=0x7f060003;
    public static final int newest_information_textcolor=0x7f060006;
    /**
     * Entry 0x10 is the highest here, even though the name sorts in the middle.
     */
    public static final int pop_button_pressed=0x7f060010;
    public static final int pop_title_color=0x7f060007;
    public static final int pop_title_shadowlayer=0x7f060008;
    public static final int popwindow_details_color=0x7f060009;
    public static final int tab_text_default=0x7f06000e;
    public static final int tab_text_pressed=0x7f06000f;
    public static final int webview_bg=0x7f060005;
    public static final int white=0x7f060002;
    public static final int xlistView_tips=0x7f06000a;
}
