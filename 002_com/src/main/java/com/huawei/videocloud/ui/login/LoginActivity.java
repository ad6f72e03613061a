package com.huawei.videocloud.ui.login;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.huawei.android.jazz.R;
import com.huawei.videocloud.framework.component.eventbus.EventBusFactory;
import com.huawei.videocloud.framework.component.eventbus.data.EventMessage;
import com.huawei.videocloud.logic.impl.login.LoginTool;

/**
 * The sign-in screen: a user name and a password, signed in through the platform. Success posts
 * "event_login_success" and closes the screen; failure, or an empty field, says so.
 */
public class LoginActivity extends Activity implements LoginTool.LoginCallback {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both fields are read fresh on each click.
                String userName = ((EditText) findViewById(R.id.et_user_name)).getText().toString();
                String password = ((EditText) findViewById(R.id.et_password)).getText().toString();
                // An empty field would sign in as a guest: it is refused here, and the session stays.
                if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(password)) {
                    findViewById(R.id.tv_login_error).setVisibility(View.VISIBLE);
                    return;
                }
                // Hides the error from an earlier attempt before trying again.
                findViewById(R.id.tv_login_error).setVisibility(View.GONE);
                LoginTool.getInstance().login(userName, password, LoginActivity.this);
            }
        });
    }

    @Override
    public void onLoginResult(boolean success) {
        // A successful callback is not enough on its own: checkLogin must also report a session.
        // Otherwise the error shows and the screen stays open.
        if (success && LoginTool.getInstance().checkLogin()) {
            // Other screens must listen for this exact event name.
            EventBusFactory.getInstance().getCommon().post(new EventMessage("event_login_success"));
            finish();
        } else {
            findViewById(R.id.tv_login_error).setVisibility(View.VISIBLE);
        }
    }
}
