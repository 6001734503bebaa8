/*
 * Negative button of the unbind dialog: re-checks the box, setting suppressChange first so
 * WeiboCheckListener skips that change and sends no request.
 */
package com.telmero.cs.weibo;

import android.content.DialogInterface;

final class CancelClickListener
	implements android.content.DialogInterface.OnClickListener
{
	final WeiboCheckListener parent;

	CancelClickListener(WeiboCheckListener parent)
	{
		this.parent = parent;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		this.parent.activity.suppressChange = true;
		this.parent.activity.linkCheckBox.setChecked(true);
	}
}
