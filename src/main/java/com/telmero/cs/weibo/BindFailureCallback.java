/*
 * When a bind or unbind request fails, flips the link checkbox back to its previous state, setting
 * suppressChange first so WeiboCheckListener ignores that change.
 */
package com.telmero.cs.weibo;

import com.telmero.cs.util.FailureCallback;

final class BindFailureCallback
	implements FailureCallback
{
	final LinkWeiboActivity activity;

	BindFailureCallback(LinkWeiboActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onFailure()
	{
		this.activity.suppressChange = true;
		this.activity.linkCheckBox.setChecked(!this.activity.linkCheckBox.isChecked());
	}
}
