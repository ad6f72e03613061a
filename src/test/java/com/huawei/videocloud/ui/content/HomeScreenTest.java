/*
 * Drives the phone main activity's home screen against the platform server from the base class.
 * Tabs load asynchronously, so tests wait on the main looper for three tab views before reading
 * the screen. The account set in ComboConfig decides what the server returns, and bob's account
 * gives an empty home category. Started activities are read one per click from the application's
 * shadow queue, and reports and VIP grants go through the server object. Tests also reload through
 * the network error view and sign in through the login screen while the home screen stays alive.
 */
package com.huawei.videocloud.ui.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.elrotec.framework.foundation.Framework;
import com.huawei.android.jazz.R;
import com.huawei.odin.plugable.comboif.impl.config.ComboConfig;
import com.huawei.odin.plugable.content.impl.ServiceContentImpl;
import com.huawei.videocloud.logic.impl.login.LoginTool;
import com.huawei.videocloud.testsupport.PlatformTestBase;
import com.huawei.videocloud.ui.content.secondary.download.DownloadActivity;
import com.huawei.videocloud.ui.content.secondary.search.SearchActivityNow;
import com.huawei.videocloud.ui.content.view.PagerSlidingTabStrip;
import com.huawei.videocloud.ui.login.LoginActivity;
import com.huawei.videocloud.ui.main.PhoneMainActivity;
import com.huawei.videocloud.ui.mine.history.MyHistoryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import platform.stub.PlatformServer;

public class HomeScreenTest extends PlatformTestBase {
    private PhoneMainActivity activity;

    /**
     * Builds and resumes a new activity, then waits only for the tab layout to exist before
     * returning the main container. The tabs themselves may still be loading.
     */
    private View startHome() throws Exception {
        activity = Robolectric.buildActivity(PhoneMainActivity.class).setup().get();
        waitFor(() -> activity.findViewById(R.id.tabLayout) != null);
        return activity.findViewById(R.id.main_container);
    }

    private static ViewGroup tabs(View home) {
        // The tab strip keeps its tab views inside its first child, so this returns the group
        // whose children are the tabs.
        return (ViewGroup) ((ViewGroup) home.findViewById(R.id.tabLayout)).getChildAt(0);
    }

    private static Intent nextStarted() {
        // Pops the next started activity's intent, so each call consumes one entry.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void tabsComeFromTheServerAndTabClickReachesTheContentService() throws Exception {
        View home = startHome();
        // The server gives a guest three tabs, and the second is named Series.
        waitFor(() -> tabs(home).getChildCount() == 3);
        assertEquals(View.VISIBLE, home.findViewById(R.id.content_layout).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.loading_layout).getVisibility());
        assertEquals("Series", ((TextView) tabs(home).getChildAt(1)).getText().toString());

        tabs(home).getChildAt(2).performClick();
        // Checks the click's effect on the content service singleton as well as on the pager,
        // which must move to index 2.
        ServiceContentImpl content = (ServiceContentImpl) Framework.getInstance().findService("content.IServiceContent");
        assertEquals("Kids", content.getCurrentTab().getName());
        assertEquals("kids", content.getCurrentTab().getId());
        assertEquals(2, ((android.support.v4.view.ViewPager) home.findViewById(R.id.tab_pager)).getCurrentItem());

        // The home button takes the pager back to the first tab.
        home.findViewById(R.id.tv_home).performClick();
        assertEquals(0, ((android.support.v4.view.ViewPager) home.findViewById(R.id.tab_pager)).getCurrentItem());
    }

    @Test
    public void homeViewMadeAgainShowsTheSameTabs() throws Exception {
        View home = startHome();
        waitFor(() -> tabs(home).getChildCount() == 3);
        Fragment browse = activity.getSupportFragmentManager().findFragmentById(R.id.main_container);
        // Detaching and attaching the fragment rebuilds its view. The test expects three tabs
        // again and the loading view hidden.
        activity.getSupportFragmentManager().beginTransaction().detach(browse).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(browse).commitNow();
        waitFor(() -> tabs(home).getChildCount() == 3);
        assertEquals(View.GONE, home.findViewById(R.id.loading_layout).getVisibility());
    }

    @Test
    public void serverDownShowsTheErrorViewAndRetryReloads() throws Exception {
        // The server is stopped before the activity is built, so the first load fails.
        PlatformServer.stop();
        View home = startHome();
        View error = home.findViewById(R.id.network_exception_layout);
        waitFor(() -> error.getVisibility() == View.VISIBLE);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.m_network_error),
                ((TextView) error.findViewById(R.id.tv_remind)).getText().toString());

        // Restarting on the same address lets the click on the error view reload the tabs.
        startServer();
        error.performClick();
        waitFor(() -> tabs(home).getChildCount() == 3);
        assertEquals(View.GONE, error.getVisibility());
    }

    @Test
    public void emptyHomeCategoryShowsNoData() throws Exception {
        // Sets bob's account before the screen loads. The server returns an empty home category
        // for bob, so the no-data view replaces the content.
        ComboConfig.getInstance().setEpgLoginName("bob");
        ComboConfig.getInstance().setEpgPassword("bob-pass");
        View home = startHome();
        waitFor(() -> home.findViewById(R.id.no_data_layout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, home.findViewById(R.id.content_layout).getVisibility());
    }

    @Test
    public void topBarOpensItsScreensAndAsksGuestsToSignIn() throws Exception {
        View home = startHome();
        waitFor(() -> tabs(home).getChildCount() == 3);
        // Drains any activity started during setup, so later calls see only intents from the
        // clicks.
        nextStarted();

        home.findViewById(R.id.tv_search).performClick();
        assertEquals(SearchActivityNow.class.getName(), nextStarted().getComponent().getClassName());
        home.findViewById(R.id.tv_history).performClick();
        // As a guest, history and download both lead to the login screen, and the download route
        // also tags its intent with from=home.
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        home.findViewById(R.id.iv_download).performClick();
        Intent login = nextStarted();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("home", login.getStringExtra("from"));

        home.findViewById(R.id.tv_report).performClick();
        // The report is sent to the server asynchronously, so the test waits for it before
        // checking that its type is "other".
        waitFor(() -> server.getReports().size() == 1);
        assertEquals("other", server.getReports().get(0).get("type").getAsString());

        ComboConfig.getInstance().setEpgLoginName("alice");
        ComboConfig.getInstance().setEpgPassword("alice-pass");
        // Re-initialising the activity with alice's account signs in, and the test waits for the
        // login check to pass before clicking again.
        activity.reInitActivity();
        waitFor(() -> com.huawei.videocloud.logic.impl.login.LoginTool.getInstance().checkLogin());
        home.findViewById(R.id.tv_history).performClick();
        assertEquals(MyHistoryActivity.class.getName(), nextStarted().getComponent().getClassName());
        home.findViewById(R.id.iv_download).performClick();
        assertEquals(DownloadActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void signInRefreshesTheVipIcon() throws Exception {
        // Grants VIP to alice before the screen loads. The test expects the icon visible for the
        // guest, unchanged by a failed sign-in, and hidden once alice signs in.
        server.grantVip("alice");
        View home = startHome();
        waitFor(() -> tabs(home).getChildCount() == 3);
        assertEquals(View.VISIBLE, home.findViewById(R.id.iv_vip).getVisibility());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_user_name)).setText("alice");
        ((EditText) login.findViewById(R.id.et_password)).setText("wrong");
        login.findViewById(R.id.btn_login).performClick();
        // A wrong password shows the error text and leaves the home screen's icon as it was.
        waitFor(() -> login.findViewById(R.id.tv_login_error).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, home.findViewById(R.id.iv_vip).getVisibility());

        ((EditText) login.findViewById(R.id.et_password)).setText("alice-pass");
        login.findViewById(R.id.btn_login).performClick();
        // A good sign-in finishes the login screen. The home screen updates its icon without being
        // rebuilt, and the account and login context end up in ComboConfig.
        waitFor(login::isFinishing);
        assertEquals(View.GONE, home.findViewById(R.id.iv_vip).getVisibility());
        assertEquals("alice", ComboConfig.getInstance().getEpgLoginName());
        assertTrue(ComboConfig.getInstance().getLoginContext() != null);
    }

    @Test
    public void emptySignInFieldKeepsTheSession() throws Exception {
        signIn("alice", "alice-pass");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_password)).setText("alice-pass");
        // Only the password was filled in, leaving the user name empty.
        login.findViewById(R.id.btn_login).performClick();
        // The error is visible right after the click, without waiting on the looper.
        assertEquals(View.VISIBLE, login.findViewById(R.id.tv_login_error).getVisibility());
        // The pause and one looper pass let anything the click may have started complete before
        // the session and the screen state are checked.
        Thread.sleep(200);
        waitFor(() -> true);
        assertTrue(LoginTool.getInstance().checkLogin());
        assertFalse(login.isFinishing());
    }

    @Test
    public void reloadedTabsReportEachPageChangeOnce() throws Exception {
        View home = startHome();
        waitFor(() -> tabs(home).getChildCount() == 3);
        // Two reloads through the retry listener: an empty list as bob, then the guest's tabs again.
        View retry = home.findViewById(R.id.network_exception_layout);
        // Clicking the error layout starts a reload even while the layout is hidden.
        ComboConfig.getInstance().setEpgLoginName("bob");
        ComboConfig.getInstance().setEpgPassword("bob-pass");
        retry.performClick();
        waitFor(() -> home.findViewById(R.id.no_data_layout).getVisibility() == View.VISIBLE);
        // Clearing only the login name brings back the guest's three tabs on the next load.
        ComboConfig.getInstance().setEpgLoginName(null);
        retry.performClick();
        waitFor(() -> home.findViewById(R.id.content_layout).getVisibility() == View.VISIBLE);

        // The listener is set after both reloads, so one click must record page 1 exactly once
        // even though the tabs were built three times.
        List<Integer> selected = new ArrayList<>();
        ((PagerSlidingTabStrip) home.findViewById(R.id.tabLayout)).setOnPageChangeListener(
                new ViewPager.SimpleOnPageChangeListener() {
                    @Override
                    public void onPageSelected(int position) {
                        selected.add(position);
                    }
                });
        // Clicks the second tab, index 1.
        tabs(home).getChildAt(1).performClick();
        assertEquals("[1]", selected.toString());
    }
}
