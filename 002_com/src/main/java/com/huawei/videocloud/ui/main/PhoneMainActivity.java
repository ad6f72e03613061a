package com.huawei.videocloud.ui.main;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.huawei.android.jazz.R;
import com.huawei.videocloud.logic.impl.login.LoginTool;
import com.huawei.videocloud.ui.content.BrowseFragment;

/**
 * The launcher screen: it signs in (the kept user, or a guest), then shows the home screen.
 */
public class PhoneMainActivity extends FragmentActivity {
    private BrowseFragment browseFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_main);
        // The home fragment is added once autoLogin calls back, whether sign-in succeeded or
        // failed.
        LoginTool.getInstance().autoLogin(new LoginTool.LoginCallback() {
            @Override
            public void onLoginResult(boolean success) {
                browseFragment = new BrowseFragment();
                getSupportFragmentManager().beginTransaction().add(R.id.main_container, browseFragment).commit();
            }
        });
    }

    /**
     * Signs in again, then lets the home screen load again.
     */
    public void reInitActivity() {
        // Only call this after the first sign-in has called back. browseFragment is set in
        // onCreate's callback and is null until then.
        LoginTool.getInstance().autoLogin(new LoginTool.LoginCallback() {
            @Override
            public void onLoginResult(boolean success) {
                browseFragment.externalInitFragment();
            }
        });
    }
}
