/*
 * Tag stored on StringListAdapter rows. It caches the row's TextView and the row type the view was
 * inflated for.
 */
package com.telmero.cs.util;

import android.widget.TextView;

final class ItemHolder {
	TextView text;
	int type;
}
