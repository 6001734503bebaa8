/*
 * Reacts to the user toggling the link checkbox. Checking with no stored uid starts
 * SinaWeiboBindingActivity with request code 0, else binds the stored uid. Unchecking first asks
 * for confirmation. Programmatic reverts set suppressChange, and the next call only clears it, so
 * each revert must fire exactly one change event.
 */
package com.telmero.cs.weibo;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.CompoundButton;

import com.telmero.cs.R;

final class WeiboCheckListener
	implements CompoundButton.OnCheckedChangeListener
{
	final LinkWeiboActivity activity;

	WeiboCheckListener(LinkWeiboActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(CompoundButton button, boolean isChecked)
	{
		if (this.activity.suppressChange)
		{
			this.activity.suppressChange = false;
			return;
		}
		if (isChecked)
		{
			if ("".equals(this.activity.prefs.getString("sina_weibo_uid", "")))
			{
				Intent intent = new Intent();
				intent.setClass(this.activity, SinaWeiboBindingActivity.class);
				this.activity.startActivityForResult(intent, 0);
				return;
			}
			this.activity.bindWeibo(true);
			return;
		}
		new AlertDialog.Builder(this.activity).setTitle(this.activity.getString(R.string.confirm)).setMessage(this.activity.getString(R.string.confirm_unbind_weibo)).setPositiveButton(this.activity.getString(R.string.ok), new UnbindClickListener(this)).setNegativeButton(this.activity.getString(R.string.cancel), new CancelClickListener(this)).show();

		return;
	}
}
