/*
 * Application start-up: records the static instance and loads the new-notice and voice-prompt
 * flags from the preferences file named after the profile's user id. It then starts JPush with
 * debug logging on.
 */
package com.telmero.cs.start;

import android.content.SharedPreferences;

import cn.jpush.android.api.JPushInterface;

import com.telmero.cs.util.ContactsDao;
import com.telmero.cs.vo.Profile;
import com.webimageloader.ImageLoader;
import com.webimageloader.ext.ImageLoaderApplication;

/**
 * 同城聊Application类
 */
public class MyContactsApp extends ImageLoaderApplication {

    public static MyContactsApp instance = null;

    /**
     * Defaults to false, and MainTabActivity.exitApp writes it back to the same preferences file.
     */
    public static boolean hasNewNotice = false;

    public static boolean voicePromptsEnabled;

    @Override
    protected ImageLoader.Builder getBuilder() {
        return super.getBuilder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        // 获取个人资料表中的用户id
        String userid = ((Profile) new ContactsDao(this).queryFirst(Profile.class, "id=1", (String[]) null)).getUserid();

        SharedPreferences sp = this.getSharedPreferences(userid, MODE_PRIVATE);
        hasNewNotice = sp.getBoolean("new_notice", false);
        // Voice prompts default to on when the key has never been stored.
        voicePromptsEnabled = sp.getBoolean("voice_prompts", true);

        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);
    }
}
