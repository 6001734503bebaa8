/*
 * Action-sheet item that opens a chat with the given user through ChatListActivity.openChat and
 * then dismisses the sheet.
 */
package com.telmero.cs.common;

import android.app.Activity;
import android.view.View;

import com.telmero.cs.chat.ChatListActivity;
import com.telmero.cs.view.ActionSheetPopup;

import org.json.JSONObject;

public final class StartChatListener
  implements View.OnClickListener
{
  final Activity activity;
  private final ActionSheetPopup dialog;
  private final JSONObject userInfo;

  public StartChatListener(Activity activity, JSONObject userInfo, ActionSheetPopup dialog)
  {
    this.activity = activity;
    this.userInfo = userInfo;
    this.dialog = dialog;
  }

  @Override
  public final void onClick(View v)
  {
    // The id is turned into a string. A missing id gives "0" and a missing name gives "", since
    // optLong and optString return those defaults.
    ChatListActivity.openChat("" + this.userInfo.optLong("id"), this.userInfo.optString("name"), 1, this.activity);
    this.dialog.dismissPopup();
  }
}
