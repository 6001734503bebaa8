/*
 * Feedback screen that caps input at 140 characters and keeps a live count of characters left. A
 * send button in the title bar is wired to FeedbackSubmitListener.
 */
package com.telmero.cs.more;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.telmero.cs.R;
import com.telmero.cs.base.BaseActivity;

public class FeedbackActivity extends BaseActivity  implements TextWatcher {
	EditText contentInput;
	private TextView wordCountText;

	@Override
	protected final int getLayoutId() {
		return R.layout.activity_feedback;
	}
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		contentInput=(EditText)findViewById(R.id.feedback_content); 
		wordCountText=(TextView)findViewById(R.id.word_count_label);
		
		contentInput.addTextChangedListener(this);
		contentInput.setHint("请填写反馈意见");
		// The length filter holds the text at 140 characters or fewer, so the counter stays at
		// zero or above.
		contentInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(140)});
		
	    // 初始化字数显示
		afterTextChanged(null);
		
	}
	
	@Override
	protected void onResume() {
		// The title and send button are set on every resume, so each return to the screen installs
		// a fresh listener in place of the old one.
		setupBackButton();
		titleView.setText("意见反馈");

		rightButton.setBackgroundResource(R.drawable.main_top_send_bg);
	    rightButton.setVisibility(View.VISIBLE);

	    rightButton.setOnClickListener(new FeedbackSubmitListener(this));
	    
		super.onResume();
	}

	@Override
	public void afterTextChanged(Editable s) {
		// 显示可输入字数
		String contentStr = contentInput.getText().toString();
	    // The Editable argument is ignored and the count is read from the field itself, which is
	    // why onCreate can pass null. With 25 characters typed, the label shows 115.
	    int i = 140 - contentStr.length();
	    this.wordCountText.setText("您还可以输入" + i + "字");
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {}

}
