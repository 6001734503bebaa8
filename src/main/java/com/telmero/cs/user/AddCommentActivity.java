/*
 * Editing screen for a contact's comment. It parses the userDetail extra into detail and prefills
 * the input with its comment field. It then keeps a counter of how many of 25 characters remain,
 * updated after each text change. On every resume the title bar gets a back button and a right
 * button wired to AddCommentClickListener.
 */
package com.telmero.cs.user;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.telmero.cs.R;
import com.telmero.cs.base.BaseActivity;
import com.telmero.cs.util.JsonUtil;

import org.json.JSONObject;

public class AddCommentActivity extends BaseActivity implements TextWatcher {
	JSONObject detail;
	EditText commentInput;
	private TextView counter;

	@Override
	protected final int getLayoutId() {
		return 2130903042;

	}

	@Override
	public void afterTextChanged(Editable s) {
		String str = commentInput.getText().toString();

		// Example: 18 typed characters show 7 remaining. The count reads commentInput directly, so
		// the Editable argument is ignored.
		int remaining = 25 - str.length();
		counter.setText("您还可以输入" + remaining + "字");

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		commentInput = ((EditText) findViewById(R.id.comment_input));

		detail = JsonUtil.parseJson(getIntent().getStringExtra("userDetail"));
		commentInput.setText(detail.optString("comment"));

		counter = (TextView) findViewById(R.id.comment_counter);

		commentInput.addTextChangedListener(this);

		// Called with null to show the count for the prefilled text. This works because
		// afterTextChanged never reads its argument.
		afterTextChanged(null);
	}

	@Override
	protected void onResume() {
		setupBackButton();
		titleView.setText("备注");
		rightButton.setBackgroundResource(2130837563);
		rightButton.setVisibility(View.VISIBLE);
		// A new listener is attached on every resume and replaces the previous one.
		rightButton.setOnClickListener(new AddCommentClickListener(this));

		super.onResume();
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}
}
