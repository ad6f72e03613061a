/*
 * Inflates the top bar layout into itself and turns taps on its five buttons into calls on one
 * TopBarListener, choosing the call by the tapped view's id. While no listener is set, taps do
 * nothing.
 */
package com.huawei.videocloud.ui.content.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.huawei.android.jazz.R;

/**
 * The home screen's top bar: home, search, history, report and download, plus the VIP icon.
 */
public class RecommendTopBar extends LinearLayout implements View.OnClickListener {
    /**
     * Null until setOnTopBarItemSelectedListener is called.
     */
    private TopBarListener listener;

    public RecommendTopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.recommend_top_bar_layout, this, true);
        // Each of the five ids must be present in the inflated layout; a missing one makes
        // findViewById return null and the constructor fail.
        for (int id : new int[] {R.id.tv_home, R.id.tv_search, R.id.tv_history, R.id.tv_report, R.id.iv_download}) {
            findViewById(id).setOnClickListener(this);
        }
    }

    public void setOnTopBarItemSelectedListener(TopBarListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        if (listener == null) {
            return;
        }
        int id = view.getId();
        if (id == R.id.tv_home) {
            listener.onBackToFirstTab();
        } else if (id == R.id.tv_search) {
            listener.onSearchClick();
        } else if (id == R.id.tv_history) {
            listener.onHistoryClick();
        } else if (id == R.id.tv_report) {
            listener.onReportClick();
        } else {
            listener.onDownloadClick();
        }
    }

    public interface TopBarListener {
        void onBackToFirstTab();

        void onReportClick();

        void onHistoryClick();

        void onDownloadClick();

        void onSearchClick();
    }
}
