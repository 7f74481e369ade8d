/*
 * Holds one int constant for each layout resource name, 260 in all. Names run in ascending
 * character-code order. Values climb by exactly one in step, from 0x7f030000 to 0x7f030103, so no
 * two constants share a value and the low part of each value is the entry's zero-based position.
 * Each field is a static final int with a constant initializer, so it is a compile-time constant.
 * Java copies its value into every class that reads it, which means a changed number reaches
 * compiled callers only after they are rebuilt.
 */
package cn.tormerio.weishang.youxiangou;

/**
 * The class is final and holds nothing but constants, so it serves only as a namespace. The dollar
 * sign is an ordinary identifier character, and R$layout is the class's actual simple name.
 * Because the fields are compile-time constants, they can appear as case labels in a switch over a
 * layout ID.
 */
public final class R$layout {
    /**
     * This is the first entry, with low part 0x0000, which is position 0. Each later line adds
     * one, so any value can be checked against its place in the list.
     */
    public static final int activity_base_container=0x7f030000;
    public static final int activity_base_message_center_base_photo_viewer=0x7f030001;
    public static final int activity_base_splash=0x7f030002;
    public static final int activity_base_weibo=0x7f030003;
    public static final int activity_capture=0x7f030004;
    public static final int activity_home_page_layout14=0x7f030005;
    public static final int activity_main=0x7f030006;
    public static final int activity_tabs_member_layout1_title=0x7f030007;
    public static final int activity_title=0x7f030008;
    /**
     * adaper_order_manage sorts before every adapter_ entry because, after the shared "adap", 'e'
     * comes before 't'. It is a separate constant from adapter_order_manage_detail (0x7f03001c)
     * and from mine_adaper_order_manage (0x7f0300d3).
     */
    public static final int adaper_order_manage=0x7f030009;
    public static final int adapter_base_distribution=0x7f03000a;
    /**
     * The forum_detail names share a prefix but not a value. They occupy 0x7f03000b to 0x7f03000e,
     * and pop_view sorts before view because 'p' precedes 'v'.
     */
    public static final int adapter_base_forum_detail_pop_view=0x7f03000b;
    public static final int adapter_base_forum_detail_view=0x7f03000c;
    public static final int adapter_base_forum_detail_view_child=0x7f03000d;
    public static final int adapter_base_forum_detail_view_top_meum=0x7f03000e;
    public static final int adapter_base_lynx_product_detail_child_item=0x7f03000f;
    public static final int adapter_base_message_center_incoming=0x7f030010;
    public static final int adapter_base_message_center_nomessage=0x7f030011;
    public static final int adapter_base_more_cell=0x7f030012;
    public static final int adapter_base_offshelf_cell=0x7f030013;
    public static final int adapter_distribution_detai=0x7f030014;
    public static final int adapter_help_choose_base=0x7f030015;
    public static final int adapter_help_choose_base_have_line=0x7f030016;
    public static final int adapter_level2_cell=0x7f030017;
    public static final int adapter_message_center=0x7f030018;
    public static final int adapter_mine_collect_layout=0x7f030019;
    public static final int adapter_mine_getaddress_layout=0x7f03001a;
    public static final int adapter_mine_refund_goods_layout=0x7f03001b;
    public static final int adapter_order_manage_detail=0x7f03001c;
    public static final int adapter_order_manage_flow=0x7f03001d;
    public static final int adapter_tabs_message_center_layout1_outgoing=0x7f03001e;
    /**
     * The adpter_ entries come after all adapter_ ones because 'p' follows 'a' in the fourth
     * character. These three take 0x7f03001f to 0x7f030021. child_item_2 falls between child_item
     * and listview_item because a name sorts before any longer name that starts with it.
     */
    public static final int adpter_ws_shopcart_listview_child_item=0x7f03001f;
    public static final int adpter_ws_shopcart_listview_child_item_2=0x7f030020;
    public static final int adpter_ws_shopcart_listview_item=0x7f030021;
    /**
     * The five alert_dialog_menu entries are contiguous, from 0x7f030022 to 0x7f030026.
     * list_layout comes before its _cancel, _special and _title forms for the same prefix reason.
     */
    public static final int alert_dialog_menu_layout=0x7f030022;
    public static final int alert_dialog_menu_list_layout=0x7f030023;
    public static final int alert_dialog_menu_list_layout_cancel=0x7f030024;
    public static final int alert_dialog_menu_list_layout_special=0x7f030025;
    public static final int alert_dialog_menu_list_layout_title=0x7f030026;
    public static final int apps123apn_messagepopup=0x7f030027;
    public static final int base_choose_view_item=0x7f030028;
    public static final int base_date_items_dialog=0x7f030029;
    /**
     * base_dialog (0x7f03002a) and base_dialog2 (0x7f03002b) are adjacent but independent IDs.
     * Nothing in either value links it to the other.
     */
    public static final int base_dialog=0x7f03002a;
    public static final int base_dialog2=0x7f03002b;
    public static final int base_empty_view=0x7f03002c;
    public static final int base_flexi_form_layout1_checkbox_view=0x7f03002d;
    public static final int base_flexi_form_layout2_checkbox_view=0x7f03002e;
    public static final int base_full_map_layout_m=0x7f03002f;
    public static final int base_gallery_item=0x7f030030;
    public static final int base_home_page_init=0x7f030031;
    /**
     * base_homepage_logo_bar follows base_home_page_init because '_' (0x5F) sorts before 'p'
     * (0x70). This plain character-code comparison decides every position in the table.
     */
    public static final int base_homepage_logo_bar=0x7f030032;
    public static final int base_items_dialog=0x7f030033;
    public static final int base_layout_view=0x7f030034;
    public static final int base_loading_dialog=0x7f030035;
    public static final int base_main_shop_page_dialog=0x7f030036;
    public static final int base_mall_dialog=0x7f030037;
    public static final int base_map_layout_m=0x7f030038;
    public static final int base_match_image=0x7f030039;
    public static final int base_open_photo_file=0x7f03003a;
    public static final int base_products_view=0x7f03003b;
    public static final int base_pull_to_refresh_header=0x7f03003c;
    public static final int base_rating_view=0x7f03003d;
    /**
     * The footer entry gets the lower value (0x7f03003e) and the header the next one (0x7f03003f)
     * only because 'f' sorts before 'h'. The values carry no order beyond the order of the names.
     */
    public static final int base_refresh_listview_footer=0x7f03003e;
    public static final int base_refresh_listview_header=0x7f03003f;
    public static final int base_share_items_dialog=0x7f030040;
    public static final int base_shop_car_dialog=0x7f030041;
    public static final int base_title=0x7f030042;
    public static final int dialog_add_type_item=0x7f030043;
    public static final int dialog_gridview=0x7f030044;
    public static final int dialog_gridview_item=0x7f030045;
    public static final int dialog_listview=0x7f030046;
    public static final int dialog_listview_bank_item=0x7f030047;
    public static final int dialog_listview_banklist=0x7f030048;
    public static final int dialog_listview_item=0x7f030049;
    public static final int distribution_detal_popwindow_view=0x7f03004a;
    public static final int distribution_detal_popwindow_view1=0x7f03004b;
    public static final int distubition_brokerage_listview_item=0x7f03004c;
    public static final int distubition_first_listview_item=0x7f03004d;
    public static final int entry=0x7f03004e;
    public static final int fenxiao_fragment_login_layout=0x7f03004f;
    public static final int foot_address_layout=0x7f030050;
    /**
     * The fragment_ entries form the largest contiguous run, 0x7f030051 through 0x7f0300cd. That
     * is 0xcd - 0x51 + 1 = 125 constants.
     */
    public static final int fragment_about_us=0x7f030051;
    public static final int fragment_add_getaddress_layout=0x7f030052;
    public static final int fragment_apply_refund_goods_layout=0x7f030053;
    public static final int fragment_apply_refund_layout=0x7f030054;
    public static final int fragment_area_list_layout=0x7f030055;
    public static final int fragment_base_distribution=0x7f030056;
    public static final int fragment_base_distribution_detail=0x7f030057;
    public static final int fragment_base_distribution_detail_top=0x7f030058;
    public static final int fragment_base_forget_password=0x7f030059;
    public static final int fragment_base_forget_sec_password=0x7f03005a;
    public static final int fragment_base_lynx_product_detail_size_view=0x7f03005b;
    /**
     * This base_operation_progressbar entry (0x7f03005c) is separate from the online_chat one at
     * 0x7f0300ba. Changing code that uses one leaves the other untouched.
     */
    public static final int fragment_base_message_center_base_operation_progressbar=0x7f03005c;
    public static final int fragment_base_message_center_detail=0x7f03005d;
    public static final int fragment_base_message_center_main=0x7f03005e;
    public static final int fragment_base_order_manage=0x7f03005f;
    public static final int fragment_base_order_manage_detail=0x7f030060;
    public static final int fragment_base_product_level3_layout1_item=0x7f030061;
    public static final int fragment_base_tools_sqscan_qrcode_layout1=0x7f030062;
    public static final int fragment_conn_product_detail_layout=0x7f030063;
    public static final int fragment_customer_detail_layout=0x7f030064;
    public static final int fragment_customer_header_layout=0x7f030065;
    public static final int fragment_customer_laout=0x7f030066;
    public static final int fragment_customer_mine_customer_item=0x7f030067;
    public static final int fragment_customer_msg_detail_item=0x7f030068;
    public static final int fragment_customer_msg_item=0x7f030069;
    public static final int fragment_data_statistics_layout=0x7f03006a;
    public static final int fragment_distribution_edit_shop_layout=0x7f03006b;
    public static final int fragment_distribution_invitation=0x7f03006c;
    public static final int fragment_distribution_mine_brokerage_detail_layout=0x7f03006d;
    public static final int fragment_distribution_mine_brokerage_detail_layout_top=0x7f03006e;
    public static final int fragment_distribution_mine_brokerage_dialog_layout=0x7f03006f;
    public static final int fragment_distribution_mine_brokerage_drawmoney=0x7f030070;
    public static final int fragment_distribution_mine_brokerage_get_money_detail_layout=0x7f030071;
    public static final int fragment_distribution_mine_brokerage_layout=0x7f030072;
    public static final int fragment_distribution_mine_shopping_layout=0x7f030073;
    public static final int fragment_distribution_mine_shopping_type_headview_layout=0x7f030074;
    public static final int fragment_distribution_mine_shopping_type_item_layout=0x7f030075;
    public static final int fragment_distribution_mine_shopping_type_layout=0x7f030076;
    public static final int fragment_distribution_page_first_list_header=0x7f030077;
    public static final int fragment_distribution_page_layout=0x7f030078;
    public static final int fragment_distribution_search_by_type_layout=0x7f030079;
    public static final int fragment_distribution_search_layout=0x7f03007a;
    /**
     * fragment_extension_laout and fragment_extention_weidian differ in spelling. They sort with
     * 's' before 't' and hold distinct values, 0x7f03007b and 0x7f03007c.
     */
    public static final int fragment_extension_laout=0x7f03007b;
    public static final int fragment_extention_weidian=0x7f03007c;
    public static final int fragment_feedback=0x7f03007d;
    public static final int fragment_help_choose_base=0x7f03007e;
    public static final int fragment_home_page_base_imageviewdesc=0x7f03007f;
    public static final int fragment_home_page_base_link_web=0x7f030080;
    public static final int fragment_home_page_base_map=0x7f030081;
    public static final int fragment_home_page_base_map_view=0x7f030082;
    public static final int fragment_home_page_base_productlist_view2=0x7f030083;
    public static final int fragment_home_page_base_scode_view2=0x7f030084;
    public static final int fragment_home_page_base_shop_list_view2=0x7f030085;
    public static final int fragment_home_page_base_six_categery_view2=0x7f030086;
    public static final int fragment_home_page_base_zoom=0x7f030087;
    public static final int fragment_home_page_layout10=0x7f030088;
    public static final int fragment_home_page_layout15_shop_item=0x7f030089;
    public static final int fragment_home_page_mainshow_layout10=0x7f03008a;
    public static final int fragment_home_page_weishang_home_main=0x7f03008b;
    public static final int fragment_home_page_ws_producttitle=0x7f03008c;
    public static final int fragment_member_login=0x7f03008d;
    public static final int fragment_member_register=0x7f03008e;
    public static final int fragment_member_register_agreement=0x7f03008f;
    public static final int fragment_member_set=0x7f030090;
    public static final int fragment_member_share_set=0x7f030091;
    public static final int fragment_message_center=0x7f030092;
    public static final int fragment_message_center_detail=0x7f030093;
    public static final int fragment_mine_apply_distribute_layout=0x7f030094;
    public static final int fragment_mine_apply_fenxiao=0x7f030095;
    public static final int fragment_mine_central_layout=0x7f030096;
    public static final int fragment_mine_getaddress_layout=0x7f030097;
    public static final int fragment_mine_member_register=0x7f030098;
    public static final int fragment_mine_my_collect_list_layout=0x7f030099;
    public static final int fragment_mine_store_apply_saler_layout=0x7f03009a;
    public static final int fragment_mine_store_bank_list_item_layout=0x7f03009b;
    public static final int fragment_mine_store_bank_list_layout=0x7f03009c;
    public static final int fragment_mine_store_drawmoney_account_delete_layout=0x7f03009d;
    public static final int fragment_mine_store_drawmoney_account_set_foo=0x7f03009e;
    public static final int fragment_mine_store_drawmoney_account_set_head=0x7f03009f;
    public static final int fragment_mine_store_drawmoney_account_set_layout=0x7f0300a0;
    public static final int fragment_mine_store_drawmoney_account_set_list_item=0x7f0300a1;
    public static final int fragment_mine_store_drawmoney_bank_confir_layout=0x7f0300a2;
    public static final int fragment_mine_store_fixment_layout=0x7f0300a3;
    public static final int fragment_mine_store_layout=0x7f0300a4;
    public static final int fragment_mine_store_mine_info_layout=0x7f0300a5;
    public static final int fragment_mine_store_mine_info_password_forget_fix_layout=0x7f0300a6;
    /**
     * This name and the next differ only by the doubled underscore and take consecutive values,
     * 0x7f0300a7 and 0x7f0300a8. The doubled form comes first because '_' sorts before 'l'. A
     * reference to either one reaches only its own layout.
     */
    public static final int fragment_mine_store_mine_info_password_sencondfix__layout=0x7f0300a7;
    public static final int fragment_mine_store_mine_info_password_sencondfix_layout=0x7f0300a8;
    /**
     * passwordfix_layout lands after the password_ entries because, after "password", '_' (0x5F)
     * is smaller than 'f' (0x66).
     */
    public static final int fragment_mine_store_mine_info_passwordfix_layout=0x7f0300a9;
    public static final int fragment_mine_store_shop_show_gallery_item=0x7f0300aa;
    public static final int fragment_mine_store_shoper_type_desctribution_layout=0x7f0300ab;
    public static final int fragment_mine_store_supply_shoper_type_layout=0x7f0300ac;
    public static final int fragment_mine_store_supply_shopper_layout=0x7f0300ad;
    public static final int fragment_my_order_list_layout=0x7f0300ae;
    public static final int fragment_new_member_help=0x7f0300af;
    public static final int fragment_new_member_help_choose=0x7f0300b0;
    public static final int fragment_null_address_layout=0x7f0300b1;
    /**
     * fragment_order_manag_flow precedes fragment_order_manage_flow_footer because both share
     * "order_manag" and then '_' sorts before 'e'. They are separate IDs, 0x7f0300b2 and
     * 0x7f0300b3.
     */
    public static final int fragment_order_manag_flow=0x7f0300b2;
    public static final int fragment_order_manage_flow_footer=0x7f0300b3;
    public static final int fragment_popwindow_layout1_two_list=0x7f0300b4;
    public static final int fragment_sure_gain_layout=0x7f0300b5;
    public static final int fragment_tabs_longpush_layout1_detail=0x7f0300b6;
    public static final int fragment_tabs_main_right_layout_choice=0x7f0300b7;
    public static final int fragment_tabs_message_center_layout1_view=0x7f0300b8;
    public static final int fragment_tabs_message_center_layout1_view_detail=0x7f0300b9;
    public static final int fragment_tabs_online_chat_base_operation_progressbar=0x7f0300ba;
    public static final int fragment_tabs_online_chat_layout1=0x7f0300bb;
    public static final int fragment_tabs_online_chat_layout1_main_view=0x7f0300bc;
    public static final int fragment_tabs_online_chat_layout1_main_view_nav=0x7f0300bd;
    public static final int fragment_tabs_online_chat_layout2_main_view=0x7f0300be;
    public static final int fragment_tabs_product_detail_right_layout=0x7f0300bf;
    public static final int fragment_tabs_right_layout_choice=0x7f0300c0;
    public static final int fragment_tabs_right_layout_conn=0x7f0300c1;
    /**
     * pop (0x7f0300c2) and pop_1 (0x7f0300c3) are unrelated constants apart from their adjacent
     * positions.
     */
    public static final int fragment_tabs_right_layout_pop=0x7f0300c2;
    public static final int fragment_tabs_right_layout_pop_1=0x7f0300c3;
    public static final int fragment_tabs_share_layout1=0x7f0300c4;
    public static final int fragment_tabs_share_layout2=0x7f0300c5;
    public static final int fragment_ws_ad_home_detail_layout=0x7f0300c6;
    public static final int fragment_ws_car_layout=0x7f0300c7;
    public static final int fragment_ws_hand_order_footer_layout=0x7f0300c8;
    public static final int fragment_ws_hand_order_layout=0x7f0300c9;
    public static final int fragment_ws_order_hand_resuilt_layout=0x7f0300ca;
    public static final int fragment_ws_product_detial_layout=0x7f0300cb;
    public static final int fragment_ws_search_by_type_layout=0x7f0300cc;
    public static final int fragment_ws_search_layout=0x7f0300cd;
    /**
     * After the fragment_ run the values continue with no gap at 0x7f0300ce. The low part still
     * matches the position: 0xce is 206, so get_from_wx is the 207th entry.
     */
    public static final int get_from_wx=0x7f0300ce;
    public static final int image_button=0x7f0300cf;
    /**
     * main here is 0x7f0300d0. R$raw also declares main, at 0x7f050002, so the two values cannot
     * be swapped for each other.
     */
    public static final int main=0x7f0300d0;
    public static final int main_home_item=0x7f0300d1;
    public static final int main_layout=0x7f0300d2;
    public static final int mine_adaper_order_manage=0x7f0300d3;
    public static final int mine_apply_refund_goods_footview=0x7f0300d4;
    public static final int mine_fragment_base_order_manage_detail=0x7f0300d5;
    public static final int mine_order_manage_detail_foot=0x7f0300d6;
    public static final int mine_save_address_layout=0x7f0300d7;
    public static final int mine_store_show_bigimage_layout=0x7f0300d8;
    public static final int mine_store_show_layout=0x7f0300d9;
    /**
     * The mm_ entries run from 0x7f0300da to 0x7f0300ed, which is twenty constants. Each longer
     * mm_preference name follows the shorter names it starts with.
     */
    public static final int mm_activity=0x7f0300da;
    public static final int mm_example_ui=0x7f0300db;
    public static final int mm_preference=0x7f0300dc;
    public static final int mm_preference_catalog=0x7f0300dd;
    public static final int mm_preference_checkbox=0x7f0300de;
    public static final int mm_preference_child=0x7f0300df;
    public static final int mm_preference_content_choice=0x7f0300e0;
    public static final int mm_preference_content_domainmail=0x7f0300e1;
    public static final int mm_preference_content_domainmaillist=0x7f0300e2;
    public static final int mm_preference_content_keyvalue=0x7f0300e3;
    public static final int mm_preference_dialog_edittext=0x7f0300e4;
    public static final int mm_preference_image=0x7f0300e5;
    public static final int mm_preference_info=0x7f0300e6;
    public static final int mm_preference_list_content=0x7f0300e7;
    public static final int mm_preference_null=0x7f0300e8;
    public static final int mm_preference_screen=0x7f0300e9;
    public static final int mm_preference_self_vuser=0x7f0300ea;
    public static final int mm_preference_submenu=0x7f0300eb;
    public static final int mm_preference_widget_empty=0x7f0300ec;
    public static final int mm_title=0x7f0300ed;
    public static final int new_help_detail=0x7f0300ee;
    public static final int order_help=0x7f0300ef;
    public static final int order_manage_detail_foot=0x7f0300f0;
    public static final int order_manage_detail_head=0x7f0300f1;
    public static final int order_post_query_webview=0x7f0300f2;
    public static final int product_image_detail_view=0x7f0300f3;
    public static final int product_ws_gridview_item=0x7f0300f4;
    /**
     * pull_to_refresh_header (0x7f0300f5) is a different constant from base_pull_to_refresh_header
     * (0x7f03003c). The _horizontal and _vertical variants follow it directly.
     */
    public static final int pull_to_refresh_header=0x7f0300f5;
    public static final int pull_to_refresh_header_horizontal=0x7f0300f6;
    public static final int pull_to_refresh_header_vertical=0x7f0300f7;
    public static final int roulette_base_dialog=0x7f0300f8;
    public static final int roulette_base_times_base_dialog=0x7f0300f9;
    public static final int search_order_line=0x7f0300fa;
    public static final int security_image=0x7f0300fb;
    /**
     * send_to_wx sorts before sendrequest_dialog because '_' is lower than 'r'. Name ordering
     * alone places get_from_wx, send_to_wx and show_from_wx apart.
     */
    public static final int send_to_wx=0x7f0300fc;
    public static final int sendrequest_dialog=0x7f0300fd;
    public static final int show_from_wx=0x7f0300fe;
    public static final int testdemo=0x7f0300ff;
    public static final int toast_order_view=0x7f030100;
    public static final int top_autoplayview_2=0x7f030101;
    public static final int view_pager=0x7f030102;
    /**
     * This is the last entry, at 0x7f030103. Since 0x103 is 259, the table holds 260 constants.
     * Keeping both the name order and the step of one means an entry added in the middle changes
     * every value after it. Compiled callers pick up those changes only when they are rebuilt.
     */
    public static final int webalert=0x7f030103;
}
