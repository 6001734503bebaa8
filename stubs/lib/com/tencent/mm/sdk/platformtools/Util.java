/*
 * Stand-in for the WeChat SDK's platform helper (com.tencent.mm.sdk), which no registry serves: only the member
 * the app calls.
 */
package com.tencent.mm.sdk.platformtools;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class Util {

	/** A list the caller may add to, holding the strings in order. */
	public static List<String> stringsToList(String[] strings) {
		return new ArrayList<String>(Arrays.asList(strings));
	}
}
