package com.telmero.cs;

public final class R$attr {
	public static final int adapterViewBackground = 0x7f010001;
	public static final int headerBackground = 0x7f010002;
	public static final int headerTextColor = 0x7f010003;
	public static final int mode = 0x7f010004;
	/**
	 * item_height is entry 0 and the only id in R$styleable.SideBar.
	 */
	public static final int item_height = 0x7f010000;

}
