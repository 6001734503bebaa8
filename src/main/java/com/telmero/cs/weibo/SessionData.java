/*
 * Wraps a list and a Bundle, both created empty.
 */
package com.telmero.cs.weibo;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public final class SessionData
{
	private List entries = new ArrayList();
	private Bundle extras = new Bundle();
}
