/*
 * Two UI helpers. showEditDialog lets the user edit a TextView's text in a dialog: it seeds an
 * EditText from the target, copies the text back through SaveClickListener on OK, closes through
 * DismissClickListener on cancel, and schedules ShowKeyboardTask to bring up the soft keyboard.
 * restartApp ends the running app in one of two ways, chosen by SDK level.
 */
package com.telmero.cs.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.telmero.cs.R;

import java.util.Timer;

/** 对话框帮助类 */
public final class DialogHelper {
	
	public static void showEditDialog(final Activity activity,
			final TextView target, String title) {
		View view = LayoutInflater.from(activity).inflate(
				R.layout.dialog_edit_text, null);
		EditText editText = (EditText) view.findViewById(R.id.text);

		String str = target.getText().toString();
		// Null or whitespace-only text is not copied, so the field starts empty. Otherwise the
		// cursor is placed after the last character.
		if (!TextUtil.isBlank(str)) {
			editText.setText(str);
			editText.setSelection(str.length());
		}

		new AlertDialog.Builder(activity)
				.setTitle(title)
				.setView(view)
				.setPositiveButton("确定",
						new SaveClickListener(view, target))
				.setNegativeButton("取消", new DismissClickListener()).show();

		// Runs 300 ms later on a Timer thread, so the keyboard is toggled after the dialog has had
		// time to appear.
		new Timer().schedule(new ShowKeyboardTask(activity), 300L);
	}

	public static void restartApp(Context context) {
		// Below Froyo, restartPackage is used. From Froyo on, the home screen is brought forward
		// and the VM exits.
		if (Integer.parseInt(Build.VERSION.SDK) < Build.VERSION_CODES.FROYO) {
			ActivityManager am = (ActivityManager) context
					.getSystemService(Context.ACTIVITY_SERVICE);
			am.restartPackage(context.getPackageName());
		} else {
			Intent i = new Intent(Intent.ACTION_MAIN);
			i.addCategory(Intent.CATEGORY_HOME);
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(i);
			System.exit(0);
		}
		android.os.Process.killProcess(android.os.Process.myPid());
	}
	
}
