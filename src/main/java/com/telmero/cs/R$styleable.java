package com.telmero.cs;

public final class R$styleable {
	/**
	 * These are R$attr ids 1 to 4, and the index constants below must equal each id's position in
	 * this array.
	 */
	public static final int[] PullToRefresh = { 0x7f010001, 0x7f010002,
			0x7f010003, 0x7f010004 };
	public static final int PullToRefresh_adapterViewBackground = 0;
	public static final int PullToRefresh_headerBackground = 1;
	public static final int PullToRefresh_headerTextColor = 2;
	public static final int PullToRefresh_mode = 3;
	public static final int[] SideBar = { 0x7f010000 };
	public static final int SideBar_item_height = 0;
}
