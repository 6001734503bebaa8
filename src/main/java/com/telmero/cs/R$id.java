package com.telmero.cs;

/**
 * View ids carry type byte 0x06, and the fields are listed by name. Values run from 0x7f060000
 * (pullDownFromTop) to 0x7f0600fc (zoomcontrol). findViewById returns null when the inflated
 * layout has no view with the id.
 */
public final class R$id {
	/**
	 * Field names are case-sensitive, and ItemImage and ItemText begin with capitals.
	 */
	public static final int ItemImage = 0x7f060025;
	public static final int ItemText = 0x7f060026;
	public static final int about_us = 0x7f06006e;
	public static final int addLoginPwd = 0x7f060049;
	public static final int addLoginPwd_text = 0x7f06004a;
	public static final int address = 0x7f0600a5;
	public static final int app = 0x7f0600be;
	public static final int app_recommend = 0x7f060062;
	public static final int avatar = 0x7f06002d;
	public static final int background_image = 0x7f060010;
	public static final int between = 0x7f0600bf;
	/**
	 * blank is a view id (0x7f060014), while R$layout.blank (0x7f03000a) is a layout. The same
	 * name gives different values in the two classes.
	 */
	public static final int blank = 0x7f060014;
	public static final int both = 0x7f060002;
	public static final int btnAddPic = 0x7f060074;
	public static final int btnFirst = 0x7f06008b;
	public static final int btnLogin = 0x7f060046;
	public static final int btnSecond = 0x7f06008c;
	public static final int btnSend = 0x7f060095;
	public static final int btnThird = 0x7f06008d;
	public static final int btnValidCode = 0x7f060051;
	public static final int button_bar = 0x7f0600e1;
	/**
	 * camera here is a view id and differs from R$drawable.camera 0x7f020047.
	 */
	public static final int camera = 0x7f06008f;
	public static final int cancelLoginPwd = 0x7f06004d;
	public static final int cancelLoginPwd_text = 0x7f06004e;
	public static final int canceled = 0x7f060067;
	public static final int chatName = 0x7f060020;
	public static final int chat_root = 0x7f060027;
	public static final int chat_time = 0x7f06002c;
	public static final int chatting_contact_name = 0x7f060033;
	public static final int chatting_contact_status = 0x7f060034;
	public static final int chatting_content_itv = 0x7f06002e;
	public static final int chatting_content_iv = 0x7f06002f;
	public static final int chatting_history_lv = 0x7f060028;
	public static final int chatting_state_iv = 0x7f060030;
	public static final int chatting_time_tv = 0x7f06002b;
	public static final int classno = 0x7f0600b4;
	public static final int clear = 0x7f060023;
	public static final int clear_location_info = 0x7f06006b;
	public static final int closepop = 0x7f060090;
	/**
	 * comment (0x7f060005) and R$string.comment (0x7f08001d) are different resources.
	 */
	public static final int comment = 0x7f060005;
	public static final int comment_content = 0x7f060080;
	public static final int commented_iv = 0x7f0600b2;
	public static final int company = 0x7f060098;
	/**
	 * confirm here is 0x7f0600e3, while R$string.confirm is 0x7f080021.
	 */
	public static final int confirm = 0x7f0600e3;
	public static final int content = 0x7f060073;
	public static final int content_list = 0x7f060007;
	public static final int controlPanel = 0x7f0600eb;
	public static final int download_icon = 0x7f06000a;
	public static final int download_name = 0x7f06000b;
	public static final int edittext = 0x7f06008a;
	public static final int email = 0x7f0600a3;
	public static final int exitGroup = 0x7f060024;
	public static final int faddress = 0x7f0600aa;
	public static final int foreground_image = 0x7f060011;
	public static final int fragment_root = 0x7f06003d;
	public static final int game = 0x7f0600bd;
	public static final int gridView = 0x7f06001d;
	public static final int group = 0x7f06009d;
	public static final int groupAll = 0x7f060036;
	public static final int groupInfo = 0x7f06001e;
	public static final int groupItem = 0x7f060035;
	public static final int groupName = 0x7f06001f;
	public static final int groupTip = 0x7f060021;
	public static final int guidePages = 0x7f0600f0;
	public static final int hs = 0x7f0600f9;
	public static final int icon_silent = 0x7f06001c;
	public static final int imageView = 0x7f0600c6;
	public static final int ivAdd = 0x7f0600e6;
	public static final int ivAvatar = 0x7f060017;
	public static final int ivCall = 0x7f0600ec;
	public static final int ivClass = 0x7f060086;
	public static final int ivEmail = 0x7f0600ee;
	public static final int ivFav = 0x7f0600ef;
	public static final int ivFavourite = 0x7f060077;
	public static final int ivNotivePic = 0x7f060075;
	public static final int ivRight = 0x7f060004;
	public static final int ivSearch = 0x7f0600b6;
	public static final int ivSms = 0x7f0600ed;
	public static final int iv_attention = 0x7f0600e7;
	public static final int iv_group_list_bg_divider = 0x7f060037;
	public static final int ivcircle = 0x7f060039;
	public static final int ivnotice = 0x7f06007b;
	public static final int job = 0x7f060099;
	public static final int keywordInput = 0x7f0600f1;
	public static final int layout1 = 0x7f0600f7;
	public static final int layoutImage = 0x7f0600fa;
	public static final int leftButton = 0x7f0600c9;
	public static final int list1 = 0x7f060015;
	public static final int load_more_view = 0x7f0600ad;
	/**
	 * loginPwd 0x45, loginPwd2 0x47 and loginPwd3 0x48 are not consecutive, because btnLogin takes
	 * 0x46.
	 */
	public static final int loginPwd = 0x7f060045;
	public static final int loginPwd2 = 0x7f060047;
	public static final int loginPwd3 = 0x7f060048;
	public static final int lvGroup = 0x7f060038;
	public static final int lvMore = 0x7f060097;
	public static final int lvNoticeList = 0x7f06003c;
	public static final int lvPlazaList = 0x7f060089;
	public static final int lvUserList = 0x7f0600b7;
	public static final int main_radio = 0x7f060055;
	public static final int main_title = 0x7f060054;
	public static final int main_view = 0x7f060053;
	public static final int maintab_cover = 0x7f060061;
	public static final int message = 0x7f060094;
	public static final int messageBar = 0x7f060093;
	public static final int mobile = 0x7f06009f;
	public static final int modifyLoginPwd = 0x7f06004b;
	public static final int modifyLoginPwd_text = 0x7f06004c;
	public static final int msgBox = 0x7f060092;
	public static final int myImageView = 0x7f0600fb;
	public static final int name = 0x7f06009a;
	public static final int new_chat = 0x7f060059;
	public static final int new_chat_msg_iv = 0x7f0600b3;
	public static final int new_notice = 0x7f060057;
	public static final int new_notice_iv = 0x7f0600b1;
	public static final int new_setting = 0x7f06005d;
	public static final int noticeSender = 0x7f060076;
	public static final int notice_comments_content = 0x7f060070;
	public static final int notice_comments_divider = 0x7f060072;
	public static final int notice_comments_name = 0x7f060071;
	public static final int notification_background = 0x7f060081;
	public static final int notification_icon = 0x7f060083;
	public static final int notification_layout = 0x7f060082;
	public static final int notification_name = 0x7f060085;
	public static final int notification_title = 0x7f060084;
	public static final int openPhoto = 0x7f06008e;
	public static final int password_setting = 0x7f06006c;
	public static final int person_business_card = 0x7f060063;
	public static final int popup_layout = 0x7f060008;
	public static final int popup_text = 0x7f060009;
	public static final int progressbar = 0x7f0600c8;
	public static final int pullDownFromTop = 0x7f060000;
	public static final int pullUpFromBottom = 0x7f060001;
	public static final int pull_refresh_list = 0x7f06007a;
	public static final int pull_to_refresh_image = 0x7f0600b0;
	public static final int pull_to_refresh_progress = 0x7f0600af;
	public static final int pull_to_refresh_text = 0x7f0600ae;
	public static final int push_setting = 0x7f06006a;
	/**
	 * radio_button0..4 are 0x56, 0x58, 0x5a, 0x5b and 0x5c, with new_notice 0x57 and new_chat 0x59
	 * between them. Computing button N as radio_button0 + N finds the wrong view for N = 1 or 2.
	 */
	public static final int radio_button0 = 0x7f060056;
	public static final int radio_button1 = 0x7f060058;
	public static final int radio_button2 = 0x7f06005a;
	public static final int radio_button3 = 0x7f06005b;
	public static final int radio_button4 = 0x7f06005c;
	public static final int read_state_tv = 0x7f060032;
	public static final int recorder_ring = 0x7f06000f;
	public static final int reject = 0x7f0600e2;
	public static final int relativeLayout = 0x7f0600c3;
	public static final int request_content = 0x7f0600b5;
	public static final int resident = 0x7f0600e4;
	public static final int rightButton = 0x7f0600ca;
	public static final int rl = 0x7f0600f8;
	public static final int row1 = 0x7f0600c0;
	public static final int row2 = 0x7f0600c1;
	public static final int searchBtn = 0x7f060012;
	public static final int searchText = 0x7f060013;
	public static final int section = 0x7f060043;
	public static final int send_button = 0x7f06002a;
	public static final int share_comments_edit_area = 0x7f06005e;
	public static final int share_comments_edit_text = 0x7f06005f;
	public static final int share_comments_emit_button = 0x7f060060;
	public static final int show_image = 0x7f0600f2;
	public static final int splash_container = 0x7f0600c5;
	public static final int splash_progress = 0x7f0600c7;
	/**
	 * tableRow1..5 and tableRow7 are 0x9c, 0x9e, 0xa0, 0xa2, 0xa4 and 0xab, so they are unevenly
	 * spaced.
	 */
	public static final int tableLayout1 = 0x7f06009b;
	public static final int tableRow1 = 0x7f06009c;
	public static final int tableRow2 = 0x7f06009e;
	public static final int tableRow3 = 0x7f0600a0;
	public static final int tableRow4 = 0x7f0600a2;
	public static final int tableRow5 = 0x7f0600a4;
	public static final int tableRow7 = 0x7f0600ab;
	public static final int tag_new_profile = 0x7f060064;
	public static final int tag_new_weibo = 0x7f060066;
	public static final int telephone = 0x7f0600a1;
	public static final int textView = 0x7f060044;
	public static final int text_editor = 0x7f060029;
	public static final int tipSwitch = 0x7f060022;
	public static final int tips = 0x7f060016;
	public static final int tips_view = 0x7f0600ac;
	public static final int title = 0x7f060091;
	public static final int titleText = 0x7f0600cb;
	public static final int tvAdd = 0x7f0600e5;
	public static final int tvClassName = 0x7f060087;
	public static final int tvCompany = 0x7f0600ea;
	public static final int tvContent = 0x7f06001b;
	public static final int tvContent_compand_iv = 0x7f06007c;
	public static final int tvCount = 0x7f0600bc;
	public static final int tvDistance = 0x7f0600b9;
	public static final int tvGroup = 0x7f060078;
	public static final int tvGroupName = 0x7f06003a;
	public static final int tvMore = 0x7f06006f;
	public static final int tvName = 0x7f0600f5;
	public static final int tvNew = 0x7f060018;
	/**
	 * tvNoticeGroup through tvNoticeGroup3 happen to be consecutive (0xa6 to 0xa9). Name each
	 * field rather than relying on the spacing.
	 */
	public static final int tvNoticeGroup = 0x7f0600a6;
	public static final int tvNoticeGroup1 = 0x7f0600a7;
	public static final int tvNoticeGroup2 = 0x7f0600a8;
	public static final int tvNoticeGroup3 = 0x7f0600a9;
	public static final int tvPeopleNum = 0x7f06003b;
	public static final int tvReplayCount = 0x7f060079;
	public static final int tvSelected = 0x7f060088;
	public static final int tvSetting = 0x7f060096;
	public static final int tvTime = 0x7f06001a;
	public static final int tvTips = 0x7f060006;
	public static final int tvTitle = 0x7f060019;
	public static final int tvUserGroup = 0x7f0600e8;
	public static final int tvUserName = 0x7f0600b8;
	public static final int tvVersion = 0x7f0600c2;
	public static final int tvWelcome = 0x7f0600f6;
	public static final int tv_comment = 0x7f06007e;
	public static final int tv_delete_selfcomment = 0x7f06007d;
	public static final int tv_loading = 0x7f0600c4;
	public static final int tv_praise = 0x7f06007f;
	public static final int txtCity = 0x7f0600ba;
	public static final int txtPhone = 0x7f060050;
	public static final int txtSameCity = 0x7f0600bb;
	public static final int txtUserName = 0x7f06004f;
	public static final int txtValidCode = 0x7f060052;
	/**
	 * The umeng_analyse_*, umeng_analytics_* and umeng_common_* sets reuse the same suffixes with
	 * distinct values. For example, _title is 0x7f0600d0, 0x7f0600d7 and 0x7f0600de.
	 */
	public static final int umeng_analyse_app = 0x7f0600cc;
	public static final int umeng_analyse_appIcon = 0x7f0600cd;
	public static final int umeng_analyse_description = 0x7f0600d1;
	public static final int umeng_analyse_notification = 0x7f0600cf;
	public static final int umeng_analyse_progress_bar = 0x7f0600d2;
	public static final int umeng_analyse_progress_text = 0x7f0600ce;
	public static final int umeng_analyse_title = 0x7f0600d0;
	public static final int umeng_analytics_app = 0x7f0600d3;
	public static final int umeng_analytics_appIcon = 0x7f0600d4;
	public static final int umeng_analytics_description = 0x7f0600d8;
	public static final int umeng_analytics_notification = 0x7f0600d6;
	public static final int umeng_analytics_progress_bar = 0x7f0600d9;
	public static final int umeng_analytics_progress_text = 0x7f0600d5;
	public static final int umeng_analytics_title = 0x7f0600d7;
	public static final int umeng_common_app = 0x7f0600da;
	public static final int umeng_common_appIcon = 0x7f0600db;
	public static final int umeng_common_description = 0x7f0600df;
	public static final int umeng_common_notification = 0x7f0600dd;
	public static final int umeng_common_progress_bar = 0x7f0600e0;
	public static final int umeng_common_progress_text = 0x7f0600dc;
	public static final int umeng_common_title = 0x7f0600de;
	/**
	 * For the update_notification ids, progresstext 0x0c, progressblock 0x0d and progressbar 0x0e
	 * run in the reverse of name order.
	 */
	public static final int update_notification_progressbar = 0x7f06000e;
	public static final int update_notification_progressblock = 0x7f06000d;
	public static final int update_notification_progresstext = 0x7f06000c;
	public static final int uploading_pb = 0x7f060031;
	/**
	 * user_agreement is also a layout name (R$layout.user_agreement 0x7f03004c), and the two
	 * values differ.
	 */
	public static final int user_agreement = 0x7f060003;
	public static final int user_feedback = 0x7f06006d;
	public static final int voice_prompts = 0x7f060068;
	public static final int voice_prompts_iv = 0x7f060069;
	public static final int webView1 = 0x7f0600e9;
	public static final int weibo_icon = 0x7f060040;
	public static final int weibo_onoff = 0x7f060042;
	public static final int weibo_share = 0x7f060065;
	public static final int weibo_switch = 0x7f06003f;
	public static final int weibo_tips = 0x7f06003e;
	public static final int weibo_title = 0x7f060041;
	public static final int weixin_progress = 0x7f0600f3;
	public static final int weixin_tips = 0x7f0600f4;
	/**
	 * zoomcontrol 0x7f0600fc is the highest view id.
	 */
	public static final int zoomcontrol = 0x7f0600fc;

}
