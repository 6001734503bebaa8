/*
 * Screen with three push reminder switches: comments, notices and one-to-one messages. Each
 * ImageView carries its current value as an Integer tag, 1 for on and 0 for off, loaded in
 * onCreate from the per-user preferences with 1 as the default. A tap sends the flipped value for
 * that key to "profile_update". The tag, preference and icon change only when PushSettingCallback
 * sees a successful reply, so the switches show what the server accepted.
 */
package com.telmero.cs.more;

import com.telmero.cs.R;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.telmero.cs.base.BaseActivity;
import com.telmero.cs.util.ContactsDao;
import com.telmero.cs.util.JsonUtil;
import com.telmero.cs.util.NetProvider;
import com.telmero.cs.vo.Profile;

import org.json.JSONObject;

public class PushInfoSettingActivity extends BaseActivity implements View.OnClickListener
{
    private ImageView commentRemindIcon;
    private ImageView noticeRemindIcon;
    private ImageView messageRemindIcon;
    /**
     * Package-visible so that PushSettingCallback can save an accepted value into the same
     * preferences file.
     */
    SharedPreferences preferences;

    private void updateRemindSetting(String remindKey, ImageView iconView)
    {
        JSONObject localJSONObject = new JSONObject();
        // Example: tag 1 gives newValue 0, and tag 0 gives 1. The tag is not changed here, so a
        // second tap before the reply arrives sends the same value again.
        int newValue = 1 - ((Integer)iconView.getTag()).intValue();
        // The sent value is computed the same way as newValue, so the request body and the
        // callback agree.
        JsonUtil.putJsonValue(remindKey, Integer.valueOf(1 - ((Integer)iconView.getTag()).intValue()), localJSONObject);
        // The body carries only the toggled key, for example {"notice_remind":0}.
        NetProvider.requestAsync("profile_update", localJSONObject.toString(), this, new PushSettingCallback(this, iconView, newValue, remindKey));
    }

    @Override
    protected final int getLayoutId()
    {
        return R.layout.more_message_config;
    }

    public void onClick(View paramView)
    {
        // Clicks from any view other than the three switches fall to the default case and are
        // ignored.
        switch (paramView.getId())
        {
        default:
            return;
        case R.id.comment_remind:
            updateRemindSetting("comment_remind", this.commentRemindIcon);
            return;
        case R.id.notice_remind:
            updateRemindSetting("notice_remind", this.noticeRemindIcon);
            return;
        case R.id.message_remind:
            // The message switch uses the key "one_to_one_message_remind" both in the request and
            // in the preferences.
            updateRemindSetting("one_to_one_message_remind", this.messageRemindIcon);
            return;
        }
    }

    protected void onCreate(Bundle paramBundle)
    {
        super.onCreate(paramBundle);
        setupBackButton();
        this.titleView.setText("推送设置");
        this.commentRemindIcon = ((ImageView)findViewById(R.id.comment_remind));
        this.commentRemindIcon.setOnClickListener(this);
        this.noticeRemindIcon = ((ImageView)findViewById(R.id.notice_remind));
        this.noticeRemindIcon.setOnClickListener(this);
        this.messageRemindIcon = ((ImageView)findViewById(R.id.message_remind));
        this.messageRemindIcon.setOnClickListener(this);
        Profile localProfile = (Profile)new ContactsDao(this).queryFirst(Profile.class, "id=1", (String[]) null);
        // The same per-user preferences file as MoreActivity, named by the user id of profile row
        // 1.
        this.preferences = getSharedPreferences(localProfile.getUserid(), MODE_PRIVATE);
        int commentRemind = this.preferences.getInt("comment_remind", 1);
        // Only the on image is set. For 0 the layout's image stays, but the tag is set for every
        // value because updateRemindSetting casts it.
        if (commentRemind == 1)
            this.commentRemindIcon.setImageResource(R.drawable.ioscheckboxon);
        this.commentRemindIcon.setTag(Integer.valueOf(commentRemind));
        int noticeRemind = this.preferences.getInt("notice_remind", 1);
        if (noticeRemind == 1)
            this.noticeRemindIcon.setImageResource(R.drawable.ioscheckboxon);
        this.noticeRemindIcon.setTag(Integer.valueOf(noticeRemind));
        int messageRemind = this.preferences.getInt("one_to_one_message_remind", 1);
        if (messageRemind == 1)
            this.messageRemindIcon.setImageResource(R.drawable.ioscheckboxon);
        this.messageRemindIcon.setTag(Integer.valueOf(messageRemind));
    }
}
