/*
 * Shows the user's own profile card. onCreate sets the title, wires an edit button to
 * ProfileEditClickListener and opens a progress dialog. Every onResume starts a new
 * ProfileLoadTask. bindProfile copies the profile JSON into the labelled text views and shows the
 * cached avatar, which can be tapped.
 */
package com.telmero.cs.user;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telmero.cs.R;
import com.telmero.cs.base.BaseActivity;
import com.telmero.cs.util.NetProvider;

import org.json.JSONObject;

public class ProfileActivity extends BaseActivity {
	JSONObject profile;
	ProgressDialog progressDialog;

	@Override
	protected final int getLayoutId() {
		return 2130903094;
	}

	public final void bindProfile() {
		// Nothing is bound while profile is null. Some JSON keys differ from the view ids: job
		// fills title_value, class fills group_value, telephone fills landline_value and
		// resident_city fills location_value.
		if (this.profile != null) {
			((TextView) findViewById(R.id.company_value))
					.setText(this.profile.optString("company"));
			((TextView) findViewById(R.id.title_value)).setText(this.profile
					.optString("job"));
			((TextView) findViewById(R.id.name_value)).setText(this.profile
					.optString("name"));
			((TextView) findViewById(R.id.group_value)).setText(this.profile
					.optString("class"));
			((TextView) findViewById(R.id.mobile_value)).setText(this.profile
					.optString("mobile"));
			((TextView) findViewById(R.id.landline_value)).setText(this.profile
					.optString("telephone"));
			((TextView) findViewById(R.id.email_value)).setText(this.profile
					.optString("email"));
			((TextView) findViewById(R.id.address_value)).setText(this.profile
					.optString("address"));
			((TextView) findViewById(R.id.location_value)).setText(this.profile
					.optString("resident_city"));

			ImageView imageView = (ImageView) findViewById(R.id.avatar);
			// The avatar comes only from the local cache keyed by avatar_id. Without a cached
			// bitmap the image keeps its layout default and gets no click listener.
			Bitmap bitmap = NetProvider.loadCachedBitmap("avatar",
					this.profile.optString("avatar_id"), this);
			if (bitmap != null) {
				imageView.setImageBitmap(bitmap);
				imageView.setOnClickListener(new ProfileAvatarClickListener(
						this, this.profile));
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setupBackButton();
		titleView.setText("个人名片");
		rightButton.setBackgroundResource(2130837555);
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setOnClickListener(new ProfileEditClickListener(this));
		// The dialog is created once, here, while a load task starts on every resume.
		this.progressDialog = NetProvider.showProgressDialog(this, null);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// An AsyncTask instance can execute only once, so each resume builds a new task, and the
		// card reloads whenever this screen returns to the foreground.
		new ProfileLoadTask(this).execute(new Void[0]);
	}
}
