/*
 * Shows one contact parsed from the "userDetail" intent extra into the detail field, which every
 * other method reads or updates. Comment edits go through AddCommentActivity; on RESULT_OK the
 * returned comment is merged into detail, and the whole record is written back onto this
 * activity's own intent as its result, so the caller receives the updated JSON. Tapping the star
 * sends a contact_update request with the flipped favorite value. onResume redraws the comment
 * area from detail, so a comment merged while away appears on return.
 */
package com.telmero.cs.user;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telmero.cs.R;
import com.telmero.cs.base.BaseActivity;
import com.telmero.cs.util.JsonUtil;
import com.telmero.cs.util.NetProvider;
import com.telmero.cs.util.TextUtil;

import org.json.JSONObject;

/**
 * 通讯录用户详情Activity
 * 
 */
public class UserDetail2Activity extends BaseActivity implements View.OnClickListener {

    /**
     * Parsed contact record; views are filled from it and its JSON text is what gets returned to
     * the caller.
     */
    JSONObject detail;
    private TextView companyView, jobView, mobileView, telephoneView, emailView, addressView;
    private ImageView avatarView;
    ImageView favoriteButton;

    @Override
    protected final int getLayoutId() {
        return R.layout.user_detail2;
    }

    @Override
    public final void setupBackButton() {
        this.backButton.setBackgroundResource(R.drawable.back_button);
        this.backButton.setOnClickListener(new UserDetail2CancelListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The request code is not checked: any RESULT_OK copies only the "comment" key into
        // detail, then the whole record replaces the userDetail extra so it travels back with this
        // screen's result.
        if (resultCode == RESULT_OK) {
            String comment = data.getStringExtra("comment");
            JsonUtil.putJsonValue("comment", comment, this.detail);
            this.getIntent().putExtra("userDetail", this.detail.toString());
            this.setResult(RESULT_OK, getIntent());
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // The hardware back key reports RESULT_CANCELED, but the intent still carries any record
        // updated by an earlier comment edit.
        this.setResult(RESULT_CANCELED, this.getIntent());
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.back_label: {
            // The on-screen back label, unlike the back key, reports RESULT_OK with the same
            // intent.
            this.setResult(RESULT_OK, this.getIntent());
            finish();
            break;
        }
        // The title-bar right button, the comment text and the add-comment row all open the
        // comment editor with the current record.
        case R.id.right_btn:
        case R.id.comment:
        case R.id.layout_comment_add: {
            Intent intent = new Intent();
            intent.setClass(this, AddCommentActivity.class);
            intent.putExtra("userDetail", this.detail.toString());
            startActivityForResult(intent, 0);
            break;
        }
        case R.id.favorite_star: {
            // Flips the flag: a stored 1 gives 0, while 0 or a missing key gives 1. detail itself
            // is not changed here; the new value goes to the callback.
            final int favorite = 1 - this.detail.optInt("favorite");
            // Both values are passed to buildJson as strings, e.g. id 42 becomes "42".
            final JSONObject json = JsonUtil.buildJson("id", detail.optInt("id") + "", "favorite", favorite + "");
            NetProvider.requestAsync("contact_update", json.toString(), this,
                    new UserDetail2FavoriteCallback(this, favorite));
            break;
        }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setupBackButton();
        this.titleView.setText("详情");
        this.rightButton.setVisibility(View.VISIBLE);
        this.rightButton.setBackgroundResource(R.drawable.user_comment_button);
        this.rightButton.setOnClickListener(this);
        findViewById(R.id.back_label).setOnClickListener(this);

        String userDetail = getIntent().getStringExtra("userDetail");
        this.detail = JsonUtil.parseJson(userDetail);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Text fields get the screen width minus 80 dp; e.g. a 720 px screen at density 2.0 gives
        // 720 - 160 = 560 px.
        int textWidth = (int) (displayMetrics.widthPixels - displayMetrics.density * 80.0F);

        this.companyView = ((TextView) findViewById(R.id.company));
        this.companyView.setWidth(textWidth);

        this.jobView = ((TextView) findViewById(R.id.job));
        this.jobView.setWidth(textWidth);

        this.mobileView = ((TextView) findViewById(R.id.mobile));
        this.mobileView.setWidth(textWidth);

        this.telephoneView = ((TextView) findViewById(R.id.telephone));
        this.telephoneView.setWidth(textWidth);

        this.emailView = ((TextView) findViewById(R.id.email));
        this.emailView.setWidth(textWidth);

        this.addressView = ((TextView) findViewById(R.id.address));
        this.addressView.setWidth(textWidth);

        this.avatarView = (ImageView) findViewById(R.id.avatar);

        this.companyView.setText(this.detail.optString("company"));
        this.jobView.setText(this.detail.optString("job"));
        this.mobileView.setText(this.detail.optString("mobile"));
        this.telephoneView.setText(this.detail.optString("telephone"));
        this.emailView.setText(this.detail.optString("email"));
        this.addressView.setText(this.detail.optString("address"));

        favoriteButton = (ImageView) findViewById(R.id.favorite_star);
        favoriteButton.setOnClickListener(this);
        // Only a favorite of exactly 1 swaps in the star image; any other value keeps the layout's
        // default.
        if (detail.optInt("favorite") == 1) {
            favoriteButton.setImageResource(R.drawable.user_list_star);
        }

        ((TextView) findViewById(R.id.user_name)).setText(this.detail.optString("name"));
        ((TextView) findViewById(R.id.user_class)).setText(this.detail.optString("class"));

        String avatarId = this.detail.optString("avatar_id");
        // The avatar comes only from the local cache; if it is not cached, the layout image stays
        // and gets no click listener, so tapping it does nothing.
        Bitmap avatar = NetProvider.loadCachedBitmap("avatar", avatarId, this);
        if (avatar != null) {
            this.avatarView.setImageBitmap(avatar);
            this.avatarView.setOnClickListener(new ProfileAvatarClickListener(this, this.detail));
        }

        TextView residentCityView = (TextView) findViewById(R.id.user_resident_city);
        residentCityView.setWidth(textWidth);
        residentCityView.setText(detail.optString("resident_city"));
    }

    @Override
    protected void onResume() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int screenWidth = displayMetrics.widthPixels;
        float density = displayMetrics.density;

        // Runs after onCreate and again after each return from AddCommentActivity, which comes
        // after onActivityResult, so a freshly merged comment is shown.
        String comment = this.detail.optString("comment");
        TextView commentText = (TextView) findViewById(R.id.comment);

        // A blank comment shows the add row and create button and makes the row clickable;
        // otherwise both are hidden.
        if (TextUtil.isBlank(comment)) {
            this.findViewById(R.id.layout_comment_add).setVisibility(View.VISIBLE);
            this.findViewById(R.id.layout_comment_add).setOnClickListener(this);
            this.findViewById(R.id.comment_create_button).setVisibility(View.VISIBLE);
        } else {
            this.findViewById(R.id.comment_create_button).setVisibility(View.GONE);
            this.findViewById(R.id.layout_comment_add).setVisibility(View.GONE);
        }
        // The comment text stays clickable in both cases, so an existing comment can be edited.
        commentText.setOnClickListener(this);
        commentText.setText(comment);
        super.onResume();
    }
}
