/*
 * Click handler that opens either the edit screen or the detail screen for the user currently
 * shown by its activity.
 */
package com.telmero.cs.common;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.telmero.cs.user.UserDetail2Activity;
import com.telmero.cs.user.UserEditActivity;

import org.json.JSONObject;

public final class OpenUserDetailListener
  implements View.OnClickListener
{
  /** A screen that shows one user at a time. */
  public interface UserScreen
  {
    JSONObject currentUser();
  }

  final Activity activity;

  /**
   * The bound accepts only activities that also implement UserScreen, which is what lets onClick
   * cast the stored activity.
   */
  public <T extends Activity & UserScreen> OpenUserDetailListener(T activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v)
  {
    Intent localIntent = new Intent();
    JSONObject userInfo = ((UserScreen) this.activity).currentUser();
    // A user with self=1 opens the edit screen under request code 1. Any other user, including one
    // with no flag (optInt gives 0), opens the detail screen under request code 0, with the user
    // JSON passed as a string.
    if (userInfo.optInt("self") == 1)
    {
      localIntent.setClass(this.activity, UserEditActivity.class);
      this.activity.startActivityForResult(localIntent, 1);
    }
    else
    {
    	localIntent.putExtra("userDetail", userInfo.toString());
    	localIntent.setClass(this.activity, UserDetail2Activity.class);
    	this.activity.startActivityForResult(localIntent, 0);
    }
  }
}
