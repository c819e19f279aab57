/*
 * Maps each layout resource name to the integer ID that Android APIs such as
 * Activity.setContentView and LayoutInflater.inflate take in place of the layout itself. Every
 * value shares the 0x7f03 prefix. The upper byte 0x7f marks the application's own package and the
 * next byte 0x03 marks the layout type. The low 16 bits count entries from 0x0000 upward in name
 * order, with no gaps. The class holds no state and no methods, so callers read the fields
 * directly, and each ID works only while it matches the resource table packaged with the app.
 */
package com.torvano.benben;

/**
 * The class is final and has only static fields, so creating or subclassing it adds nothing. Every
 * field is a compile-time constant, so javac copies the literal value into each class that reads
 * it, and a changed value here reaches those classes only once they are recompiled as well.
 */
public final class R$layout {
    /**
     * Index 0x0000 opens the sequence and the index rises by one per field in the order shown, so
     * activity_account_open is 0x0001 and activity_account_open_charge is 0x0002. Because one
     * name's value is tied to its position in the packaged table, editing a value here without the
     * table changing with it breaks the lookup for that name.
     */
    public static final int activity_about = 0x7f030000;
    public static final int activity_account_open = 0x7f030001;
    public static final int activity_account_open_charge = 0x7f030002;
    public static final int activity_account_upgrade = 0x7f030003;
    public static final int activity_address_book = 0x7f030004;
    public static final int activity_advance = 0x7f030005;
    public static final int activity_ally_one = 0x7f030006;
    public static final int activity_ally_three = 0x7f030007;
    public static final int activity_ally_two = 0x7f030008;
    public static final int activity_banner_scan = 0x7f030009;
    public static final int activity_base_web_view = 0x7f03000a;
    public static final int activity_calling = 0x7f03000b;
    public static final int activity_calling_connecting = 0x7f03000c;
    public static final int activity_camera = 0x7f03000d;
    public static final int activity_company_show = 0x7f03000e;
    public static final int activity_constellation_setting = 0x7f03000f;
    public static final int activity_dial_up = 0x7f030010;
    public static final int activity_dimension = 0x7f030011;
    public static final int activity_duo_bao_details = 0x7f030012;
    public static final int activity_enterprise_show = 0x7f030013;
    public static final int activity_extend = 0x7f030014;
    public static final int activity_favorites = 0x7f030015;
    /**
     * activity_friends_profile2 sorts after activity_favorites and before activity_help because
     * placement is plain string comparison of the whole name ("fa" before "fr" before "h"), giving
     * index 0x16, that is 22.
     */
    public static final int activity_friends_profile2 = 0x7f030016;
    public static final int activity_help = 0x7f030017;
    public static final int activity_image_bucket = 0x7f030018;
    public static final int activity_image_grid = 0x7f030019;
    public static final int activity_invite_friends = 0x7f03001a;
    public static final int activity_login = 0x7f03001b;
    public static final int activity_main = 0x7f03001c;
    public static final int activity_media = 0x7f03001d;
    public static final int activity_micro_mall = 0x7f03001e;
    public static final int activity_nickname_setting = 0x7f03001f;
    public static final int activity_notice = 0x7f030020;
    public static final int activity_notice_content = 0x7f030021;
    public static final int activity_notice_detail = 0x7f030022;
    public static final int activity_online_pay = 0x7f030023;
    public static final int activity_online_service = 0x7f030024;
    public static final int activity_order_list = 0x7f030025;
    public static final int activity_phone_charge = 0x7f030026;
    public static final int activity_photo = 0x7f030027;
    public static final int activity_portalpage = 0x7f030028;
    public static final int activity_product_detail = 0x7f030029;
    public static final int activity_referrer = 0x7f03002a;
    public static final int activity_register = 0x7f03002b;
    public static final int activity_reset = 0x7f03002c;
    public static final int activity_residence_setting = 0x7f03002d;
    public static final int activity_scan = 0x7f03002e;
    public static final int activity_search = 0x7f03002f;
    public static final int activity_search_good = 0x7f030030;
    public static final int activity_search_good_show = 0x7f030031;
    public static final int activity_selectimg = 0x7f030032;
    public static final int activity_sex_setting = 0x7f030033;
    public static final int activity_shipping_address = 0x7f030034;
    public static final int activity_shop_sort = 0x7f030035;
    public static final int activity_shopping_cart = 0x7f030036;
    public static final int activity_show_avatar_big_img = 0x7f030037;
    public static final int activity_signature_setting = 0x7f030038;
    public static final int activity_signin = 0x7f030039;
    /**
     * activity_splash is index 0x3a, 58. When this class and the packaged table agree,
     * Resources.getResourceEntryName(0x7f03003a) returns "activity_splash"; if they disagree, the
     * same number inflates another layout or finds none.
     */
    public static final int activity_splash = 0x7f03003a;
    public static final int activity_store_extend = 0x7f03003b;
    public static final int activity_store_phone_charge = 0x7f03003c;
    public static final int activity_sys_notice_detail = 0x7f03003d;
    public static final int activity_user_profile = 0x7f03003e;
    public static final int activity_user_profile_2 = 0x7f03003f;
    public static final int activity_user_profile_setting = 0x7f030040;
    /**
     * activty_lkistview is used as it stands, since lookups match the exact spelling. It takes
     * 0x41, right after activity_user_profile_setting at 0x40, because "activt" sorts after
     * "activi" character by character.
     */
    public static final int activty_lkistview = 0x7f030041;
    public static final int address_book_fragment = 0x7f030042;
    public static final int advertisement_item = 0x7f030043;
    public static final int ally_class_lv_item_layout = 0x7f030044;
    public static final int ally_store_class_lv_item_layout = 0x7f030045;
    public static final int calling_back = 0x7f030046;
    public static final int check_update_progress = 0x7f030047;
    public static final int collapsible_textview = 0x7f030048;
    public static final int common_loading_view = 0x7f030049;
    public static final int custom_prompt_dialog = 0x7f03004a;
    public static final int customer_dialog = 0x7f03004b;
    /**
     * The db_ names form one contiguous block from 0x4c to 0x72, 39 entries, because they share a
     * prefix and the index follows name order. db_activity_duobao_recrd_num keeps the spelling
     * shown and falls between duobao_records (0x4e) and location (0x50), since "recor" sorts
     * before "recrd".
     */
    public static final int db_activity_current_user_record = 0x7f03004c;
    public static final int db_activity_duobao_record_detail = 0x7f03004d;
    public static final int db_activity_duobao_records = 0x7f03004e;
    public static final int db_activity_duobao_recrd_num = 0x7f03004f;
    public static final int db_activity_location = 0x7f030050;
    public static final int db_activity_lucky_records = 0x7f030051;
    public static final int db_current_user_record_item_item_layout = 0x7f030052;
    public static final int db_current_user_record_item_layout = 0x7f030053;
    public static final int db_duobao_activity_passe_come_out = 0x7f030054;
    public static final int db_duobao_activity_search_good = 0x7f030055;
    public static final int db_duobao_activity_search_good_show = 0x7f030056;
    public static final int db_duobao_commodity_activity = 0x7f030057;
    public static final int db_duobao_commodity_browsing_item = 0x7f030058;
    public static final int db_duobao_commodity_desc1 = 0x7f030059;
    public static final int db_duobao_commodity_desc2 = 0x7f03005a;
    public static final int db_duobao_commodity_desc3 = 0x7f03005b;
    public static final int db_duobao_dialog = 0x7f03005c;
    public static final int db_duobao_duocommodity_activty = 0x7f03005d;
    public static final int db_duobao_ed_record_item_layout = 0x7f03005e;
    public static final int db_duobao_good_show_item = 0x7f03005f;
    public static final int db_duobao_ing_record_item_layout = 0x7f030060;
    public static final int db_duobao_item_title = 0x7f030061;
    public static final int db_duobao_passe_come_out_item = 0x7f030062;
    public static final int db_duobao_record_detail_listview_item_layout = 0x7f030063;
    public static final int db_duobao_record_empty_layout = 0x7f030064;
    public static final int db_duobao_record_num_gridview_item_layout = 0x7f030065;
    public static final int db_duobao_title = 0x7f030066;
    /**
     * db_duobao_viewpager_item (0x67) is followed by db_fragment_duobao_all_record (0x68). Inside
     * the db_ block, "duobao" sorts before "fragment", then "grid", "location", "lucky", "time"
     * and "webview", which sets the order of those sub-runs.
     */
    public static final int db_duobao_viewpager_item = 0x7f030067;
    public static final int db_fragment_duobao_all_record = 0x7f030068;
    public static final int db_fragment_duobao_ed_record = 0x7f030069;
    public static final int db_fragment_duobao_ing_record = 0x7f03006a;
    public static final int db_fragment_mine = 0x7f03006b;
    public static final int db_grid_duobao_item = 0x7f03006c;
    public static final int db_grid_latest_announce_item = 0x7f03006d;
    public static final int db_location_city_item_layout = 0x7f03006e;
    public static final int db_location_list_city_item_layout = 0x7f03006f;
    public static final int db_lucky_record_item_layout = 0x7f030070;
    public static final int db_time_down_layout = 0x7f030071;
    public static final int db_webview_layout = 0x7f030072;
    /**
     * Names without a shared prefix, such as delete, detail_comment and dialog_layout1, sit
     * wherever they fall alphabetically, so delete at 0x73 directly follows the last db_ entry at
     * 0x72.
     */
    public static final int delete = 0x7f030073;
    public static final int detail_comment = 0x7f030074;
    public static final int dialog_comment = 0x7f030075;
    public static final int dialog_layout1 = 0x7f030076;
    public static final int dialog_social_main = 0x7f030077;
    public static final int duo_bao_head_view = 0x7f030078;
    /**
     * The ease_ block covers 0x79 through 0xaa, 50 layouts. The received and sent row variants
     * each form their own sub-run because "received" sorts before "sent":
     * ease_row_received_voice_call is 0x95 and ease_row_sent_bigexpression is 0x96.
     */
    public static final int ease_activity_baidumap = 0x7f030079;
    public static final int ease_activity_show_big_image = 0x7f03007a;
    public static final int ease_activity_show_file = 0x7f03007b;
    public static final int ease_alert_dialog = 0x7f03007c;
    public static final int ease_chat_menu_item = 0x7f03007d;
    public static final int ease_chat_message_list = 0x7f03007e;
    public static final int ease_commom_back_btn = 0x7f03007f;
    public static final int ease_conversation_item = 0x7f030080;
    public static final int ease_emojicon = 0x7f030081;
    public static final int ease_expression_gridview = 0x7f030082;
    public static final int ease_fragment_chat = 0x7f030083;
    public static final int ease_fragment_contact_list = 0x7f030084;
    public static final int ease_fragment_conversation_list = 0x7f030085;
    public static final int ease_layout_chat_primary_menu = 0x7f030086;
    public static final int ease_layout_emojicon_menu = 0x7f030087;
    public static final int ease_listview_item_delete = 0x7f030088;
    public static final int ease_row_big_expression = 0x7f030089;
    public static final int ease_row_chat_history = 0x7f03008a;
    public static final int ease_row_contact = 0x7f03008b;
    public static final int ease_row_expression = 0x7f03008c;
    public static final int ease_row_received_bigexpression = 0x7f03008d;
    public static final int ease_row_received_file = 0x7f03008e;
    public static final int ease_row_received_location = 0x7f03008f;
    public static final int ease_row_received_message = 0x7f030090;
    public static final int ease_row_received_picture = 0x7f030091;
    public static final int ease_row_received_video = 0x7f030092;
    public static final int ease_row_received_video_call = 0x7f030093;
    public static final int ease_row_received_voice = 0x7f030094;
    public static final int ease_row_received_voice_call = 0x7f030095;
    public static final int ease_row_sent_bigexpression = 0x7f030096;
    public static final int ease_row_sent_file = 0x7f030097;
    public static final int ease_row_sent_location = 0x7f030098;
    public static final int ease_row_sent_message = 0x7f030099;
    public static final int ease_row_sent_picture = 0x7f03009a;
    public static final int ease_row_sent_video = 0x7f03009b;
    public static final int ease_row_sent_video_call = 0x7f03009c;
    public static final int ease_row_sent_voice = 0x7f03009d;
    public static final int ease_row_sent_voice_call = 0x7f03009e;
    public static final int ease_scroll_tab_item = 0x7f03009f;
    public static final int ease_search_bar = 0x7f0300a0;
    public static final int ease_search_bar_with_padding = 0x7f0300a1;
    public static final int ease_showvideo_activity = 0x7f0300a2;
    public static final int ease_widget_chat_input_menu = 0x7f0300a3;
    public static final int ease_widget_chat_primary_menu = 0x7f0300a4;
    public static final int ease_widget_contact_list = 0x7f0300a5;
    public static final int ease_widget_emojicon = 0x7f0300a6;
    public static final int ease_widget_emojicon_tab_bar = 0x7f0300a7;
    public static final int ease_widget_switch_button = 0x7f0300a8;
    public static final int ease_widget_title_bar = 0x7f0300a9;
    public static final int ease_widget_voice_recorder = 0x7f0300aa;
    /**
     * The em_ entries follow at 0xab through 0xcc, 34 IDs. em_search_bar_with_padding (0xcb) is a
     * separate constant from ease_search_bar_with_padding (0xa1), so choosing one or the other
     * passes a different resource ID.
     */
    public static final int em_activity_add_contact = 0x7f0300ab;
    public static final int em_activity_chat = 0x7f0300ac;
    public static final int em_activity_edit = 0x7f0300ad;
    public static final int em_activity_group_blacklist = 0x7f0300ae;
    public static final int em_activity_group_details = 0x7f0300af;
    public static final int em_activity_group_pick_contacts = 0x7f0300b0;
    public static final int em_activity_new_friends_msg = 0x7f0300b1;
    public static final int em_activity_pick_contact_no_checkbox = 0x7f0300b2;
    public static final int em_activity_public_groups = 0x7f0300b3;
    public static final int em_activity_video_call = 0x7f0300b4;
    public static final int em_activity_voice_call = 0x7f0300b5;
    public static final int em_chat_neterror_item = 0x7f0300b6;
    public static final int em_choose_griditem = 0x7f0300b7;
    public static final int em_contacts_header = 0x7f0300b8;
    public static final int em_context_menu_for_image = 0x7f0300b9;
    public static final int em_context_menu_for_location = 0x7f0300ba;
    public static final int em_context_menu_for_text = 0x7f0300bb;
    public static final int em_context_menu_for_video = 0x7f0300bc;
    public static final int em_context_menu_for_voice = 0x7f0300bd;
    public static final int em_fragment_groups = 0x7f0300be;
    public static final int em_fragment_robots = 0x7f0300bf;
    /**
     * em_grid at 0xc0 sorts right after em_fragment_robots and before em_image_grid_fragment,
     * because "f" precedes "g" and "g" precedes "i".
     */
    public static final int em_grid = 0x7f0300c0;
    public static final int em_image_grid_fragment = 0x7f0300c1;
    public static final int em_layout_loading_data = 0x7f0300c2;
    public static final int em_listview_footer_view = 0x7f0300c3;
    public static final int em_logout_actionsheet = 0x7f0300c4;
    public static final int em_recorder_activity = 0x7f0300c5;
    public static final int em_row_add_group = 0x7f0300c6;
    public static final int em_row_contact_with_checkbox = 0x7f0300c7;
    public static final int em_row_group = 0x7f0300c8;
    public static final int em_row_invite_msg = 0x7f0300c9;
    public static final int em_row_robots = 0x7f0300ca;
    public static final int em_search_bar_with_padding = 0x7f0300cb;
    public static final int em_widget_contact_item = 0x7f0300cc;
    public static final int error_dialog = 0x7f0300cd;
    public static final int extend_popuwindow_layout = 0x7f0300ce;
    public static final int extend_popuwindow_lv_item_layout = 0x7f0300cf;
    public static final int forget_pwd = 0x7f0300d0;
    /**
     * fragment_address_book (0xd1) and fragment_address_book2 (0xd2) are distinct resources. The
     * trailing digit only affects sort position, and a longer string with the same start sorts
     * after the shorter one, which puts the "2" variant immediately after the plain name.
     */
    public static final int fragment_address_book = 0x7f0300d1;
    public static final int fragment_address_book2 = 0x7f0300d2;
    public static final int fragment_all_product = 0x7f0300d3;
    public static final int fragment_blank = 0x7f0300d4;
    public static final int fragment_call_records = 0x7f0300d5;
    public static final int fragment_common = 0x7f0300d6;
    public static final int fragment_company_fc = 0x7f0300d7;
    public static final int fragment_direct_seed = 0x7f0300d8;
    public static final int fragment_duo_bao = 0x7f0300d9;
    public static final int fragment_friends2 = 0x7f0300da;
    public static final int fragment_kamicharge = 0x7f0300db;
    public static final int fragment_latest_announce = 0x7f0300dc;
    public static final int fragment_mine = 0x7f0300dd;
    public static final int fragment_onlinecharge = 0x7f0300de;
    public static final int fragment_phone = 0x7f0300df;
    public static final int fragment_phone2 = 0x7f0300e0;
    public static final int fragment_platform2 = 0x7f0300e1;
    public static final int fragment_popularity = 0x7f0300e2;
    public static final int fragment_price = 0x7f0300e3;
    public static final int fragment_shop = 0x7f0300e4;
    public static final int fragment_time = 0x7f0300e5;
    /**
     * As with every name, the full value is the 0x7f03 prefix plus the index: 0x7f030000 + 0xe6 =
     * 0x7f0300e6 for friendscircleactivity.
     */
    public static final int friendscircleactivity = 0x7f0300e6;
    public static final int get_address_book = 0x7f0300e7;
    public static final int grid_exclusive_recommend_item = 0x7f0300e8;
    public static final int grid_home_life_item = 0x7f0300e9;
    public static final int grid_hot_product_item = 0x7f0300ea;
    public static final int grid_keyboard_item = 0x7f0300eb;
    public static final int grid_platform_item = 0x7f0300ec;
    public static final int gridview_item = 0x7f0300ed;
    public static final int gridview_list_item = 0x7f0300ee;
    public static final int gridview_list_two_item = 0x7f0300ef;
    public static final int image_detail_fragment = 0x7f0300f0;
    public static final int image_detail_pager = 0x7f0300f1;
    public static final int invite_friends_dialog_layout = 0x7f0300f2;
    public static final int item_image_bucket = 0x7f0300f3;
    public static final int item_image_grid = 0x7f0300f4;
    public static final int item_popupwindows = 0x7f0300f5;
    public static final int item_published_grida = 0x7f0300f6;
    public static final int jpush_popwin_layout = 0x7f0300f7;
    public static final int jpush_webview_layout = 0x7f0300f8;
    /**
     * layout_loading_dialog (0xf9) and loading_pop (0x102) share no prefix. The seven list_ names
     * and load_more fill 0xfa through 0x101 between them, which keeps the run unbroken.
     */
    public static final int layout_loading_dialog = 0x7f0300f9;
    public static final int list_comment = 0x7f0300fa;
    public static final int list_head = 0x7f0300fb;
    public static final int list_item = 0x7f0300fc;
    public static final int list_people_nearby_item = 0x7f0300fd;
    public static final int list_person_item = 0x7f0300fe;
    public static final int list_phone_constacts_item = 0x7f0300ff;
    public static final int list_phone_record_item = 0x7f030100;
    /**
     * load_more is 0x101, 257, so the index has passed one byte. It still fits in the low 16 bits,
     * which leave room for up to 0xffff entries of this type before the type byte would be
     * touched.
     */
    public static final int load_more = 0x7f030101;
    public static final int loading_pop = 0x7f030102;
    public static final int location_activity = 0x7f030103;
    public static final int location_item = 0x7f030104;
    public static final int main_footer = 0x7f030105;
    public static final int mecircle_activty = 0x7f030106;
    public static final int months_send_phonecharge_list_item_layout = 0x7f030107;
    public static final int months_send_phonecharge_popwindow_layout = 0x7f030108;
    public static final int mycircle_activty = 0x7f030109;
    public static final int mycircle_details = 0x7f03010a;
    public static final int nearby_activity = 0x7f03010b;
    public static final int nearby_sayhello_chat = 0x7f03010c;
    public static final int noticie_listview_item_layout = 0x7f03010d;
    public static final int pay_result = 0x7f03010e;
    public static final int pdialog_progress_layout = 0x7f03010f;
    public static final int person_customer_dialog = 0x7f030110;
    public static final int pop = 0x7f030111;
    public static final int pop_listview = 0x7f030112;
    /**
     * pull_to_refresh_header_horizontal (0x113) comes before pull_to_refresh_header_vertical
     * (0x114) only by name order; the two are independent IDs.
     */
    public static final int pull_to_refresh_header_horizontal = 0x7f030113;
    public static final int pull_to_refresh_header_vertical = 0x7f030114;
    public static final int recently_announced_description = 0x7f030115;
    public static final int recently_announced_timer = 0x7f030116;
    public static final int remark_activty = 0x7f030117;
    public static final int sayhello_activity = 0x7f030118;
    public static final int sayhello_add = 0x7f030119;
    public static final int sayhello_chat = 0x7f03011a;
    public static final int search_good = 0x7f03011b;
    public static final int shop_list_foot = 0x7f03011c;
    public static final int shop_list_grid_item = 0x7f03011d;
    public static final int shop_search_history_item = 0x7f03011e;
    public static final int show_balance_popw_layout = 0x7f03011f;
    public static final int show_goods_grid_item = 0x7f030120;
    public static final int show_goods_list_item = 0x7f030121;
    public static final int sigin_rule_list_item_layout = 0x7f030122;
    public static final int sigin_rule_popwindow_layout = 0x7f030123;
    public static final int sort_show = 0x7f030124;
    public static final int sort_show_item = 0x7f030125;
    public static final int submit_progress = 0x7f030126;
    public static final int systemnotice_list_item_layout = 0x7f030127;
    public static final int time_include = 0x7f030128;
    public static final int title_include = 0x7f030129;
    public static final int title_shop_index = 0x7f03012a;
    /**
     * view_banner and the two view_cycle_viewpager_ names take 0x12b through 0x12d.
     * view_cycle_viewpager_contet keeps the spelling shown, and "contet" still sorts before
     * "indicator".
     */
    public static final int view_banner = 0x7f03012b;
    public static final int view_cycle_viewpager_contet = 0x7f03012c;
    public static final int view_cycle_viewpager_indicator = 0x7f03012d;
    /**
     * xlistview_footer (0x12e) and xlistview_header (0x12f) close the table. Since 0x12f is 303,
     * the class holds 304 layout IDs numbered 0 through 303, one per field, with none skipped.
     */
    public static final int xlistview_footer = 0x7f03012e;
    public static final int xlistview_header = 0x7f03012f;
}
