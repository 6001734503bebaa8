/*
 * Positive button of the unbind dialog: sends the unbind request; the box stays unchecked unless
 * that request fails.
 */
package com.telmero.cs.weibo;

import android.content.DialogInterface;

final class UnbindClickListener
	implements DialogInterface.OnClickListener
{
	final WeiboCheckListener parent;

	UnbindClickListener(WeiboCheckListener parent)
	{
		this.parent = parent;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		this.parent.activity.bindWeibo(false);
	}
}
