/*
 * Edits a profile record: onCreate requests "profile" with UserEditProfileCallback as the reply
 * handler, text fields open edit dialogs, and tapping the avatar opens a popup to take or pick a
 * photo. A camera result (code 1) or gallery result (code 2) is passed to the system crop activity
 * (code 3), and the cropped bitmap is stored as JPEG bytes in avatarData and shown. saveProfile
 * copies every field back into profile and sends it all as profile_update, so it expects profile
 * to be loaded already. The right button gets a UserEditSaveListener in onResume.
 */
package com.telmero.cs.user;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telmero.cs.R;
import com.telmero.cs.base.BaseActivity;
import com.telmero.cs.util.ByteEncoder;
import com.telmero.cs.util.DialogHelper;
import com.telmero.cs.util.DisplayUtil;
import com.telmero.cs.util.JsonUtil;
import com.telmero.cs.util.NetProvider;

import java.io.ByteArrayOutputStream;
import java.io.File;

import org.json.JSONObject;

/**
 * 用户编辑界面
 */
public class UserEditActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * The profile object; saveProfile edits it in place and sends it whole.
	 */
	JSONObject profile;

	TextView companyView;
	TextView jobView;
	EditText mobileEdit;
	EditText telephoneEdit;
	EditText emailEdit;
	TextView addressView;
	TextView cityView;

	/**
	 * 头像视图
	 */
	ImageView avatarView;

	/**
	 * JPEG bytes of the cropped avatar. It is null until a crop succeeds, and saveProfile sends an
	 * avatar only when it is non-null.
	 */
	byte[] avatarData;

	PopupWindow pickerPopup;

	/**
	 * Fixed file that the camera writes to and that request 1 then crops; each capture overwrites
	 * it.
	 */
	private Uri photoUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(),
			"temp.jpg"));

	/**
	 * Asks for a square 180x180 crop returned inline as a bitmap under "data" (return-data), which
	 * is handled as request 3.
	 */
	private void cropImage(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 180);
		intent.putExtra("outputY", 180);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, 3);
	}

	private void dismissPopup() {
		pickerPopup.dismiss();
		// Dropping focus after dismissing leaves the popup unfocused until it is set focusable
		// again.
		pickerPopup.setFocusable(false);
	}

	/**
	 * 将界面上的内容写入资料并提交到服务端
	 */
	static void saveProfile(UserEditActivity activity) {
		// Read before the mobile field is overwritten, so the callback receives the value from
		// before the edit.
		String oldMobile = activity.profile.optString("mobile");
		JsonUtil.putJsonValue("company", activity.companyView.getText().toString(), activity.profile);
		JsonUtil.putJsonValue("job", activity.jobView.getText().toString(), activity.profile);
		JsonUtil.putJsonValue("mobile", activity.mobileEdit.getText().toString(), activity.profile);
		JsonUtil.putJsonValue("telephone", activity.telephoneEdit.getText().toString(), activity.profile);
		JsonUtil.putJsonValue("email", activity.emailEdit.getText().toString(), activity.profile);
		JsonUtil.putJsonValue("address", activity.addressView.getText().toString(), activity.profile);
		JsonUtil.putJsonValue("resident_city", activity.cityView.getText().toString(), activity.profile);
		// 更换了头像则上传新头像数据
		if (activity.avatarData != null) {
			// A new avatar is sent as encoded bytes and avatar_id is removed from the object;
			// without a new image both stay as loaded.
			JsonUtil.putJsonValue("avatar_data", ByteEncoder.encode(activity.avatarData), activity.profile);
			activity.profile.remove("avatar_id");
		}
		NetProvider.requestAsync("profile_update", activity.profile.toString(), activity,
				new UserEditSaveCallback(activity, oldMobile));
	}

	@Override
	protected final int getLayoutId() {
		return R.layout.activity_user_edit;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results other than RESULT_OK are ignored, so a cancelled camera, gallery or crop leaves
		// avatarData unchanged.
		if (resultCode == RESULT_OK) {
			// The gallery result carries the image Uri in data, while the camera result is read
			// from photoUri because EXTRA_OUTPUT pointed there.
			if (requestCode == 2 && data != null) {
				// 裁剪所选的图片
				cropImage(data.getData());
			} else if (requestCode == 1) {
				// 裁剪拍照的图片
				cropImage(photoUri);
			} else if (requestCode == 3 && data != null) {
				Bundle bundle = data.getExtras();
				Bitmap photo = bundle == null ? null : (Bitmap) bundle.getParcelable("data");
				if (photo != null) {
					ByteArrayOutputStream stream = new ByteArrayOutputStream();
					// Quality 75 JPEG; these bytes are what saveProfile encodes and sends.
					photo.compress(Bitmap.CompressFormat.JPEG, 75, stream);
					avatarData = stream.toByteArray();
					avatarView.setImageBitmap(photo);
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.detail_company_view:
			DialogHelper.showEditDialog(this, companyView, "单位:20字内效果最佳");
			break;
		case R.id.detail_job_view:
			DialogHelper.showEditDialog(this, jobView, "职位:10字内效果最佳");
			break;
		case R.id.detail_address_view:
			DialogHelper.showEditDialog(this, addressView, "地址:20字内效果最佳");
			break;
		case R.id.edit_city_view:
			DialogHelper.showEditDialog(this, cityView, "常驻:5字内效果最佳");
			break;
		case R.id.popup_btn_camera:
			// 照相
			Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
			startActivityForResult(cameraIntent, 1);
			dismissPopup();
			break;
		case R.id.popup_btn_gallery:
			// 从相册选择
			Intent picIntent = new Intent();
			picIntent.setType("image/*");
			picIntent.setAction(Intent.ACTION_GET_CONTENT);
			startActivityForResult(picIntent, 2);
			dismissPopup();
			break;
		case R.id.popup_btn_cancel:
			// 取消
			dismissPopup();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		companyView = (TextView) findViewById(R.id.detail_company_view);
		companyView.setOnClickListener(this);

		jobView = (TextView) findViewById(R.id.detail_job_view);
		jobView.setOnClickListener(this);

		mobileEdit = (EditText) findViewById(R.id.detail_mobile_view);
		telephoneEdit = (EditText) findViewById(R.id.detail_telephone_view);
		emailEdit = (EditText) findViewById(R.id.detail_email_view);

		addressView = (TextView) findViewById(R.id.detail_address_view);
		addressView.setOnClickListener(this);

		cityView = (TextView) findViewById(R.id.edit_city_view);
		cityView.setOnClickListener(this);
		avatarView = (ImageView) findViewById(R.id.avatar_view);
		// Requested as soon as the views exist; UserEditProfileCallback receives the reply.
		NetProvider.requestAsync("profile", "{}", this, new UserEditProfileCallback(this));

		// 当点击头像按钮之后
		avatarView.setOnClickListener(new UserEditPopupListener(this));
		// 选择头像来源的弹出窗口
		View menuView = LayoutInflater.from(this).inflate(R.layout.popup_edit_photo, null);
		// The popup is as wide as the display and 180dp tall.
		pickerPopup = new PopupWindow(menuView, getWindowManager().getDefaultDisplay().getWidth(),
				DisplayUtil.dipToPx(this, 180.0F));
		menuView.findViewById(R.id.popup_btn_camera).setOnClickListener(this);
		menuView.findViewById(R.id.popup_btn_gallery).setOnClickListener(this);
		menuView.findViewById(R.id.popup_btn_cancel).setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		// Set up in onResume rather than onCreate, so the title and save button are applied again
		// each time the screen returns, for example from the camera or crop.
		setupBackButton();
		titleView.setText("编辑");
		// 设置确定按钮的样式
		rightButton.setBackgroundResource(R.drawable.user_edit_done_selector);
		// 显示确定按钮
		rightButton.setVisibility(android.view.View.VISIBLE);
		// 【确定】
		rightButton.setOnClickListener(new UserEditSaveListener(this));

		super.onResume();
	}

}
