/*
 * isBlank is true if any argument is null or only whitespace; with no arguments it returns false.
 */
package com.telmero.cs.util;

/** 文本工具类 */
public final class TextUtil {

	/** 查看文本是否为空 */
	public static boolean isBlank(String... strings) {
		for (String s : strings) {
			if (s == null || "".equals(s.trim()))
				return true;
		}
		return false;
	}

}
