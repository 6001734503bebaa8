package com.telmero.cs;

public final class R$xml {
	/**
	 * searchable is the only xml resource, entry 0 of type 0x05.
	 */
	public static final int searchable = 0x7f050000;
}
