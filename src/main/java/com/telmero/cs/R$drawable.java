package com.telmero.cs;

/**
 * Drawable ids read as 0x7f, then type byte 0x02, then a 16-bit entry; for example, camera
 * 0x7f020047 is entry 0x47. These are static final int constants, so javac copies each value into
 * every class that reads it. Any class compiled against an older value keeps the old id until it
 * is recompiled.
 */
public final class R$drawable {
	public static final int add = 0x7f020000;
	public static final int bar_count = 0x7f020001;
	/**
	 * This black is 0x7f0200f3, not R$color.black 0x7f070001. Passing one where the other type is
	 * expected looks up a different resource.
	 */
	public static final int black = 0x7f0200f3;
	/**
	 * bottom_bar_* and buttom_bar_* (from buttom_bar_contact_0 on) are separate drawables with
	 * distinct ids. The spelling decides which image loads.
	 */
	public static final int bottom_bar_active = 0x7f020002;
	public static final int bottom_bar_bg = 0x7f020003;
	/**
	 * The _0, _1 and _states names here are three distinct ids. Setting one of them never brings
	 * in the other two.
	 */
	public static final int bottom_bar_contact_0 = 0x7f020004;
	public static final int bottom_bar_contact_1 = 0x7f020005;
	public static final int bottom_bar_contact_states = 0x7f020006;
	public static final int bottom_bar_more_0 = 0x7f020007;
	public static final int bottom_bar_more_1 = 0x7f020008;
	public static final int bottom_bar_more_states = 0x7f020009;
	public static final int bottom_bar_nearby_0 = 0x7f02000a;
	public static final int bottom_bar_nearby_1 = 0x7f02000b;
	public static final int bottom_bar_nearby_states = 0x7f02000c;
	public static final int bottom_bar_private_0 = 0x7f02000d;
	public static final int bottom_bar_private_1 = 0x7f02000e;
	public static final int bottom_bar_private_states = 0x7f02000f;
	public static final int bottom_bar_share_0 = 0x7f020010;
	public static final int bottom_bar_share_1 = 0x7f020011;
	public static final int bottom_bar_share_states = 0x7f020012;
	public static final int btn_style_alert_dialog_background = 0x7f020013;
	public static final int btn_style_alert_dialog_button = 0x7f020014;
	public static final int btn_style_alert_dialog_button_normal = 0x7f020015;
	public static final int btn_style_alert_dialog_button_pressed = 0x7f020016;
	public static final int btn_style_alert_dialog_cancel = 0x7f020017;
	public static final int btn_style_alert_dialog_cancel_normal = 0x7f020018;
	public static final int btn_style_alert_dialog_special = 0x7f020019;
	public static final int btn_style_alert_dialog_special_normal = 0x7f02001a;
	public static final int btn_style_alert_dialog_special_pressed = 0x7f02001b;
	public static final int btn_style_one = 0x7f02001c;
	public static final int btn_style_one_disabled = 0x7f02001d;
	public static final int btn_style_one_focused = 0x7f02001e;
	public static final int btn_style_one_normal = 0x7f02001f;
	public static final int btn_style_one_pressed = 0x7f020020;
	public static final int buttom_bar_contact_0 = 0x7f020021;
	public static final int buttom_bar_contact_1 = 0x7f020022;
	public static final int buttom_bar_more_0 = 0x7f020023;
	public static final int buttom_bar_more_1 = 0x7f020024;
	public static final int buttom_bar_nearby_0 = 0x7f020025;
	public static final int buttom_bar_nearby_1 = 0x7f020026;
	public static final int buttom_bar_private_0 = 0x7f020027;
	public static final int buttom_bar_private_1 = 0x7f020028;
	public static final int buttom_bar_share_0 = 0x7f020029;
	public static final int buttom_bar_share_1 = 0x7f02002a;
	public static final int button_back_states = 0x7f02002b;
	public static final int button_cancel_states = 0x7f02002c;
	public static final int button_card_states = 0x7f02002d;
	public static final int button_clear_exit = 0x7f02002e;
	public static final int button_clear_exit1 = 0x7f02002f;
	public static final int button_clear_exit_states = 0x7f020030;
	public static final int button_clear_states = 0x7f020031;
	public static final int button_delete_states = 0x7f020032;
	public static final int button_edit_states = 0x7f020033;
	public static final int button_emit_states = 0x7f020034;
	public static final int button_favorite1_states = 0x7f020035;
	/**
	 * The plain and "1" forms (button_favorite_active/active1, icon_tick/tick1, lbs_city/city1,
	 * tag_more_big/big1, chat_icon_add/add1) each have their own id.
	 */
	public static final int button_favorite_active = 0x7f020036;
	public static final int button_favorite_active1 = 0x7f020037;
	public static final int button_favorite_inactive = 0x7f020038;
	public static final int button_favorite_inactive1 = 0x7f020039;
	public static final int button_favorite_states = 0x7f02003a;
	public static final int button_finish_states = 0x7f02003b;
	public static final int button_init_states = 0x7f02003c;
	public static final int button_list_states = 0x7f02003d;
	public static final int button_normal = 0x7f02003e;
	public static final int button_refresh_states = 0x7f02003f;
	public static final int button_reply = 0x7f020040;
	public static final int button_reply_click = 0x7f020041;
	public static final int button_reply_states = 0x7f020042;
	public static final int button_save_states = 0x7f020043;
	public static final int button_set_chat_states = 0x7f020044;
	public static final int button_sort_states = 0x7f020045;
	public static final int button_switch_states = 0x7f020046;
	/**
	 * camera here (0x7f020047) shares only its name with R$id.camera (0x7f06008f). The two ids
	 * have different types.
	 */
	public static final int camera = 0x7f020047;
	public static final int capture_image = 0x7f020048;
	public static final int card_call_0 = 0x7f020049;
	public static final int card_call_1 = 0x7f02004a;
	public static final int card_call_states = 0x7f02004b;
	public static final int card_fav_active_0 = 0x7f02004c;
	public static final int card_fav_active_1 = 0x7f02004d;
	public static final int card_fav_active_states = 0x7f02004e;
	public static final int card_fav_inactive_0 = 0x7f02004f;
	public static final int card_fav_inactive_1 = 0x7f020050;
	public static final int card_fav_inactive_states = 0x7f020051;
	public static final int card_private_0 = 0x7f020052;
	public static final int card_private_1 = 0x7f020053;
	public static final int card_private_states = 0x7f020054;
	public static final int card_sms_0 = 0x7f020055;
	public static final int card_sms_1 = 0x7f020056;
	public static final int card_sms_states = 0x7f020057;
	public static final int chat_icon_add = 0x7f020058;
	public static final int chat_icon_add1 = 0x7f020059;
	public static final int chat_icon_add_states = 0x7f02005a;
	public static final int chatfrom_bg = 0x7f02005b;
	public static final int chatfrom_bg_focused = 0x7f02005c;
	public static final int chatfrom_bg_normal = 0x7f02005d;
	public static final int chatroom_icon = 0x7f02005e;
	public static final int chatto_bg = 0x7f02005f;
	public static final int chatto_bg_focused = 0x7f020060;
	public static final int chatto_bg_normal = 0x7f020061;
	public static final int check = 0x7f020062;
	public static final int circle_button_all = 0x7f020063;
	public static final int circle_button_default = 0x7f020064;
	public static final int comment_background_states = 0x7f020065;
	public static final int contacts_button_card_call = 0x7f020066;
	public static final int contacts_button_card_emal = 0x7f020067;
	public static final int contacts_button_card_sms = 0x7f020068;
	public static final int contacts_button_favourite_active = 0x7f020069;
	public static final int contacts_button_favourite_inactive = 0x7f02006a;
	public static final int contacts_card_paper_bg = 0x7f02006b;
	public static final int contacts_figure_default_big = 0x7f02006c;
	public static final int contacts_figure_default_small = 0x7f02006d;
	/**
	 * delete is 0x7f02006e here and 0x7f08001e in R$string. Resolving the name in the wrong class
	 * loads another kind of resource.
	 */
	public static final int delete = 0x7f02006e;
	public static final int edit_image_figure_default_big = 0x7f02006f;
	public static final int edit_image_figure_mine = 0x7f020070;
	public static final int emit_button_background = 0x7f020071;
	public static final int hold_to_talk_bg = 0x7f020072;
	public static final int hold_to_talk_normal = 0x7f020073;
	public static final int hold_to_talk_pressed = 0x7f020074;
	public static final int horizon_scroll_l = 0x7f020075;
	public static final int horizon_scroll_r = 0x7f020076;
	public static final int icon = 0x7f020077;
	public static final int icon_circle_default = 0x7f020078;
	public static final int icon_circle_favourite = 0x7f020079;
	public static final int icon_plaza_default = 0x7f02007a;
	public static final int icon_select_all_contacts = 0x7f02007b;
	public static final int icon_tick = 0x7f02007c;
	public static final int icon_tick1 = 0x7f02007d;
	public static final int image_bg = 0x7f02007e;
	public static final int image_bg2 = 0x7f02007f;
	public static final int image_right = 0x7f020080;
	public static final int image_tag = 0x7f020081;
	public static final int image_top_bg = 0x7f020082;
	public static final int keyword_bg = 0x7f020083;
	public static final int lbs_city = 0x7f020084;
	public static final int lbs_city1 = 0x7f020085;
	/**
	 * list_background is 0x7f0200f7, outside the run that follows name order. Ids here are not
	 * sorted by name, so never derive an id from a neighbouring field.
	 */
	public static final int list_background = 0x7f0200f7;
	public static final int loading_android_bg = 0x7f020086;
	public static final int loading_android_image = 0x7f020087;
	public static final int loadingpic = 0x7f020088;
	public static final int login_button_0 = 0x7f020089;
	public static final int login_button_1 = 0x7f02008a;
	public static final int login_default_face = 0x7f02008b;
	public static final int login_input_long = 0x7f02008c;
	public static final int login_input_short = 0x7f02008d;
	/**
	 * ltgray 0xf1, ltyellow 0xf2, black 0xf3, transparent 0xf4, widget_edit_block_bg_normal 0xf5,
	 * transparent_background 0xf6, list_background 0xf7, namcard_picker_bkg_normal 0xf8 and
	 * namcard_picker_bkg_hover 0xf9 all come after yjjx_white 0xf0 in value. They are listed among
	 * the other names anyway.
	 */
	public static final int ltgray = 0x7f0200f1;
	public static final int ltyellow = 0x7f0200f2;
	public static final int media_msg_bg = 0x7f02008e;
	public static final int media_msg_normal = 0x7f02008f;
	public static final int media_msg_pressed = 0x7f020090;
	public static final int mm_chat_listitem = 0x7f020091;
	public static final int mm_trans = 0x7f020092;
	public static final int mmtitle_bg = 0x7f020093;
	public static final int more_0 = 0x7f020094;
	public static final int more_1 = 0x7f020095;
	public static final int more_default_big = 0x7f020096;
	public static final int more_geely_big = 0x7f020097;
	public static final int more_null_0 = 0x7f020098;
	public static final int more_null_1 = 0x7f020099;
	public static final int more_null_states = 0x7f02009a;
	public static final int more_sina = 0x7f02009b;
	public static final int more_states = 0x7f02009c;
	/**
	 * namcard_picker_bkg_hover (0xf9) is listed before _normal (0xf8), because fields follow
	 * names, not values.
	 */
	public static final int namcard_picker_bkg_hover = 0x7f0200f9;
	public static final int namcard_picker_bkg_normal = 0x7f0200f8;
	public static final int nav_page = 0x7f02009d;
	public static final int nav_page_tile = 0x7f02009e;
	public static final int notic_picture_default = 0x7f02009f;
	public static final int option_bg = 0x7f0200a0;
	public static final int paper_division = 0x7f0200a1;
	public static final int pick_image = 0x7f0200a2;
	public static final int pls_talk = 0x7f0200a3;
	public static final int private_icon_silent = 0x7f0200a4;
	public static final int pulltorefresh_down_arrow = 0x7f0200a5;
	public static final int pulltorefresh_up_arrow = 0x7f0200a6;
	public static final int rank_long = 0x7f0200a7;
	public static final int rank_short = 0x7f0200a8;
	public static final int repeat_top_bg = 0x7f0200a9;
	public static final int search = 0x7f0200aa;
	public static final int share_comment_bg = 0x7f0200ab;
	public static final int share_comment_divider_1px = 0x7f0200ac;
	public static final int share_comment_states = 0x7f0200ad;
	public static final int share_icon_comment_pressed = 0x7f0200ae;
	public static final int share_icon_comment_unpressed = 0x7f0200af;
	public static final int share_icon_praise_pressed = 0x7f0200b0;
	public static final int share_icon_praise_unpressed = 0x7f0200b1;
	public static final int share_praise_states = 0x7f0200b2;
	public static final int sms_embeded_text_editor_bg = 0x7f0200b3;
	public static final int sms_insert = 0x7f0200b4;
	public static final int sms_send_button_bg = 0x7f0200b5;
	public static final int sms_send_button_bg_disabled = 0x7f0200b6;
	public static final int sms_send_button_bg_normal = 0x7f0200b7;
	public static final int sms_send_button_bg_pressed = 0x7f0200b8;
	public static final int sort_button_left_click = 0x7f0200b9;
	public static final int sort_button_left_normal = 0x7f0200ba;
	public static final int sort_button_left_unvalue = 0x7f0200bb;
	public static final int sort_button_right_click = 0x7f0200bc;
	public static final int sort_button_right_normal = 0x7f0200bd;
	public static final int sort_button_right_unvalue = 0x7f0200be;
	public static final int switch_off = 0x7f0200bf;
	public static final int switch_on = 0x7f0200c0;
	public static final int tag_company = 0x7f0200c1;
	public static final int tag_more_big = 0x7f0200c2;
	public static final int tag_more_big1 = 0x7f0200c3;
	public static final int tag_more_small = 0x7f0200c4;
	public static final int tag_more_small1 = 0x7f0200c5;
	public static final int tag_new = 0x7f0200c6;
	public static final int tag_new_x = 0x7f0200c7;
	public static final int tag_new_xx = 0x7f0200c8;
	public static final int tag_searching = 0x7f0200c9;
	public static final int talk_mic_normal = 0x7f0200ca;
	public static final int talk_mic_pressed = 0x7f0200cb;
	public static final int talk_ring = 0x7f0200cc;
	public static final int text_color = 0x7f0200cd;
	public static final int title_bar_shadow = 0x7f0200ce;
	public static final int title_icon_back_0 = 0x7f0200cf;
	public static final int title_icon_back_1 = 0x7f0200d0;
	public static final int title_icon_cancel_0 = 0x7f0200d1;
	public static final int title_icon_cancel_1 = 0x7f0200d2;
	public static final int title_icon_card_0 = 0x7f0200d3;
	public static final int title_icon_card_1 = 0x7f0200d4;
	public static final int title_icon_clear_0 = 0x7f0200d5;
	public static final int title_icon_clear_1 = 0x7f0200d6;
	public static final int title_icon_delete_pressed = 0x7f0200d7;
	public static final int title_icon_delete_unpressed = 0x7f0200d8;
	public static final int title_icon_edit_0 = 0x7f0200d9;
	public static final int title_icon_edit_1 = 0x7f0200da;
	public static final int title_icon_emit_0 = 0x7f0200db;
	public static final int title_icon_emit_1 = 0x7f0200dc;
	public static final int title_icon_finish_0 = 0x7f0200dd;
	public static final int title_icon_finish_1 = 0x7f0200de;
	public static final int title_icon_init_0 = 0x7f0200df;
	public static final int title_icon_init_1 = 0x7f0200e0;
	public static final int title_icon_list_0 = 0x7f0200e1;
	public static final int title_icon_list_1 = 0x7f0200e2;
	public static final int title_icon_ref_0 = 0x7f0200e3;
	public static final int title_icon_ref_1 = 0x7f0200e4;
	public static final int title_icon_save_0 = 0x7f0200e5;
	public static final int title_icon_save_1 = 0x7f0200e6;
	public static final int title_icon_set_chat_0 = 0x7f0200e7;
	public static final int title_icon_set_chat_1 = 0x7f0200e8;
	public static final int title_icon_sort_0 = 0x7f0200e9;
	public static final int title_icon_sort_1 = 0x7f0200ea;
	/**
	 * transparent (0x7f0200f4) and transparent_background (0x7f0200f6) are two distinct drawables.
	 */
	public static final int transparent = 0x7f0200f4;
	public static final int transparent_background = 0x7f0200f6;
	public static final int txt_msg_bg = 0x7f0200eb;
	public static final int widget_edit_block_bg_normal = 0x7f0200f5;
	public static final int wifisms_insert_normal_bg = 0x7f0200ec;
	public static final int wifisms_insert_pressed_bg = 0x7f0200ed;
	public static final int yjjx = 0x7f0200ee;
	public static final int yjjx_black = 0x7f0200ef;
	/**
	 * yjjx_white ends the name-ordered run from 0x00 to 0xf0, but the highest entry of this type
	 * is 0xf9.
	 */
	public static final int yjjx_white = 0x7f0200f0;

}
