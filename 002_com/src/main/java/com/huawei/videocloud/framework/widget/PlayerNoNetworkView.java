/*
 * Overlay for when no network is available. It inflates its own layout, sends retry clicks to one
 * registered listener, and switches its icon between full-screen and embedded versions. Unlike the
 * error view, it has no countdown and no play-limit mode.
 */
package com.huawei.videocloud.framework.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.huawei.videocloud.framework.R;

public class PlayerNoNetworkView extends FrameLayout {
    private Button mTryAgain;
    private Context context;
    private ImageView mNoNetWorkIcon;
    private OnTryClickListener onTryClickListener;

    public interface OnTryClickListener {
        void doTryAgain();
    }

    public PlayerNoNetworkView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public PlayerNoNetworkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    /**
     * Inflates the layout into this view and wires up the button; both ids must be in the layout,
     * because the other methods use these fields directly.
     */
    private void init() {
        LayoutInflater.from(context).inflate(R.layout.no_network_player_layout, this, true);
        mTryAgain = findViewById(R.id.btn_try_again);
        mNoNetWorkIcon = findViewById(R.id.no_network_icon);
        mTryAgain.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks do nothing until a listener is registered.
                if (null != onTryClickListener) {
                    onTryClickListener.doTryAgain();
                }
            }
        });
    }

    /**
     * Changes only the icon; the button is left as it is.
     */
    public void setIsFullView(boolean isFullScreen) {
        if (isFullScreen) {
            mNoNetWorkIcon.setImageResource(R.drawable.no_network);
        } else {
            mNoNetWorkIcon.setImageResource(R.drawable.no_network_player);
        }
    }

    public void setOnTryClickListener(OnTryClickListener listener) {
        this.onTryClickListener = listener;
    }

}
