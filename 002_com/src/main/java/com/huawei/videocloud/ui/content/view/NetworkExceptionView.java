/*
 * Two public states share one private helper, which sets the message text and puts the matching
 * icon above it.
 */
package com.huawei.videocloud.ui.content.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.huawei.videocloud.framework.R;
import com.huawei.videocloud.framework.widget.NetworkErrorView;

/**
 * The home screen's error view: the service failed, or there is no network.
 */
public class NetworkExceptionView extends NetworkErrorView {
    public NetworkExceptionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showNetworkErrorView() {
        show(R.string.m_network_error, R.drawable.network_error);
    }

    public void showNetworkNoView() {
        show(R.string.m_no_network, R.drawable.no_network);
    }

    private void show(int text, int icon) {
        // The view is looked up on each call; without a tv_remind view, findViewById returns null
        // and setText throws.
        TextView remind = (TextView) findViewById(R.id.tv_remind);
        remind.setText(text);
        // The four arguments are left, top, right and bottom, where 0 means none. Only the top
        // icon shows, and any side drawables set earlier are cleared.
        remind.setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0);
    }
}
