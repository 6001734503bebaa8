/*
 * Displays one notice, passed as a serialized HashMap under the "notice" extra: sender, content,
 * time, cached avatar, image, comment count and circle names. Its keys are the ones built by
 * NoticeListActivity.parseNotices, so the two must stay in step. A self_publish value of 1 adds
 * the delete button. Taps go to UserAvatarClickListener, ViewPictureClickListener and
 * OpenCommentListClickListener. A RESULT_OK result that carries userDetail replaces the stored
 * sender and sets this screen's own result to OK.
 */
package com.telmero.cs.notice;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telmero.cs.R;
import com.telmero.cs.base.BaseActivity;
import com.telmero.cs.util.NetProvider;
import com.telmero.cs.util.TextUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NoticeDetailActivity extends BaseActivity {
	
	private ImageView avatarView;
	
	/**
	 * Sender JSON text, taken first from the notice map and later replaced by the userDetail extra
	 * from a child screen.
	 */
	String sender;
	
	Map notice;

	@Override
	protected final int getLayoutId() {
		return R.layout.notice_detail;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK && data != null) {
		  // Only a result carrying userDetail changes sender and passes RESULT_OK on to whoever
		  // opened this screen.
		  if (data.getStringExtra("userDetail") != null) {
			  sender = data.getStringExtra("userDetail");
			  this.setResult(Activity.RESULT_OK);
		  }
		}
		
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.setupBackButton();
		this.titleView.setText("详情");

		notice = (HashMap) this.getIntent().getExtras().getSerializable("notice");
		// Appending "" turns a missing key into the text "null" instead of throwing.
		if (notice != null) {
			((TextView) this.findViewById(R.id.sender_name)).setText(notice.get("sender_name") + "");
			((TextView) this.findViewById(R.id.content)).setText(notice.get("content") + "");
			((TextView) this.findViewById(R.id.publish_time)).setText(notice.get("publish_time") + "");
		}
		
		this.avatarView = (ImageView) this.findViewById(R.id.sender_img);
		
		// 先尝试从本地加载
		String avatarId = (String) notice.get("sender_avatar_id");
		// A lookup happens only for a non-blank avatar id. A blank path from downloadCachedFile
		// leaves sender_img with its layout image.
		if (!TextUtil.isBlank(avatarId)) {				
			String path = NetProvider.downloadCachedFile("avatar", avatarId, this);
			if (!TextUtil.isBlank(path)) {
				Uri uri = Uri.fromFile(new File(path));
				this.avatarView.setImageURI(uri);
			}
		}
		
		sender = (String) notice.get("sender");
		
		String smallImgId = (String) notice.get("small_image_id");
		// avatarView is reused here, so from now on it refers to notice_img, not sender_img.
		this.avatarView = (ImageView) this.findViewById(R.id.notice_img);
		// The loading placeholder is shown only when a small image id exists; otherwise the view
		// keeps its layout visibility.
		if (!TextUtil.isBlank(smallImgId)) {
			this.avatarView.setImageResource(R.drawable.loading);
			this.avatarView.setVisibility(View.VISIBLE);
		}

		NetProvider.loadAvatarWithResource(smallImgId, this, this.avatarView, R.drawable.loading);
		
		// 点击放大
		String image = (String) notice.get("big_image_id");
		// 点击原图查看，设置大图
		if (!TextUtil.isBlank(image)) {
			// The listener receives the big image id, not the thumbnail's.
			this.avatarView.setOnClickListener(new ViewPictureClickListener(this, image));
		}
		
		// The cast expects an Integer, as stored by parseNotices from opt.
		Integer selfPublish = (Integer) notice.get("self_publish");
		
		// 只有自己发的才显示删除按钮
		Integer self = new Integer(1);
		// Integer.equals is false for null, so a notice without self_publish gets no delete
		// button.
		if (self.equals(selfPublish)) {
			// 只有自己的才设置删除按钮
			this.rightButton.setVisibility(View.VISIBLE);
			this.rightButton.setBackgroundResource(R.drawable.delete_btn);

			Object noticeId = this.notice.get("id");
			this.rightButton.setOnClickListener(new DeleteNoticeClickListener(this, noticeId));
		}
		
		// 点击查看联系人
		this.findViewById(R.id.sender_section).setOnClickListener(new UserAvatarClickListener(this, selfPublish));
		
		// 设置评论
		TextView countView = (TextView) this.findViewById(R.id.notice_comment_count);
		// The layout's label text is kept and the count appended: a label "Comments: " and a count
		// of 3 give "Comments: 3". A missing count appends "null".
		String text = countView.getText().toString() + notice.get("comment_count");
		countView.setText(text);
		
		// 设置评论点击事件
		countView.setOnClickListener(new OpenCommentListClickListener(this));
		
		// JSON array text that parseNotices stored from the notice's circles.
		String circle = (String) notice.get("circle");
		if (!TextUtil.isBlank(circle)) {
			JSONArray circlesJson = null;
			try {
				// Bad JSON is logged and leaves circlesJson null, so the circle names view is set
				// to an empty string.
				circlesJson = new JSONArray(circle);
			} catch (JSONException e) {
				e.printStackTrace();
			}

			String circleNames = "";

			if (circlesJson != null) {
				for (int i = 0; i < circlesJson.length(); i++) {
					JSONObject profile = circlesJson.optJSONObject(i);
					String cn = profile.optString("name");
					// Circles named A and B give " @A @B", with a leading space.
					circleNames += " @" + cn;
				}
			}

			((TextView) this.findViewById(R.id.circle_names)).setText(circleNames);
		}
	}
}
