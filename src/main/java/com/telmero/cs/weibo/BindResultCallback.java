/*
 * Handles the profile_update reply for binding or unbinding. Only a successful reply acts: it
 * shows a toast, clears the stored uid on unbind and saves the new linked state.
 */
package com.telmero.cs.weibo;

import android.widget.Toast;

import com.telmero.cs.util.JsonUtil;
import com.telmero.cs.util.ResultCallback;

import org.json.JSONObject;

final class BindResultCallback
	implements ResultCallback
{
	final LinkWeiboActivity activity;
	private final boolean bind;

	BindResultCallback(LinkWeiboActivity activity, boolean bind)
	{
		this.activity = activity;
		this.bind = bind;
	}

	@Override
	public final void onResult(JSONObject result)
	{
		if (JsonUtil.isSuccess(result))
		{
			if (this.bind)
			{
				Toast.makeText(this.activity, "绑定微博成功!", Toast.LENGTH_SHORT).show();
			}
			else
			{
				// With the uid empty, checking the box again starts authorization instead of
				// rebinding the old uid.
				this.activity.prefs.edit().putString("sina_weibo_uid", "").commit();
				Toast.makeText(this.activity, "解除微博成功!", Toast.LENGTH_SHORT).show();
			}
			this.activity.prefs.edit().putBoolean("sina_weibo_linked", this.bind).commit();
		}
	}
}
