/*
 * Registration screen, reached from the user-not-found dialog with name and mobile prefilled from
 * intent extras. Tapping most fields opens an edit dialog with a length hint for that field. The
 * right title-bar button validates the form in a fixed order and stops at the first failure with a
 * toast. Once every check passes, the six values are sent as a user_register request and the reply
 * goes to RegisterResultCallback.
 */
package com.telmero.cs.start;

import com.telmero.cs.R;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.telmero.cs.base.BaseActivity;
import com.telmero.cs.util.DialogHelper;
import com.telmero.cs.util.JsonUtil;
import com.telmero.cs.util.NetProvider;
import com.telmero.cs.util.TextUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * 注册
 * 
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener {
    /**
     * Form fields looked up in onCreate; all six values are read again on each submit.
     */
    private EditText nameField;
    private EditText companyField;
    private EditText classField;
    private EditText requestField;
    private EditText emailField;
    private EditText mobileField;

    @Override
    protected final int getLayoutId() {
        return R.layout.activity_register;
    }

    /**
     * Empty override: the system back key does not close this screen.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void onClick(View v) {
        // Only the inherited right title-bar button triggers submission; any other view passed in
        // is ignored.
        if (v == rightButton) {
            // Blank checks run in form order: name, company, class, then the classmate or teacher
            // contact; the first empty one toasts and returns before anything is sent.
            if (TextUtil.isBlank(nameField.getText().toString())) {
                Toast.makeText(this, "请输入您的姓名", Toast.LENGTH_LONG).show();
                return;
            }
            if (TextUtil.isBlank(companyField.getText().toString())) {
                Toast.makeText(this, "请输入您的单位", Toast.LENGTH_LONG).show();
                return;
            }
            if (TextUtil.isBlank(classField.getText().toString())) {
                Toast.makeText(this, "请输入您的班级", Toast.LENGTH_LONG).show();
                return;
            }
            if (TextUtil.isBlank(requestField.getText().toString())) {
                Toast.makeText(this, "请输入您的1位同学或老师的姓名及电话", Toast.LENGTH_LONG).show();
                return;
            }
            // Whole-text email check that allows surrounding whitespace: a word-character local
            // part with optional dotted or hyphenated pieces, an @, alphanumeric host labels
            // joined by - or ., then a final alphabetic suffix; text without @ or with digits
            // after the last dot fails.
            Pattern p = Pattern.compile("^\\s*\\w+(?:\\.{0,1}[\\w-]+)*@[a-zA-Z0-9]+(?:[-.][a-zA-Z0-9]+)*\\.[a-zA-Z]+\\s*$");
            Matcher matcher = p.matcher(emailField.getText().toString());
            if (!matcher.matches()) {
                Toast.makeText(this, "请正确输入邮箱地址", Toast.LENGTH_LONG).show();
                return;
            }
            // matches() requires the whole text to be exactly 11 digits, so 10 digits, embedded
            // spaces or a leading + are rejected.
            Pattern mobiles = Pattern.compile("[0-9]{11}");
            Matcher mobileMatcher = mobiles.matcher(mobileField.getText().toString());
            if (!mobileMatcher.matches()) {
                Toast.makeText(this, "请正确输入手机号", Toast.LENGTH_LONG).show();
                return;
            }
            // Values are the raw field text, not trimmed; request_content carries the contact
            // entered in requestField.
            JSONObject request = new JSONObject();
            JsonUtil.putJsonValue("name", nameField.getText().toString(), request);
            JsonUtil.putJsonValue("class", classField.getText().toString(), request);
            JsonUtil.putJsonValue("company", companyField.getText().toString(), request);
            JsonUtil.putJsonValue("mobile", mobileField.getText().toString(), request);
            JsonUtil.putJsonValue("email", emailField.getText().toString(), request);
            JsonUtil.putJsonValue("request_content", requestField.getText().toString(), request);
            NetProvider.requestAsyncWithMessage("user_register", request.toString(), this, new RegisterResultCallback(this),
                    "正在提交注册信息");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setupBackButton();

        titleView.setText("注册");

        nameField = (EditText) findViewById(R.id.nameField);
        companyField = (EditText) findViewById(R.id.companyField);
        classField = (EditText) findViewById(R.id.classField);
        requestField = (EditText) findViewById(R.id.requestField);
        emailField = (EditText) findViewById(R.id.emailField);
        mobileField = (EditText) findViewById(R.id.mobileField);

        // requestField gets no touch listener, so it is edited in place rather than through the
        // edit dialog.
        nameField.setOnTouchListener(this);
        companyField.setOnTouchListener(this);
        classField.setOnTouchListener(this);
        emailField.setOnTouchListener(this);
        mobileField.setOnTouchListener(this);

        // Prefill from the extras set by RegisterDialogListener; an absent extra gives null, and
        // setText(null) leaves the field empty.
        nameField.setText(getIntent().getStringExtra("name"));
        mobileField.setText(getIntent().getStringExtra("mobile"));
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Buttons are configured on every resume, so backgrounds and the right button's listener
        // are reapplied whenever the screen comes back to the front.
        backButton.setVisibility(View.VISIBLE);
        backButton.setBackgroundResource(R.drawable.back_button_bk);
        rightButton.setBackgroundResource(R.drawable.right_button_bk);
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setOnClickListener(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Acts only on ACTION_UP, so one tap opens one dialog instead of one per touch event;
        // returning false lets the EditText handle the touch too.
        switch (event.getAction()) {
        case MotionEvent.ACTION_UP:
            switch (v.getId()) {
            case R.id.nameField:
                DialogHelper.showEditDialog(this, nameField, "姓名:5字内效果最佳");
                break;
            case R.id.companyField:
                DialogHelper.showEditDialog(this, companyField, "单位:20字内效果最佳");
                break;
            case R.id.classField:
                DialogHelper.showEditDialog(this, classField, "班级:10字内效果最佳");
                break;
            case R.id.emailField:
                DialogHelper.showEditDialog(this, emailField, "邮箱:20字内效果最佳");
                break;
            case R.id.mobileField:
                DialogHelper.showEditDialog(this, mobileField, "手机号:11字内效果最佳");
                break;
            }
            break;
        }

        return false;
    }

}
