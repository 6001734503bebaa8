/*
 * Screen for writing a new comment on the notice whose id arrives as the "noticeId" extra. An
 * InputFilter caps the edit box at 140 characters, and afterTextChanged shows how many remain.
 * Sending is left to SendCommentClickListener, which onResume sets on the right button.
 */
package com.telmero.cs.notice;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.telmero.cs.R;
import com.telmero.cs.base.BaseActivity;

/**
 * 添加新的评论
 *
 */
public class NoticeCommentActivity extends BaseActivity implements TextWatcher {
	
	private TextView countView;

	String noticeId;
	
	EditText contentEdit;

	@Override
	protected final int getLayoutId() {
		return R.layout.new_comment;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		noticeId = this.getIntent().getStringExtra("noticeId");
		
		this.contentEdit = (EditText) this.findViewById(R.id.comment_content);
	    this.noticeId = this.getIntent().getStringExtra("noticeId");

		this.countView = (TextView) this.findViewById(R.id.countView);

		this.contentEdit.addTextChangedListener(this);
		this.contentEdit.setHint("请输入评论信息");
		// The filter stops input past 140 characters, so the count shown never drops below zero.
		this.contentEdit.setFilters(new InputFilter[] {new InputFilter.LengthFilter(140)});
		// Called once by hand with null to show the starting count of 140; the method reads
		// contentEdit itself and ignores its argument.
		this.afterTextChanged(null);
	}

	@Override
	protected void onResume() {
		// Title and button are set again on every resume, before super.onResume().
		this.setupBackButton();
		this.titleView.setText("发表评论");
		
		this.rightButton.setBackgroundResource(R.drawable.edit_btn);
		this.rightButton.setVisibility(View.VISIBLE);
		this.rightButton.setOnClickListener(new SendCommentClickListener(this));
		
		super.onResume();
	}

	@Override
	public void beforeTextChanged(CharSequence ss, int start, int count, int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence ss, int start, int before, int count) {
		
	}

	@Override
	public void afterTextChanged(Editable s) {
		String text = this.contentEdit.getText().toString();
		  
		// Counts UTF-16 chars: typing "hello" shows 135 left.
		int countLeft = 140 - text.length();

		this.countView.setText("您还可以输入" + countLeft + "字");
	}
}
