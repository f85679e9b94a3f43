package com.torrolix.qiyue;

/**
 * Style IDs use type byte 0x09. A theme such as AppTheme must be applied before views inflate to
 * affect them.
 */
public final class R$style {
    public static final int AppBaseTheme=0x7f090000;
    public static final int AppTheme=0x7f090001;
    public static final int CustomDialogTheme=0x7f090002;
    public static final int ListItemDescriptionTextStyle=0x7f090005;
    public static final int ListItemTitleStyle=0x7f090004;
    public static final int ListViewStyle=0x7f090003;
    public static final int actionBarTitleStyle=0x7f090008;
    public static final int dialog_button_text=0x7f09000c;
    public static final int dialog_tips_text=0x7f09000d;
    /**
     * Entry 0x0f = 15 is the highest style entry, even though gridview_style sorts early in the
     * alphabet.
     */
    public static final int gridview_style=0x7f09000f;
    public static final int home_newese_information=0x7f090006;
    public static final int home_recommend_app_text=0x7f09000e;
    public static final int pop_list_details=0x7f09000a;
    public static final int pop_list_title=0x7f090009;
    public static final int progressBarHorizontal=0x7f09000b;
    public static final int video_title_style=0x7f090007;
}
