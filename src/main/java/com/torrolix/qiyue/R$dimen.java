package com.torrolix.qiyue;

/**
 * Dimension IDs use type byte 0x07. The int is only a lookup key; the actual size in pixels comes
 * from Resources at runtime for the current screen.
 */
public final class R$dimen {
    public static final int activity_horizontal_margin=0x7f070000;
    public static final int activity_vertical_margin=0x7f070001;
    public static final int adv_height_in_phone=0x7f07000d;
    public static final int adv_title_padding=0x7f07000c;
    public static final int home_adv_height=0x7f070003;
    public static final int home_module_margin=0x7f070004;
    public static final int home_module_padding=0x7f070005;
    public static final int home_padding=0x7f07000b;
    public static final int home_recommend_app_width=0x7f070006;
    public static final int illustratehandbook_item_height=0x7f07000a;
    /**
     * Entry 0x02 is used here despite the name's alphabetical position. Code should therefore
     * never assume an ID's value from its name order.
     */
    public static final int luncher_ic_other_marginTop_top=0x7f070002;
    public static final int newest_information_margin=0x7f07000e;
    public static final int video_height=0x7f070009;
    public static final int xlistview_pro_mr=0x7f070008;
    public static final int xlistview_pro_size=0x7f070007;
}
