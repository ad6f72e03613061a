package com.huawei.videocloud.logic.impl.login;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.huawei.odin.plugable.comboif.impl.config.ComboConfig;
import com.huawei.odin.plugable.comboif.impl.sender.usrmgr.LoginContext;
import com.huawei.videocloud.ability.config.AbilityConfig;
import com.huawei.videocloud.ability.http.HttpExecutor;
import com.huawei.videocloud.ability.http.Wraper;
import com.huawei.videocloud.adapter.cache.SessionService;
import com.huawei.videocloud.controller.ControllerAsyncTask;
import com.huawei.videocloud.ui.login.LoginActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Signs in to the platform (/EPG/XML/Login), as a user or, with no user name, as a guest, and
 * keeps the answer: the session, the home category and the VIP state. A user's name and password
 * are kept in ComboConfig for the next start.
 */
public final class LoginTool {
    private static final LoginTool INSTANCE = new LoginTool();

    private LoginTool() {
    }

    public static LoginTool getInstance() {
        return INSTANCE;
    }

    /**
     * @return whether a user, not a guest, is signed in
     */
    public boolean checkLogin() {
        // A null or empty user id counts as not signed in.
        return !TextUtils.isEmpty(SessionService.getInstance().getUserIdValue());
    }

    public void startLoginActivity(String from, String contentId, String contentName) {
        Context context = AbilityConfig.getInstance().getAppContext();
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("from", from);
        intent.putExtra("contentId", contentId);
        intent.putExtra("contentName", contentName);
        // The application context is not an activity, so the screen must start in a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Signs in again with the user that ComboConfig holds, or as a guest when it holds none.
     */
    public void autoLogin(LoginCallback callback) {
        ComboConfig config = ComboConfig.getInstance();
        login(config.getEpgLoginName(), config.getEpgPassword(), callback);
    }

    /**
     * Signs in on a worker thread; the answer is kept and the callback told on the main thread.
     */
    public void login(final String userName, final String password, final LoginCallback callback) {
        new ControllerAsyncTask<LoginResponse>(AbilityConfig.getInstance().getAppContext()) {
            @Override
            public Object call() throws Exception {
                Map<String, String> payload = new HashMap<>();
                // A null name or password is sent as empty; with no user name this signs in as a
                // guest.
                payload.put("userName", userName == null ? "" : userName);
                payload.put("password", password == null ? "" : password);
                return HttpExecutor.execute(new Wraper.Builder<Map<String, String>, LoginResponse>(
                        LoginResponse.class, "Login").setPayload(payload).create());
            }

            @Override
            protected void onSuccess(Object result) {
                LoginResponse response = (LoginResponse) result;
                // Only return code "0" counts. Any other code leaves the previous session, config
                // and saved user as they were.
                boolean success = "0".equals(response.retCode);
                if (success) {
                    SessionService.getInstance().setSession(response.userId, response.sessionId);
                    LoginConfig.getInstance().set(response.homeId, response.vip);
                    // A guest sign-in saves nothing, so the next autoLogin still uses the last
                    // saved user, or a guest.
                    if (!TextUtils.isEmpty(userName)) {
                        ComboConfig.getInstance().setEpgLoginName(userName);
                        ComboConfig.getInstance().setEpgPassword(password);
                        // Replaced together with the saved user.
                        ComboConfig.getInstance().setLoginContext(new LoginContext());
                    }
                }
                // The callback is told in every case, so it must not be null.
                callback.onLoginResult(success);
            }

            @Override
            protected void handleOnException(Exception exception) {
                // A failed request is reported as a failed sign-in and changes nothing that is
                // kept.
                callback.onLoginResult(false);
            }
        }.execute();
    }

    public interface LoginCallback {
        void onLoginResult(boolean success);
    }
}
