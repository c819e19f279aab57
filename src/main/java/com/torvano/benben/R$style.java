/*
 * Maps 49 style and theme names to resource IDs with type byte 0x0a, for uses such as
 * Context.setTheme or the Dialog(Context, int) constructor. Indices 0x00 through 0x30 are each
 * used exactly once, but not in name order. Four entries hold 0x00 to 0x03, and the rest rise in
 * ASCII order from 0x04, which puts uppercase names before lowercase ones.
 */
package com.torvano.benben;

public final class R$style {
    /**
     * Anim_style is 0x0a although it is listed first. The ASCII run starting at AnimBottom (0x04)
     * places it after AnimTop2 (0x09), because "_" sorts after uppercase letters, so the order of
     * fields here does not give the order of IDs.
     */
    public static final int Anim_style = 0x7f0a000a;
    /**
     * Anim_style2, AppBaseTheme, horizontal_slide and nornal_style hold 0x00, 0x01, 0x02 and 0x03,
     * outside that run. A lookup of 0x7f0a0000 therefore finds Anim_style2, not the first name in
     * the file.
     */
    public static final int Anim_style2 = 0x7f0a0000;
    public static final int AnimBottom = 0x7f0a0004;
    public static final int AnimFade = 0x7f0a0005;
    public static final int AnimFade2 = 0x7f0a0006;
    public static final int AnimHead = 0x7f0a0007;
    public static final int AnimTop = 0x7f0a0008;
    public static final int AnimTop2 = 0x7f0a0009;
    public static final int AppBaseTheme = 0x7f0a0001;
    public static final int AppTheme = 0x7f0a000b;
    public static final int B4_Font_white = 0x7f0a000c;
    public static final int CommonDialog = 0x7f0a000d;
    public static final int CustomDialog = 0x7f0a000e;
    public static final int CustomProgressDialog = 0x7f0a000f;
    public static final int HeadScale = 0x7f0a0010;
    public static final int MyAlertDialog = 0x7f0a0011;
    public static final int MyDialogStyle = 0x7f0a0012;
    public static final int MyDialogStyleBottom = 0x7f0a0013;
    public static final int MyDialogStyleTop = 0x7f0a0014;
    public static final int MyRoateDialog = 0x7f0a0015;
    public static final int MyRoateDialog2 = 0x7f0a0016;
    public static final int NavPage = 0x7f0a0017;
    public static final int TextAppearance_TabPageIndicator = 0x7f0a0018;
    public static final int Theme_PageIndicatorDefaults = 0x7f0a0019;
    public static final int Widget = 0x7f0a001a;
    public static final int Widget_IconPageIndicator = 0x7f0a001b;
    public static final int Widget_TabPageIndicator = 0x7f0a001c;
    /**
     * The lowercase names begin here at 0x1d, after Widget_TabPageIndicator at 0x1c, and run on to
     * titleLayout_imageView at 0x30, skipping only the two low indices taken by horizontal_slide
     * and nornal_style.
     */
    public static final int bottom_line_edit_text_style = 0x7f0a001d;
    public static final int calling = 0x7f0a001e;
    public static final int calling_connetcting1 = 0x7f0a001f;
    public static final int calling_connetcting2 = 0x7f0a0020;
    public static final int calling_number = 0x7f0a0021;
    public static final int chat_content_date_style = 0x7f0a0022;
    public static final int chat_text_date_style = 0x7f0a0023;
    public static final int chat_text_name_style = 0x7f0a0024;
    public static final int companyShowTab = 0x7f0a0025;
    public static final int customerDialogTheme = 0x7f0a0026;
    public static final int devide_line_eee = 0x7f0a0027;
    public static final int horizontal_slide = 0x7f0a0002;
    public static final int invite_friends_DialogTheme = 0x7f0a0028;
    public static final int main_tab_bottom = 0x7f0a0029;
    public static final int myRadioButtonStyle = 0x7f0a002a;
    public static final int myanimation = 0x7f0a002b;
    public static final int mystyle = 0x7f0a002c;
    public static final int nornal_style = 0x7f0a0003;
    public static final int popTheme = 0x7f0a002d;
    public static final int sigin_rule_pop_anim = 0x7f0a002e;
    public static final int textStyle_bottommenu = 0x7f0a002f;
    public static final int titleLayout_imageView = 0x7f0a0030;
}
