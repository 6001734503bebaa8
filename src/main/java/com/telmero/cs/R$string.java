package com.telmero.cs;

/**
 * String ids run from 0x7f080000 to 0x7f08004b and follow no name order. For example, the UM*
 * strings occupy 0x42 to 0x4b.
 */
public final class R$string {
	public static final int UMAppUpdate = 0x7f080047;
	public static final int UMBreak_Network = 0x7f080042;
	public static final int UMDialog_InstallAPK = 0x7f08004b;
	public static final int UMGprsCondition = 0x7f080045;
	public static final int UMNewVersion = 0x7f080044;
	public static final int UMNotNow = 0x7f080049;
	public static final int UMToast_IsUpdating = 0x7f08004a;
	public static final int UMUpdateNow = 0x7f080046;
	public static final int UMUpdateTitle = 0x7f080043;
	public static final int UMUpdatingNow = 0x7f080048;
	public static final int allGroup = 0x7f080018;
	public static final int app_name = 0x7f080007;
	public static final int are_you_sure_delete = 0x7f080020;
	public static final int back = 0x7f08000b;
	public static final int be_sure_unbind_weibo = 0x7f080037;
	public static final int beginUsing = 0x7f08000e;
	public static final int cancel = 0x7f080022;
	public static final int comment = 0x7f08001d;
	public static final int confirm = 0x7f080021;
	public static final int delete = 0x7f08001e;
	public static final int delete_notice = 0x7f08002c;
	public static final int delete_repay = 0x7f080026;
	public static final int deliver = 0x7f080027;
	public static final int display_more = 0x7f08001a;
	/**
	 * These are string resource ids (0x3d to 0x40), and their values mean nothing as result codes.
	 */
	public static final int errcode_cancel = 0x7f08003e;
	public static final int errcode_deny = 0x7f08003f;
	public static final int errcode_success = 0x7f08003d;
	public static final int errcode_unknown = 0x7f080040;
	public static final int fold = 0x7f08001b;
	public static final int hello = 0x7f080006;
	public static final int input_some_words = 0x7f080025;
	public static final int link_weibo = 0x7f080032;
	public static final int load_fail = 0x7f080030;
	public static final int load_fail_refresh = 0x7f08002d;
	public static final int loading = 0x7f080038;
	public static final int main_chat = 0x7f080012;
	public static final int main_contacts = 0x7f080013;
	public static final int main_more = 0x7f080015;
	public static final int main_notice = 0x7f080011;
	public static final int main_same_city = 0x7f080014;
	public static final int map = 0x7f08000c;
	public static final int more = 0x7f08000f;
	public static final int no_install_weixin = 0x7f08003c;
	public static final int percent = 0x7f080039;
	public static final int pictrue_saved_to = 0x7f08002f;
	public static final int please_input_name = 0x7f080008;
	public static final int please_input_phone = 0x7f080009;
	public static final int please_input_valid = 0x7f08000a;
	public static final int please_write_notice = 0x7f080028;
	public static final int praise = 0x7f08001c;
	public static final int profile_update_success = 0x7f080041;
	public static final int prompt = 0x7f08001f;
	public static final int pull_to_more_label = 0x7f080005;
	/**
	 * The pull labels are pull 0, up 1, release 2, refreshing 3 and tap 4, with pull_to_more_label
	 * at 5.
	 */
	public static final int pull_to_refresh_pull_label = 0x7f080000;
	public static final int pull_to_refresh_refreshing_label = 0x7f080003;
	public static final int pull_to_refresh_release_label = 0x7f080002;
	public static final int pull_to_refresh_tap_label = 0x7f080004;
	public static final int pull_to_refresh_up_label = 0x7f080001;
	public static final int qinghuamba = 0x7f080010;
	public static final int say_something = 0x7f080023;
	public static final int searchHint = 0x7f080017;
	public static final int searchLabel = 0x7f080016;
	public static final int share = 0x7f080019;
	public static final int share_pictrue = 0x7f08002e;
	public static final int sina_weibo = 0x7f080033;
	public static final int sina_weibo_bind_success = 0x7f080036;
	public static final int sina_weibo_binded = 0x7f080035;
	public static final int sina_weibo_binding = 0x7f080034;
	public static final int success_deliver = 0x7f08002a;
	public static final int wating_for_notice = 0x7f08002b;
	public static final int wating_for_repay = 0x7f080024;
	public static final int webcomeTips = 0x7f08000d;
	public static final int weibo_tips = 0x7f080031;
	public static final int weixin_description = 0x7f08003b;
	public static final int weixin_title = 0x7f08003a;
	public static final int you_can_input_some_words = 0x7f080029;

}
