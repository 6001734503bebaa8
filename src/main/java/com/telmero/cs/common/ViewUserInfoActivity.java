/*
 * Contact detail screen built from the JSON in the "user" extra. onCreate fills one page inflated
 * into a ScrollLayout and sets the favorite star. It shows the action bar only when "self" is 0.
 * onClick toggles favorite over the network, opens a chat, builds an action sheet wired to
 * StartChatListener and SendSmsListener, or asks before dialing. userInfo is the shared state:
 * currentUser() returns it, and onActivityResult replaces or patches it from the "userDetail" JSON
 * that a child screen returns and then refills the current page.
 */
package com.telmero.cs.common;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.telmero.cs.R;
import com.telmero.cs.base.BaseActivity;
import com.telmero.cs.chat.ChatActivity;
import com.telmero.cs.util.JsonUtil;
import com.telmero.cs.util.NetProvider;
import com.telmero.cs.util.TextUtil;
import com.telmero.cs.view.ActionSheetPopup;
import com.telmero.cs.view.ScrollLayout;

import org.json.JSONObject;

public class ViewUserInfoActivity extends BaseActivity implements View.OnClickListener, OpenUserDetailListener.UserScreen
{

    private View actionBar;
    private ScrollLayout pageLayout;
    /**
     * Never assigned in this class, so it stays 0 and each page lookup goes to the single page
     * added in onCreate.
     */
    private int currentIndex;
    /**
     * Contact JSON shown on screen. Results for request 0 replace it whole; results for request 1
     * patch it field by field.
     */
    JSONObject userInfo;

    /**
     * Writes each contact field into the page's TextViews with optString, so a missing key shows
     * as an empty string. A job that is blank or contains "***" is shown as a single space. The
     * avatar is loaded and made clickable only when avatar_id is not blank; otherwise the layout's
     * own image stays.
     */
    private void fillUserInfo(JSONObject jsonobject, View view)
    {
        ((TextView)view.findViewById(R.id.tv_company)).setText(jsonobject.optString("company"));
        String s = jsonobject.optString("job");
        if(TextUtil.isBlank(s) || s.indexOf("***") >= 0)
            ((TextView)view.findViewById(R.id.tv_job)).setText(" ");
        else
            ((TextView)view.findViewById(R.id.tv_job)).setText(jsonobject.optString("job"));
        ((TextView)view.findViewById(R.id.tv_name)).setText(jsonobject.optString("name"));
        ((TextView)view.findViewById(R.id.tv_mobile)).setText(jsonobject.optString("mobile"));
        ((TextView)view.findViewById(R.id.tv_level)).setText(jsonobject.optString("class"));
        ((TextView)view.findViewById(R.id.tv_telephone)).setText(jsonobject.optString("telephone"));
        ((TextView)view.findViewById(R.id.tv_email)).setText(jsonobject.optString("email"));
        ((TextView)view.findViewById(R.id.tv_resident_city)).setText(jsonobject.optString("resident_city"));
        ((TextView)view.findViewById(R.id.tv_address)).setText(jsonobject.optString("address"));
        if(!TextUtil.isBlank(jsonobject.optString("avatar_id")))
        {
            ImageView avatar = (ImageView)view.findViewById(R.id.iv_avatar);
            NetProvider.loadAvatarWithResource(jsonobject.optString("avatar_id"), this, avatar, R.drawable.icon_head);
            avatar.setOnClickListener(new ViewAvatarListener(this, jsonobject));
        }
    }

    @Override
    public JSONObject currentUser()
    {
        return userInfo;
    }

    @Override
    protected final int getLayoutId()
    {
        return R.layout.user_detail;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent)
    {
        super.onActivityResult(requestCode, resultCode, intent);
        // A result without a data intent skips both branches and only reaches the cancel check
        // below.
        if(intent != null)
            if(requestCode == 0)
            {
                String userInfoJson = intent.getStringExtra("userDetail");
                if(userInfoJson != null)
                {
                    // The old favorite value is read before userInfo is replaced, so the star is
                    // redrawn only if it changed. For example, 0 before and 1 after switches to
                    // the yellow star.
                    int favorite = userInfo.optInt("favorite");
                    userInfo = JsonUtil.parseJson(userInfoJson);
                    View currentView = pageLayout.getChildAt(currentIndex);
                    fillUserInfo(userInfo, currentView);
                    if(userInfo.optInt("favorite") != favorite)
                        if(userInfo.optInt("favorite") == 0)
                            ((ImageView)findViewById(R.id.btn_favorite)).setImageResource(R.drawable.btn_icon_star);
                        else
                            ((ImageView)findViewById(R.id.btn_favorite)).setImageResource(R.drawable.btn_icon_star_yellow);
                }
            } else
            if(requestCode == 1)
            {
                String userInfoJson = intent.getStringExtra("userDetail");
                if(userInfoJson != null)
                {
                    // Only these seven fields are copied into the existing userInfo, so keys such
                    // as id, name, favorite and self keep their values. A key missing from the
                    // reply is passed on as an empty string by optString.
                    JSONObject newUserInfo = JsonUtil.parseJson(userInfoJson);
                    int index = currentIndex;
                    JsonUtil.putJsonValue("company", newUserInfo.optString("company"), userInfo);
                    JsonUtil.putJsonValue("job", newUserInfo.optString("job"), userInfo);
                    JsonUtil.putJsonValue("mobile", newUserInfo.optString("mobile"), userInfo);
                    JsonUtil.putJsonValue("telephone", newUserInfo.optString("telephone"), userInfo);
                    JsonUtil.putJsonValue("email", newUserInfo.optString("email"), userInfo);
                    JsonUtil.putJsonValue("address", newUserInfo.optString("address"), userInfo);
                    JsonUtil.putJsonValue("resident_city", newUserInfo.optString("resident_city"), userInfo);
                    View childView = pageLayout.getChildAt(index);
                    fillUserInfo(userInfo, childView);
                }
            }
        // A cancel closes this screen too, even when no data intent came back.
        if(resultCode == RESULT_CANCELED)
            finish();
    }

    @Override
    public void onClick(View view)
    {
        JSONObject jsonobject = userInfo;
        AlertDialog.Builder builder;
        switch(view.getId())
        {
        default:
            return;

        case 2131099887: 
            // Flips favorite between 0 and 1: 1 - 0 = 1 and 1 - 1 = 0. The id is sent as text
            // through String.valueOf, and FavoriteCallback receives the new value.
            int favorite = 1 - jsonobject.optInt("favorite");
            String json = JsonUtil.buildJson("id", String.valueOf(jsonobject.optInt("id")), "favorite", String.valueOf(favorite)).toString();
            FavoriteCallback userFavoriteCallback = new FavoriteCallback(this, favorite);
            NetProvider.requestAsync("contact_update", json, this, userFavoriteCallback);
            return;

        case 2131099886: 
            // The contact's id is passed as the chat id, together with its name and opt 1.
            String chatId = jsonobject.optString("id");
            String chatName = jsonobject.optString("name");
            Intent intent = new Intent();
            intent.setClass(this, ChatActivity.class);
            intent.putExtra("chatid", chatId);
            intent.putExtra("chatname", chatName);
            intent.putExtra("opt", 1);
            startActivity(intent);
            return;

        case 2131099885: 
            ActionSheetPopup actionSheetPopup = new ActionSheetPopup(this);
            actionSheetPopup.getFirstButton().setText("\u7AD9\u5185\u79C1\u4FE1");
            actionSheetPopup.getFirstButton().setOnClickListener(new StartChatListener(this, jsonobject, actionSheetPopup));
            actionSheetPopup.getSecondButton().setText("\u624B\u673A\u77ED\u4FE1");
            actionSheetPopup.getSecondButton().setOnClickListener(new SendSmsListener(this, jsonobject, actionSheetPopup));
            return;

        case 2131099884: 
            String mobile = jsonobject.optString("mobile");
            // A number that is blank or contains "***" is not offered for dialing; a toast is
            // shown instead.
            if(TextUtil.isBlank(mobile) || mobile.indexOf("***") >= 0)
            {
                Toast.makeText(this, "\u8BE5\u7528\u6237\u5DF2\u8BBE\u7F6E\u53F7\u7801\u9690\u85CF\uFF01", Toast.LENGTH_SHORT).show();
                return;
            }
            // Only this case reaches builder.show() below; every other case returns first, so
            // builder is assigned whenever it is used.
            builder = new AlertDialog.Builder(this);
            builder.setTitle("\u786E\u5B9A\u62E8\u6253\u5417\uFF1F").setMessage(mobile).setPositiveButton("\u786E\u5B9A", new CallPhoneListener(this, mobile)).setNegativeButton("\u53D6\u6D88", new CancelDialogListener(this)).create();
            break;
        }
        builder.show();
    }

    @Override
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        setupBackButton();
        titleView.setText("\u8BE6\u60C5");
        userInfo = JsonUtil.parseJson(getIntent().getStringExtra("user"));
        pageLayout = (ScrollLayout)findViewById(R.id.pageLayout);
        JSONObject user = userInfo;
        LayoutInflater layoutInflater = getLayoutInflater();
        View pageView = layoutInflater.inflate(R.layout.page_info, null);
        fillUserInfo(user, pageView);
        pageLayout.addView(pageView);
        // currentIndex is 0 here, which is the one page just added.
        pageLayout.setCurrentPage(currentIndex);
        pageLayout.setReportedPage(currentIndex);
        actionBar = findViewById(R.id.actionbar);
        // The branch below sets this edit icon again, or swaps it for the self-edit icon.
        rightButton.setBackgroundResource(R.drawable.btn_icon_edit);
        // self == 0 shows the action bar. Otherwise it turns invisible and keeps its space.
        if(userInfo.optInt("self") == 0)
        {
            actionBar.setVisibility(View.VISIBLE);
            rightButton.setBackgroundResource(R.drawable.btn_icon_edit);
        } else
        {
            actionBar.setVisibility(View.INVISIBLE);
            rightButton.setBackgroundResource(R.drawable.btn_icon_edit_self);
        }
        // A favorite of 0 draws the plain star; any other value draws the yellow one.
        if(userInfo.optInt("favorite") == 0)
            ((ImageView)findViewById(R.id.btn_favorite)).setImageResource(R.drawable.btn_icon_star);
        else
            ((ImageView)findViewById(R.id.btn_favorite)).setImageResource(R.drawable.btn_icon_star_yellow);
        rightButton.setOnClickListener(new OpenUserDetailListener(this));
        rightButton.setVisibility(View.VISIBLE);
        // These three views and btn_favorite all go to onClick, whose switch matches on the raw id
        // values.
        findViewById(2131099884).setOnClickListener(this);
        findViewById(2131099885).setOnClickListener(this);
        findViewById(2131099886).setOnClickListener(this);
        findViewById(R.id.btn_favorite).setOnClickListener(this);
    }
}
