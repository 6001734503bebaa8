/*
 * Interprets the reply to the authcode request sent by AuthCodeClickListener and reports the
 * outcome through toasts or dialogs on the MyContactsActivity reached via parent.activity. A null
 * reply shows a generic error toast; otherwise retcode selects the message. In the user-not-found
 * case a dialog offers a register button, handled by RegisterDialogListener, and a cancel button.
 */
package com.telmero.cs.start;

import android.app.AlertDialog;
import android.widget.Toast;

import com.telmero.cs.util.ResultCallback;

import org.json.JSONObject;

final class AuthCodeCallback implements ResultCallback {

    final AuthCodeClickListener parent;

    AuthCodeCallback(AuthCodeClickListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onResult(JSONObject result) {
        if (result == null) {
            Toast.makeText(parent.activity, "program exception", Toast.LENGTH_LONG).show();
        } else {
            // optInt yields 0 when retcode is absent, so a reply without that key is treated like
            // success and shows the SMS-sent dialog.
            int retcode = result.optInt("retcode");
            if (retcode == 0) {
                new AlertDialog.Builder(parent.activity).setTitle("验证短信正在发送")
                        .setMessage("请切换到手机短信查收，依据网络状态，短信可能有延迟；你还可以通过预留的Email邮箱收取验证邮件")
                        .setPositiveButton("确定", null).show();
            } else if (retcode == 401) {
                Toast.makeText(parent.activity, "您输入的手机号码或姓名不匹配，请重新输入", Toast.LENGTH_LONG).show();
            } else if (retcode == 1001) {
                Toast.makeText(parent.activity, "5分钟内请勿重复申请", Toast.LENGTH_LONG).show();
            } else if (retcode == 1002) {
                new AlertDialog.Builder(parent.activity).setTitle("提示").setMessage("用户不存在，您是否需要注册？")
                        .setPositiveButton("注册", new RegisterDialogListener(this)).setNegativeButton("取消", new DismissClickListener(this))
                        .show();
            } else {
                Toast.makeText(parent.activity, "异常：" + result.optString("retmsg"), Toast.LENGTH_LONG).show();
            }
        }
    }
}
