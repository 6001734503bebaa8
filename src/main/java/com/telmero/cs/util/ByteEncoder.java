package com.telmero.cs.util;

import android.util.Base64;

/** Encodes picture bytes as text for a JSON field (avatar_data, image_data). */
public final class ByteEncoder {

	public static String encode(byte[] bytes) {
		return Base64.encodeToString(bytes, Base64.NO_WRAP);
	}
}
