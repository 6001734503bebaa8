package com.telmero.cs;

/**
 * Style ids are entries 0 to 0x11 of type 0x09. Passing one where a layout or drawable id is
 * expected names another resource.
 */
public final class R$style {
	public static final int ChattingUISplit = 0x7f090008;
	public static final int ChattingUIText = 0x7f090009;
	public static final int CustomWindowTitleBackground = 0x7f090002;
	public static final int DataSheetAnimation = 0x7f09000c;
	public static final int LeftItem = 0x7f090005;
	public static final int MMButton = 0x7f09000e;
	public static final int MMLineActionButton = 0x7f09000d;
	public static final int MMLineButton = 0x7f09000f;
	public static final int MMTheme_Basic = 0x7f09000b;
	public static final int MMTheme_DataSheet = 0x7f090011;
	public static final int MMTitleStyle = 0x7f09000a;
	public static final int MainIconButton = 0x7f090004;
	public static final int MainIconText = 0x7f090007;
	public static final int MyTheme_NoTitleBar_CustomBackground = 0x7f090010;
	public static final int RightItem = 0x7f090006;
	public static final int TitleBarTheme = 0x7f090003;
	public static final int main_tab_bottom = 0x7f090001;
	public static final int more_cell_style = 0x7f090000;
}
