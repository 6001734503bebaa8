package com.telmero.cs;

public final class R$color {
	public static final int black = 0x7f070001;
	public static final int blue = 0x7f070002;
	public static final int gray = 0x7f070004;
	/**
	 * grey (0x7f070003) and gray (0x7f070004) are separate colors, so the two spellings are not
	 * interchangeable.
	 */
	public static final int grey = 0x7f070003;
	public static final int linked_text_states = 0x7f070008;
	public static final int mm_btn_text = 0x7f070009;
	public static final int mm_style_one_btn_text = 0x7f07000a;
	public static final int mm_style_two_btn_text = 0x7f07000b;
	public static final int pls_talk_normal = 0x7f070005;
	public static final int search_hint = 0x7f070006;
	public static final int slid_yellow = 0x7f070007;
	public static final int white = 0x7f070000;

}
