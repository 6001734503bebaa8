/*
 * Applies a push reminder toggle once the server replies. On success it stores the new value as
 * the icon's tag and under its key in the activity's preferences. It then shows the off image for
 * 0 and the on image for any other value. On failure it only shows a toast, and the switch keeps
 * its old tag and image.
 */
package com.telmero.cs.more;

import com.telmero.cs.R;
import android.content.SharedPreferences;
import android.widget.ImageView;
import android.widget.Toast;

import com.telmero.cs.util.JsonUtil;
import com.telmero.cs.util.ResultCallback;

import org.json.JSONObject;

final class PushSettingCallback
        implements ResultCallback
{
    final PushInfoSettingActivity activity;
    private final ImageView iconView;
    /**
     * The value that was sent, computed by the activity as 1 minus the icon's old tag.
     */
    private final int value;
    private final String key;

    PushSettingCallback(PushInfoSettingActivity pushInfoSettingActivity, ImageView imageView, int value, String key)
    {
        this.activity = pushInfoSettingActivity;
        this.iconView = imageView;
        this.value = value;
        this.key = key;
    }

    @Override
    public final void onResult(JSONObject json)
    {
        if (JsonUtil.isSuccess(json))
        {
            // The tag is updated first so that the next tap flips from the accepted value rather
            // than the old one.
            this.iconView.setTag(Integer.valueOf(value));
            SharedPreferences.Editor localEditor = this.activity.preferences.edit();
            localEditor.putInt(key, value);
            localEditor.commit();
            if (value == 0)
            {
                this.iconView.setImageResource(R.drawable.ioscheckboxoff);
                return;
            }
            this.iconView.setImageResource(R.drawable.ioscheckboxon);
            return;
        }
        Toast.makeText(this.activity, "设置失败", Toast.LENGTH_SHORT).show();
    }
}
