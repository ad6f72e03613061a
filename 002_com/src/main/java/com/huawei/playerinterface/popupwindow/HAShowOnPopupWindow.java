/*
 * Shows a short text message in a PopupWindow at a random spot over an anchor view, styled from an
 * HAMessageStyle. showPopupWindowMessage posts the style to a Handler on the main looper, so the
 * view work in showMessage runs on the UI thread whichever thread calls it. showMessage sizes the
 * font from the anchor height, applies colors and alpha, and measures the text with a separate
 * TextView. It then picks random offsets that keep the text inside the anchor when the anchor is
 * big enough, and re-shows the window there. The TextView made in the constructor stays the
 * window's content for its whole life.
 */
package com.huawei.playerinterface.popupwindow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.huawei.dmpbase.DmpLog;
import com.huawei.remoteplayer.Pair;

import java.security.SecureRandom;
import java.util.Random;

/**
 * The operation on popupwindow.
 */
public class HAShowOnPopupWindow extends PopupWindow {
    private static final String TAG = "HAShowOnPopupWindow";
    private static final int POPUP_WINDOW_SHOW_MESSAGE = 3;
    private TextView messageView = null;
    private Context context;
    private View anchorView;      // 设定该视图为定位PopupWindow的锚点

    public HAShowOnPopupWindow(final Context context, final View anchor) {
        // The new TextView becomes the content view at wrap-content size, and the next line reads
        // it back as messageView, which all later styling targets.
        super(new TextView(context), LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        messageView = (TextView) super.getContentView();
        this.context = context;
        anchorView = anchor;
    }

    /**
     * Bound to the main looper, so handleMessage runs on the UI thread. Messages are dropped while
     * context or anchor is null, and any code other than the show code is ignored.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(final android.os.Message msg) {
            if (null == context || null == anchorView) {
                return;
            }

            switch (msg.what) {
                case POPUP_WINDOW_SHOW_MESSAGE:
                    HAMessageStyle style = (HAMessageStyle) msg.obj;
                    showMessage(style);
                    break;
                default:
                    break;
            }
        }
    };

    private int computeFontSize(final float rSize) {
        // Example: a 1080 px-high anchor with size 18 gives 1080 / 480 * 18 = 40.5, which
        // truncates to 40. Integer division by 3 on the next line then yields 13.
        int fontSize = (int) ((float) anchorView.getHeight() / 480.0f * rSize);
        fontSize = fontSize / 3;
        DmpLog.d(TAG, "getFontSize_ : " + fontSize + " intpu:" + rSize);

        return fontSize;
    }

    private int randomOffset(int range) {
        // nextDouble is in [0, 1), so for range 100 the result runs from 0 to 99, and range 0
        // gives 0. A negative range yields a value between range and 0, because the cast truncates
        // toward zero.
        Random rand = new SecureRandom();
        return (int) ((double) range * rand.nextDouble());
    }

    private void showMessage(final HAMessageStyle style) {
        messageView.setVisibility(View.VISIBLE);

        int fontSize = computeFontSize(style.getTextSize());
        // The computed size is applied in dip, so the final pixel size also scales with screen
        // density.
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fontSize);
        // Color.parseColor throws on an unparseable string. The return then leaves the view
        // visible and resized, but the window is neither shown nor moved.
        try {
            messageView.setTextColor(Color.parseColor(style.getTextColor()));
            messageView.setBackgroundColor(Color.parseColor(style.getBackgroundColor()));
        } catch (Exception e) {
            DmpLog.e(TAG, "fingerPrint color is illegal.");
            // 如果参数错误不进行页面展现
            return;
        }

        messageView.setGravity(Gravity.LEFT);

        messageView.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
        messageView.setText(style.getText());
        // Maps the style's alpha onto 0..1 by dividing by 255: 100 becomes about 0.39, 255 becomes
        // fully opaque.
        messageView.setAlpha(style.getAlpha() * 1.0f / 255);

        setOutsideTouchable(false);      //设置点击PopupWindow以外的区域时是否让PopupWindow消失
        setAnimationStyle(android.R.style.Animation_Dialog); //设置窗口显示的动画效果
        // The window neither takes touches nor focus, so input stays with the window underneath.
        setTouchable(false);
        setFocusable(false);
        update();
        messageView.invalidate();

        // Measures with a fresh TextView using the same text and font size, giving the pixel width
        // and height used for placement.
        Pair<Integer, Integer> result = measureMessage(context, style.getText(), fontSize);

        int textViewWidth = result.first;
        int textViewHeight = result.second;


        int top = anchorView.getTop();
        int left = anchorView.getLeft();
        int right = anchorView.getRight();
        int bottom = anchorView.getBottom();

        // Example: anchor spans 0..1920 and the text is 300 px wide, so the limit is 1590 and
        // marginLeft falls in 0..1589. The right edge then ends at least 30 px inside the anchor.
        // Text wider than the anchor minus 30 makes the limit negative, which gives an offset of 0
        // or less.
        int maxMarginLeft = right - left - textViewWidth - 30;
        int marginLeft = randomOffset(maxMarginLeft);

        // Example: a 1080 px anchor and 50 px text give a limit of 1020, so marginTop runs from 60
        // to 1079. The text's top then sits between 60 px above the anchor's bottom and the
        // anchor's top.
        int maxMarginTop = bottom - top - textViewHeight - 10;
        int marginTop = textViewHeight + 10 + randomOffset(maxMarginTop);

        // showAsDropDown does nothing while the window is already showing, so it is dismissed
        // first for the new offsets to apply.
        if (isShowing()) {
            dismiss();
        }

        // showAsDropDown places the window below the anchor's bottom-left, and the negative y
        // offset lifts it back up over the anchor.
        showAsDropDown(anchorView, marginLeft, -marginTop);

        DmpLog.d(TAG, "showMessageView view.textViewWidth:" + textViewWidth
                + " view.getMeasuredHeight:" + textViewHeight + " marginTop:" + (-marginTop) + " marginLeft:" + marginLeft);
    }

    /**
     * Both measure specs are UNSPECIFIED, so the screen width read here does not cap the result;
     * the text is measured at its natural size.
     */
    private static Pair<Integer, Integer> measureMessage(final Context context, final String text, final int fontSize) {
        //用于测量文本尺寸的TextView
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fontSize);

        WindowManager windowManager = (WindowManager) textView.getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        int width;
        // Display.getSize exists from API 13 on; older systems fall back to getWidth.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            Point contentSize = new Point();
            display.getSize(contentSize);
            width = contentSize.x;
        } else {
            width = display.getWidth();
        }

        int widthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.UNSPECIFIED);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

        textView.measure(widthSpec, heightSpec);

        int textViewWidth = textView.getMeasuredWidth();
        int textViewHeight = textView.getMeasuredHeight();
        return new Pair<>(textViewWidth, textViewHeight);
    }

    /**
     * Show message on popupwindow.
     *
     * @param style the style of popupwindow message
     */
    public void showPopupWindowMessage(final HAMessageStyle style) {
        DmpLog.i(TAG, "showPopupWindowMessage style:" + style);
        // A null style removes the popup, and any show still queued, instead of showing one.
        if (null != style) {
            // Each call queues its own message, so rapid calls show in turn, each moving the
            // window to new random offsets.
            android.os.Message msg = new android.os.Message();
            msg.what = POPUP_WINDOW_SHOW_MESSAGE;
            msg.obj = style;
            handler.sendMessage(msg);
        } else {
            handler.removeMessages(POPUP_WINDOW_SHOW_MESSAGE);
            dismissPopupWindow();
        }
    }


    /**
     * Dismiss the PopupWindow window.
     */
    public void dismissPopupWindow() {
        DmpLog.e(TAG, "dismissPopupWindow:");

        // Unlike a show, this runs on the calling thread, not through the handler. A hidden window
        // is left alone, and any exception from dismiss is logged rather than thrown.
        if (isShowing()) {
            try {
                dismiss();
            } catch (Exception e) {
                DmpLog.e(TAG, "Receive Message POPUP_WINDOW_DISMISS exception :" + e.getMessage());
            }
        }
    }
}
