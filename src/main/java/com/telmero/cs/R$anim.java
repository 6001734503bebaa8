package com.telmero.cs;

/**
 * Animation ids have type byte 0x04, and entries 0 to 4 follow name order.
 */
public final class R$anim {
	public static final int keep_unactive = 0x7f040000;
	public static final int mmalert_push_up_in = 0x7f040001;
	public static final int push_up_in = 0x7f040002;
	public static final int scale_rotate = 0x7f040003;
	public static final int scale_translate = 0x7f040004;

}
