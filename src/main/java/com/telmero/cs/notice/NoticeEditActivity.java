/*
 * Composes a new notice: text in contentEdit with a 500-character countdown, an optional picture
 * chosen through PhotoPickerPopup, and a send button handled by SubmitNoticeClickListener. The
 * picture is held as both imagePath and imageBytes. Both are set together from the picker and
 * cleared together by a request-32 result. The keyboard is raised shortly after creation and
 * hidden on pause.
 */
package com.telmero.cs.notice;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.telmero.cs.R;
import com.telmero.cs.base.BaseActivity;
import com.telmero.cs.util.BitmapUtil;
import com.telmero.cs.util.TextUtil;
import com.telmero.cs.view.PhotoPickerPopup;

public class NoticeEditActivity extends BaseActivity implements TextWatcher {

	private TextView countView;

	EditText contentEdit;

	PhotoPickerPopup imagePicker;

	private ImageView imageView;

	/**
	 * Local file path of the chosen picture; null when none is attached.
	 */
	String imagePath;

	/**
	 * Picture bytes from the picker, cleared together with imagePath.
	 */
	byte[] imageBytes;

	@Override
	protected final int getLayoutId() {
		return R.layout.new_notice;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		if (resultCode == Activity.RESULT_OK) {
			// 这里确认删除图片
			if (requestCode == 32) {
				this.imageView.setImageBitmap(null);
				this.imageBytes = null;
				this.imagePath = null;
			} else {
				// Every OK result other than request code 32 reaches the picker, so new request
				// codes must be handled before this branch.
				this.imagePicker.onPhotoResult(requestCode, resultCode,	intent);
				
				// Read after onPhotoResult has handled the intent, so they reflect this result.
				this.imageBytes = this.imagePicker.getImageBytes();
				this.imagePath = this.imagePicker.getImagePath();

				// Only a non-blank path updates the preview; otherwise the previous bitmap stays
				// on screen.
				if (!TextUtil.isBlank(this.imagePath)) {
					this.imageView.setImageBitmap(BitmapUtil
							.loadRotatedBitmap(this.imagePath));
				}
			}
		}

		super.onActivityResult(requestCode, resultCode, intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.countView = (TextView) this.findViewById(R.id.countView);

		this.contentEdit = (EditText) this.findViewById(R.id.notice_content);
		this.contentEdit.addTextChangedListener(this);
		// Setting text after the watcher is added runs afterTextChanged, so the counter shows 500
		// left from the start.
		this.contentEdit.setText("");

		// The same manager is shared by the attach listener and the delayed keyboard runnable.
		final InputMethodManager imm = (InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		
		// 上传图片处理
		this.imageView = (ImageView) this.findViewById(R.id.notice_img);
		this.findViewById(R.id.notice_attach).setOnClickListener(
				new AttachPictureClickListener(this, imm));

		this.imageView.setOnClickListener(new DeletePictureClickListener(this));

		// 延迟一段时间后再自动弹出键盘
		new Handler().postDelayed(new ShowKeyboardRunnable(this, imm), 100);

		this.backButton.setBackgroundResource(R.drawable.cancel_btn);
		// The back button becomes a cancel button handled by CloseEditClickListener.
		this.backButton.setOnClickListener(new CloseEditClickListener(this));

		this.titleView.setText(R.string.title_new_notice);

		this.rightButton.setVisibility(View.VISIBLE);
		this.rightButton.setBackgroundResource(R.drawable.send_btn);

		this.rightButton.setOnClickListener(new SubmitNoticeClickListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();	
	}

	@Override
	protected void onPause() {
		super.onPause();

		// 隐藏键盘
		InputMethodManager imm = (InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Uses the focused view's application window token with HIDE_NOT_ALWAYS, which leaves a
		// keyboard shown with SHOW_FORCED in place.
		imm.hideSoftInputFromWindow(this.getCurrentFocus()
				.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * 关闭编辑前隐藏键盘
	 */
	void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(this.contentEdit.getWindowToken(), 0);
	}

	@Override
	public void onTextChanged(CharSequence ss, int start, int before,
			int count) {
	}

	@Override
	public void beforeTextChanged(CharSequence ss, int start, int count,
			int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		String text = this.contentEdit.getText().toString();
		
		// Nothing here limits input length, so 120 characters give 380 left and 510 give -10,
		// formatted into prompt_char_count.
		int countLeft = 500 - text.length();
		
		this.countView.setText(String.format(this.getString(R.string.prompt_char_count), countLeft));
	}
}
