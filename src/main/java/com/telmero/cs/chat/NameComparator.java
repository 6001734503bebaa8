/*
 * Orders user JSON objects by the pinyin form of their name field, so Chinese names sort by their
 * romanized spelling.
 */
package com.telmero.cs.chat;

import com.telmero.cs.util.PinyinUtil;

import java.util.Comparator;

import org.json.JSONObject;

final class NameComparator implements Comparator {
	NameComparator(SelectUserAdapter adapter) {
	}

	public final int compare(Object paramObject1, Object paramObject2) {
		JSONObject u1 = (JSONObject) paramObject1;
		JSONObject u2 = (JSONObject) paramObject2;

		String u1Name = u1.optString("name");
		String u2Name = u2.optString("name");

		return PinyinUtil.toPinyin(u1Name).compareTo(PinyinUtil.toPinyin(u2Name));
	}
}
