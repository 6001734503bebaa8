/*
 * Action-sheet item that opens the SMS app addressed to a user's mobile number, or warns when the
 * number is hidden, then closes the sheet.
 */
package com.telmero.cs.common;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.telmero.cs.util.TextUtil;
import com.telmero.cs.view.ActionSheetPopup;

import org.json.JSONObject;

public final class SendSmsListener
  implements View.OnClickListener
{
  final Activity activity;
  private final ActionSheetPopup dialog;
  private final JSONObject userInfo;

  public SendSmsListener(Activity activity, JSONObject userInfo, ActionSheetPopup dialog)
  {
    this.activity = activity;
    this.userInfo = userInfo;
    this.dialog = dialog;
  }

  @Override
  public final void onClick(View v)
  {
    String mobile = this.userInfo.optString("mobile");
    // A blank number, or one containing "***", counts as masked. For example, "138****1234"
    // contains "***", so it gets the toast saying the user hid their number.
    if ((!TextUtil.isBlank(mobile)) && (mobile.indexOf("***") < 0)){
      Uri smsToUri = Uri.parse("sms:" + mobile);
      Intent intent = new Intent("android.intent.action.SENDTO", smsToUri);
      this.activity.startActivity(intent);
    }else{
    	Toast.makeText(this.activity, "该用户已设置号码隐藏！", Toast.LENGTH_SHORT).show();
    }
    // The sheet is dismissed on both paths.
    this.dialog.dismissPopup();
  }
}
