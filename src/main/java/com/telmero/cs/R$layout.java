package com.telmero.cs;

/**
 * Layout ids run without gaps and in name order from aboutus 0x7f030000 to zoom 0x7f030059. That
 * makes 0x59 + 1 = 90 layouts. Adding one by name shifts every later entry, which is why callers
 * must be recompiled.
 */
public final class R$layout {
	public static final int aboutus = 0x7f030000;
	public static final int activity_fragment = 0x7f030001;
	public static final int add_comment = 0x7f030002;
	public static final int alert_dialog_menu_layout = 0x7f030003;
	public static final int alert_dialog_menu_list_layout = 0x7f030004;
	public static final int alert_dialog_menu_list_layout_cancel = 0x7f030005;
	public static final int alert_dialog_menu_list_layout_special = 0x7f030006;
	public static final int alert_dialog_menu_list_layout_title = 0x7f030007;
	public static final int app_download_notification = 0x7f030008;
	public static final int audio_recorder_ring = 0x7f030009;
	/**
	 * The blank layout differs from the blank view id in R$id. setContentView and inflaters need
	 * this one.
	 */
	public static final int blank = 0x7f03000a;
	public static final int chat_list = 0x7f03000b;
	public static final int chat_list_cell = 0x7f03000c;
	public static final int chat_user = 0x7f03000d;
	public static final int chat_user_item = 0x7f03000e;
	public static final int chatting = 0x7f03000f;
	public static final int chatting_item_from = 0x7f030010;
	public static final int chatting_item_from_picture = 0x7f030011;
	public static final int chatting_item_other = 0x7f030012;
	public static final int chatting_item_to = 0x7f030013;
	public static final int chatting_item_to_picture = 0x7f030014;
	public static final int chatting_title_bar = 0x7f030015;
	public static final int commentlistcell = 0x7f030016;
	public static final int error_tips = 0x7f030017;
	public static final int footer = 0x7f030018;
	public static final int group_item_view = 0x7f030019;
	public static final int group_list = 0x7f03001a;
	public static final int groupcell = 0x7f03001b;
	public static final int groups = 0x7f03001c;
	public static final int layout_fragment_switch = 0x7f03001d;
	public static final int link_weibo_main = 0x7f03001e;
	public static final int listview_row = 0x7f03001f;
	public static final int login = 0x7f030020;
	public static final int login_pwd = 0x7f030021;
	public static final int login_pwd_setting = 0x7f030022;
	public static final int main = 0x7f030023;
	public static final int maintabs = 0x7f030024;
	public static final int more = 0x7f030025;
	public static final int more_footer = 0x7f030026;
	public static final int notice_comments_item = 0x7f030027;
	public static final int notice_edit = 0x7f030028;
	public static final int noticedetail = 0x7f030029;
	public static final int noticelist = 0x7f03002a;
	public static final int noticelistcell = 0x7f03002b;
	public static final int notification = 0x7f03002c;
	public static final int plazacell = 0x7f03002d;
	public static final int plazalist = 0x7f03002e;
	public static final int pop_up_edittext = 0x7f03002f;
	public static final int popup_selector = 0x7f030030;
	public static final int popupmenu = 0x7f030031;
	public static final int private_message = 0x7f030032;
	public static final int privatecell = 0x7f030033;
	public static final int privatelist = 0x7f030034;
	public static final int profile = 0x7f030035;
	public static final int profile2 = 0x7f030036;
	public static final int pull_to_more_footer = 0x7f030037;
	public static final int pull_to_refresh_header = 0x7f030038;
	public static final int push_info_setting = 0x7f030039;
	public static final int register = 0x7f03003a;
	public static final int same_city = 0x7f03003b;
	public static final int same_city_cell = 0x7f03003c;
	public static final int same_city_first = 0x7f03003d;
	public static final int select_groupcell = 0x7f03003e;
	public static final int select_groups = 0x7f03003f;
	public static final int select_user = 0x7f030040;
	public static final int select_usercell = 0x7f030041;
	public static final int self_tab = 0x7f030042;
	public static final int setprivate = 0x7f030043;
	public static final int setting = 0x7f030044;
	public static final int settingcell = 0x7f030045;
	public static final int sina_weibo_binding = 0x7f030046;
	public static final int splash = 0x7f030047;
	public static final int titlebar = 0x7f030048;
	/**
	 * The three umeng download notification layouts each have their own id. Their view ids use the
	 * matching prefix in R$id.
	 */
	public static final int umeng_analyse_download_notification = 0x7f030049;
	public static final int umeng_analytics_download_notification = 0x7f03004a;
	public static final int umeng_common_download_notification = 0x7f03004b;
	public static final int user_agreement = 0x7f03004c;
	public static final int user_detial2 = 0x7f03004d;
	public static final int user_edit = 0x7f03004e;
	public static final int user_more_info = 0x7f03004f;
	public static final int usercell = 0x7f030050;
	public static final int userdetail = 0x7f030051;
	public static final int userdetail_main_scroll = 0x7f030052;
	public static final int userdetail_main_v4 = 0x7f030053;
	public static final int userlist = 0x7f030054;
	public static final int view_picture = 0x7f030055;
	public static final int web = 0x7f030056;
	public static final int weixin_entry_main = 0x7f030057;
	public static final int welcome = 0x7f030058;
	public static final int zoom = 0x7f030059;
}
