/*
 * Positive button of the logout dialog, which runs the whole logout in order. It swaps the shared
 * HTTP client for a fresh one and disconnects the socket singleton. It then blanks the user id of
 * stored profile row 1, toasts, and goes back to MyContactsActivity. Last, it sends a profile
 * update that clears the device token.
 */
package com.telmero.cs.more;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import com.telmero.cs.socket.SocketClient;
import com.telmero.cs.start.MyContactsActivity;
import com.telmero.cs.start.MyContactsApp;
import com.telmero.cs.util.ContactsDao;
import com.telmero.cs.util.JsonUtil;
import com.telmero.cs.util.NetProvider;
import com.telmero.cs.vo.Profile;

import org.apache.http.impl.client.DefaultHttpClient;

final class LogoutConfirmListener implements DialogInterface.OnClickListener
{
    final MoreActivity activity;

    LogoutConfirmListener(MoreActivity moreActivity)
    {
        activity = moreActivity;
    }

    public final void onClick(DialogInterface dialog, int which)
    {
    	NetProvider.httpClient=null;
    	// A new DefaultHttpClient starts with an empty cookie store, so no session state from the
    	// logged-out user is carried into later requests.
    	NetProvider.httpClient=new DefaultHttpClient();
        SocketClient.getInstance().disconnect();
        Intent localIntent = new Intent();
        Profile profile = new Profile();
        profile.setId(1);
        profile.setUserid("");
        // Other screens read profile row 1 to get the current user id, which also names their
        // per-user preferences file.
        new ContactsDao(activity).update(profile, "id=1");
        Toast.makeText(activity, "注销成功", Toast.LENGTH_SHORT).show();
        // Clears the activities above MyContactsActivity.
        localIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        localIntent.setClass(activity, MyContactsActivity.class);
        activity.startActivity(localIntent);
        // The request is tied to the application instance rather than the activity, and no
        // callback is passed, so its reply is not handled here.
        NetProvider.requestAsyncWithProgress("profile_update", JsonUtil.buildJson("device_token", "", "device_type", "0").toString(), MyContactsApp.instance,null,null, false);
    }
}
