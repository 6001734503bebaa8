/*
 * OK-button listener for DialogHelper's edit dialog. It copies the EditText's current text back
 * into the target TextView.
 */
package com.telmero.cs.util;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.telmero.cs.R;

final class SaveClickListener implements DialogInterface.OnClickListener {
	private final View dialogView;
	private final TextView target;

	SaveClickListener(View dialogView, TextView target) {
		this.dialogView = dialogView;
		this.target = target;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// The field is looked up in the inflated dialog view at click time, so the user's edits
		// are read. Empty text is copied too.
		EditText editText = (EditText) dialogView.findViewById(R.id.text);
		String text = editText.getText().toString();
		target.setText(text);
	}
}
