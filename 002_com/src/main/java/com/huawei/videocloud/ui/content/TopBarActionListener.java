/*
 * Routes top bar actions for the browse screen. Back-to-first selects tab 0 in the strip, report
 * sends an "other" report, and search opens the search screen. History and download open their
 * screens only for a logged-in user and otherwise start the login screen.
 */
package com.huawei.videocloud.ui.content;

import android.content.Intent;

import com.huawei.videocloud.logic.impl.login.LoginTool;
import com.huawei.videocloud.logic.impl.report.ReportHelper;
import com.huawei.videocloud.ui.content.secondary.download.DownloadActivity;
import com.huawei.videocloud.ui.content.secondary.search.SearchActivityNow;
import com.huawei.videocloud.ui.content.view.RecommendTopBar;
import com.huawei.videocloud.ui.mine.history.MyHistoryActivity;

final class TopBarActionListener implements RecommendTopBar.TopBarListener {
    final com.huawei.videocloud.ui.content.BrowseFragment fragment;

    TopBarActionListener(com.huawei.videocloud.ui.content.BrowseFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Goes through the tab strip's selected position rather than the pager directly.
     */
    public final void onBackToFirstTab() {
        fragment.tabStrip.setSelectedPosition(0);
    }

    public final void onReportClick() {
        // init is called before every report, not once.
        ReportHelper.init();
        ReportHelper.report("other");
    }

    /**
     * History and download share the same login check; both pass "home" and two empty strings to
     * the login screen when no user is logged in.
     */
    public final void onHistoryClick() {
        if (LoginTool.getInstance().checkLogin()) {
            Intent localIntent = new Intent(fragment.getActivity(), MyHistoryActivity.class);
            fragment.getActivity().startActivity(localIntent);
        } else {
            LoginTool.getInstance().startLoginActivity("home", "", "");
        }
    }

    public final void onDownloadClick() {
        if (LoginTool.getInstance().checkLogin()) {
            Intent localIntent = new Intent(fragment.getActivity(), DownloadActivity.class);
            fragment.getActivity().startActivity(localIntent);
        } else {
            LoginTool.getInstance().startLoginActivity("home", "", "");
        }
    }

    /**
     * Search has no login check and always opens the search screen.
     */
    public final void onSearchClick() {
        fragment.getActivity().startActivity(new Intent(fragment.getActivity(), SearchActivityNow.class));
    }
}
