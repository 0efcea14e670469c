/*
 * Shows the user profile passed in the intent as a serialized UserInfo and lets the user copy the
 * invitation code to the clipboard.
 */
package com.ralravo.solnevia.module_couldmanager.activitys;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralravo.solnevia.module_couldmanager.BaseActivity;
import com.ralravo.solnevia.module_couldmanager.R;
import com.ralravo.solnevia.module_uitls.bean.UserInfo;

public class UserInfoCouldActivity extends BaseActivity implements View.OnClickListener {

    //user基本信息
    public TextView usernameView, phoneView, emailView, companyView, addressView;
    public TextView levelView, integralView, spaceView, inviteCodeView, friendNumView;
    public ImageView headImageView;
    public Button copyCodeButton;
    public RelativeLayout backView;
    public UserInfo userInfo;

    /**
     * 描述：初始化用户信息
     */
    private void initViews() {
        usernameView = findViewById(R.id.userinfo_user_text);
        usernameView.setText(userInfo.getUsername());

        headImageView = findViewById(R.id.userinfo_headImage_image);

        phoneView = findViewById(R.id.userinfo_phone_text);
        phoneView.setText(userInfo.getPhone());

        emailView = findViewById(R.id.userinfo_email_text);
        emailView.setText(userInfo.getEmail());

        companyView = findViewById(R.id.userinfo_company_text);
        companyView.setText(userInfo.getCompany());

        addressView = findViewById(R.id.userinfo_address_text);
        addressView.setText(userInfo.getAddress());

        levelView = findViewById(R.id.userinfo_level);
        // The level view always shows "0"; nothing from userInfo is read for it.
        levelView.setText("0");

        integralView = findViewById(R.id.userinfo_integral);
        // A null points value is shown as "0" rather than left empty.
        String points = userInfo.getPoints() == null ? "0" : userInfo.getPoints();
        integralView.setText(points);

        spaceView = findViewById(R.id.userinfo_space);
        // The space text comes from MainActivity.totalSpaceText rather than from userInfo, so it
        // shows whatever that field holds when this page opens.
        spaceView.setText(MainActivity.totalSpaceText);

        inviteCodeView = findViewById(R.id.userinfo_comeCode);
        inviteCodeView.setText(userInfo.getInvitationCode());

        friendNumView = findViewById(R.id.userinfo_friendNum);
        // This view shows getIndustry() as returned, or "0" when it is null.
        String comeFrom = userInfo.getIndustry() != null ? userInfo.getIndustry() : "0";
        friendNumView.setText(comeFrom);

        copyCodeButton = findViewById(R.id.userinfo_copyCode);
        copyCodeButton.setOnClickListener(this);

        backView = findViewById(R.id.back);
        backView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            finish();
        } else if (v.getId() == R.id.userinfo_copyCode) {
            ClipboardManager clipboardManager = (ClipboardManager)
                    getSystemService(Context.CLIPBOARD_SERVICE);
            // The copied text is read from the view, not from userInfo, and stored under the clip
            // label "code".
            ClipData clipData = ClipData.newPlainText("code", inviteCodeView.getText().toString());
            clipboardManager.setPrimaryClip(clipData);
            Toast.makeText(UserInfoCouldActivity.this, "邀请码已复制到剪切板", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_could_userinfo);

        Intent intent = getIntent();
        // userInfo must be read before initViews, which dereferences it for every text field; it
        // arrives under "currentUserInfo" inside the "userData" bundle.
        userInfo = (UserInfo) intent.getBundleExtra("userData").getSerializable("currentUserInfo");

        initViews();
    }
}
