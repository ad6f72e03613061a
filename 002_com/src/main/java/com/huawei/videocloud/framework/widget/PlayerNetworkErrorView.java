/*
 * Overlay for a video player that can show a playback error, a network error or a play-limit
 * notice. It inflates one layout, and its public setters switch the reminder text, error image and
 * retry button between these states. Each click on the retry button goes to one registered
 * listener: doReplaceCdnUrl while the play-limit text is visible, doTryAgain otherwise.
 * isPlayError can also start a countdown, whose length comes from a config key, that keeps the
 * button disabled until it ends.
 */
package com.huawei.videocloud.framework.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.videocloud.framework.R;
import com.huawei.videocloud.framework.temp.ConfigCenterWrapper;
import com.huawei.videocloud.framework.utils.MathUtils;

import skin.support.content.res.SkinCompatResources;

public class PlayerNetworkErrorView extends FrameLayout {

    private Button mTryAgain;
    private TextView mRemind;
    private ImageView mErrorIv;
    private RelativeLayout bgLayout;
    private Context context;
    /**
     * Alpha for the reminder text in the error states; setPlayLimit sets it back to 1 (fully
     * opaque).
     */
    private static final float TRANSLUCENT = 0.85f;
    /**
     * Lower and upper bounds, in seconds, for the retry countdown length.
     */
    private static final int TIME_FIVES = 5;
    private static final int TIME_THIRTY = 30;
    private OnTryClickListener onTryClickListener;
    /**
     * Stored by setPlayLimit and passed back unchanged, together with mPlayerContext, to
     * doReplaceCdnUrl when the button is pressed in the play-limit state.
     */
    private ReportPlayLimitType mLimitType;
    private Object mPlayerContext;
    /**
     * The countdown last started, kept so that a new countdown can cancel it.
     */
    private CountDownTimer countDownTimer;

    /**
     * Callback for the retry button; each click calls exactly one of the two methods, chosen by
     * isPlayLimitShow.
     */
    public interface OnTryClickListener {
        void doTryAgain();

        void doReplaceCdnUrl(ReportPlayLimitType limitType, Object playerContext);
    }

    public PlayerNetworkErrorView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public PlayerNetworkErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    /**
     * Inflates the layout into this view, looks up the child views and applies the default
     * reminder style and retry label. Every later method uses these fields, so the layout must
     * contain all four ids.
     */
    private void init() {
        LayoutInflater.from(context).inflate(R.layout.network_error_player_layout, this, true);
        mTryAgain = findViewById(R.id.bt_try_again);
        mRemind = findViewById(R.id.tv_remind);
        mErrorIv = findViewById(R.id.iv_player_network_error);
        bgLayout = findViewById(R.id.bg_layout);
        mRemind.setAlpha(TRANSLUCENT);
        mRemind.setTextColor(SkinCompatResources.getColor(getContext(), R.color.c20));
        mTryAgain.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.h2));
        mTryAgain.setText(getResources().getString(R.string.m_try_again));
        mTryAgain.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Clicks are ignored until setOnTryClickListener has been called.
                if (null != onTryClickListener) {
                    // The mode is read from what the reminder shows right now, so after
                    // setPlayLimit the button asks for a new CDN URL instead of a plain retry.
                    if (isPlayLimitShow()) {
                        onTryClickListener.doReplaceCdnUrl(mLimitType, mPlayerContext);
                    }
                    else {
                        onTryClickListener.doTryAgain();
                    }
                }
            }
        });
    }

    private void startCountDownTime( long timeSum ) {
        // A countdown still running is cancelled, so only the new timer updates the button.
        if (null != countDownTimer) {
            countDownTimer.cancel();
        }
        // Fires every second over timeSum seconds; the label shows the whole seconds left,
        // truncated, so 4500 ms left shows "(4)".
        countDownTimer = new CountDownTimer(timeSum * 1000, 1 * 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Each tick keeps the button disabled, with the inactive background and the c19
                // colour, so clicks have no effect until onFinish.
                mTryAgain.setEnabled(false);
                String tryAgainText = getResources().getString(R.string.m_try_again);
                long time = millisUntilFinished / 1000;
                mTryAgain.setText(tryAgainText + "(" + time + ")");
                mTryAgain.setBackground(getResources().getDrawable(R.drawable.button_bg_n));
                mTryAgain.setTextColor(getResources().getColor(R.color.c19));
            }

            @Override
            public void onFinish() {
                // Restores the enabled state, the plain label and the normal background and text
                // colour.
                mTryAgain.setEnabled(true);
                mTryAgain.setText(getResources().getString(R.string.m_try_again));
                mTryAgain.setBackground(getResources().getDrawable(R.drawable.button_bg));
                mTryAgain.setTextColor(getResources().getColor(R.color.c20));
                countDownTimer.cancel();
            }
        };
        countDownTimer.start();
    }

    /**
     * Shows or hides the reminder and the button together. Showing also resets the reminder style
     * and the button size and label that setPlayLimit changes.
     */
    public void setTextVisible(boolean visible) {
        if (visible) {
            mRemind.setVisibility(VISIBLE);
            mRemind.setAlpha(TRANSLUCENT);
            mRemind.setTextColor(SkinCompatResources.getColor(getContext(), R.color.c20));
            mTryAgain.setVisibility(VISIBLE);
            mTryAgain.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.h2));
            mTryAgain.setText(getResources().getString(R.string.m_try_again));
        } else {
            mRemind.setVisibility(GONE);
            mTryAgain.setVisibility(GONE);
        }
    }

    /**
     * When isPlayError is true, separatePlayErrorMessage picks between a play-error message with
     * the button hidden and a not-available message with the button shown. When it is false, the
     * network-error text and image are used. In every case the error image is made visible.
     */
    public void isPlayError(boolean isPlayError, boolean separatePlayErrorMessage, boolean startCountDown) {
        mRemind.setAlpha(TRANSLUCENT);
        mRemind.setTextColor(SkinCompatResources.getColor(getContext(), R.color.c20));
        mErrorIv.setVisibility(VISIBLE);
        if (isPlayError) {
            if (separatePlayErrorMessage) {
                mRemind.setText(getResources().getText(R.string.m_window_player_view_play_error));
                mErrorIv.setImageResource(R.drawable.error_player);
                mTryAgain.setVisibility(GONE);
            } else{
                mRemind.setText(getResources().getText(R.string.m_detail_video_no_available));
                mErrorIv.setImageResource(R.drawable.error_player);
                mTryAgain.setVisibility(VISIBLE);
            }
            // The config value must be a non-empty string of digits; anything else skips the
            // countdown.
            String timeSum = (String) ConfigCenterWrapper.getInstance().get("cgf_top_try_again_time");
            if (!TextUtils.isEmpty(timeSum) && TextUtils.isDigitsOnly(timeSum)) {
                int time = MathUtils.parseInt(timeSum);
                // A countdown starts only when the caller asks for one and the value is positive:
                // "3" becomes 5 seconds, "60" becomes 30 and "12" stays 12.
                if (startCountDown && isPlayError && time > 0) {
                    // clamp the countdown to [TIME_FIVES, TIME_THIRTY] seconds
                    if (time <= TIME_FIVES) {
                        time = TIME_FIVES;
                    } else if (time >= TIME_THIRTY) {
                        time = TIME_THIRTY;
                    }
                    startCountDownTime(time);
                }
            }
        } else {
            mRemind.setText(getResources().getText(R.string.m_network_error));
            mErrorIv.setImageResource(R.drawable.network_error_player);
            mTryAgain.setVisibility(VISIBLE);
        }
        // Resets the label on every path; a countdown started above replaces it on its ticks.
        mTryAgain.setText(getResources().getText(R.string.m_try_again));
    }

    /**
     * Enters the play-limit state. It stores the type and context for the click callback, shows
     * white, opaque play-limit text, relabels the button to continue at the h4 size, and hides the
     * error image.
     */
    public void setPlayLimit(ReportPlayLimitType limitType, Object context) {
        mLimitType = limitType;
        mPlayerContext = context;
        mRemind.setText(getResources().getText(R.string.m_play_limit));
        mRemind.setAlpha(1);
        mRemind.setTextColor(getResources().getColor(android.R.color.white));
        mRemind.setVisibility(VISIBLE);
        mTryAgain.setText(getResources().getText(R.string.m_continue_view));
        mTryAgain.setVisibility(VISIBLE);
        mTryAgain.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.h4));
        mErrorIv.setVisibility(GONE);
    }

    /**
     * Detects the play-limit state from the text shown and the reminder's visibility, so any
     * setter that changes that text or hides the reminder leaves this state.
     */
    public boolean isPlayLimitShow() {
        return getResources().getText(R.string.m_play_limit).equals(mRemind.getText())
            && mRemind.getVisibility() == VISIBLE;
    }

    /**
     * Picks the full-screen or embedded network-error image and shows it, without changing the
     * text or the button.
     */
    public void setIsFullView(boolean isFullScreen) {
        mErrorIv.setVisibility(VISIBLE);
        if (isFullScreen) {
            mErrorIv.setImageResource(R.drawable.network_error);
        } else {
            mErrorIv.setImageResource(R.drawable.network_error_player);
        }
    }

    /**
     * bgColor is a colour value, not a resource id.
     */
    public void setErrorBg(int bgColor) {
        bgLayout.setBackgroundColor(bgColor);
    }

    public void setOnTryClickListener(OnTryClickListener listener) {
        this.onTryClickListener = listener;
    }
}
