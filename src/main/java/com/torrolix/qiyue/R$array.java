package com.torrolix.qiyue;

/**
 * Entry numbers do not follow name order. splended_video_nods is entry 0,
 * illustrate_hand_book_items is 1 and illustrate_hand_book_all_atrribute is 2.
 */
public final class R$array {
    public static final int illustrate_hand_book_all_atrribute=0x7f050002;
    public static final int illustrate_hand_book_items=0x7f050001;
    /**
     * Entry 0x0003 within type 0x05. Code that loads this array receives whatever items the
     * packaged array resource holds.
     */
    public static final int main_page_download_nodes=0x7f050003;
    public static final int setting_item_list=0x7f050004;
    public static final int setting_pic_loadmode_list=0x7f050006;
    public static final int setting_textsize_list=0x7f050005;
    public static final int splended_video_nods=0x7f050000;
}
