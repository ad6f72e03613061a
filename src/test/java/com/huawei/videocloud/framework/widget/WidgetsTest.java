/*
 * Exercises the framework's small widgets under Robolectric: loading views and dialogs, the
 * player's error and no-network overlays, the list that asks for more data, and the permission
 * guide dialog. Calls implements every listener these widgets take and records each callback as a
 * text line, so a test can check which listeners fired and in what order. It is public because the
 * pull-to-refresh test reuses it. Timed behavior is advanced by driving the main looper, and
 * config values set on ConfigCenterWrapper before a widget is built decide how that widget
 * behaves.
 */
package com.huawei.videocloud.framework.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.videocloud.framework.R;
import com.huawei.videocloud.framework.component.permission.PermissionGuideDialog;
import com.huawei.videocloud.framework.temp.ConfigCenterWrapper;
import com.huawei.videocloud.framework.widget.dialog.OnDialogClickListener;
import com.huawei.videocloud.framework.widget.refresh.listener.ILoadMoreDataListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {
    /**
     * The application context is enough for plain views; dialogs need an activity, which the tests
     * that show them build separately.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /** Keeps each listener call as one line. */
    public static class Calls extends OnDialogClickListener
            implements PlayerNetworkErrorView.OnTryClickListener, PlayerNoNetworkView.OnTryClickListener, ILoadMoreDataListener {
        /**
         * Lines are appended in callback order, and tests compare the whole list's toString.
         */
        public final List<String> calls = new ArrayList<>();

        public void doTryAgain() {
            calls.add("tryAgain");
        }

        public void doReplaceCdnUrl(ReportPlayLimitType limitType, Object playerContext) {
            // The line includes the limit type, so a test can tell which limit led to the call.
            calls.add("replaceCdn " + limitType);
        }

        public void onScrollToTop() {
            calls.add("top");
        }

        public void onLoadMoreData() {
            calls.add("loadMore");
        }

        public void onScrollBottom() {
            calls.add("bottom");
        }

        public void onPositive() {
            calls.add("ok");
        }

        @Override
        public void onNegative() {
            calls.add("cancel");
        }
    }

    /**
     * Assumes the view's drawable is an AnimationDrawable; any other drawable makes the cast throw
     * and fails the test.
     */
    private static boolean running(ImageView view) {
        return ((AnimationDrawable) view.getDrawable()).isRunning();
    }

    @Test
    public void loadingViewsRunTheirAnimations() {
        LoadingBarView bar = new LoadingBarView(context);
        ImageView barImage = bar.findViewById(R.id.iv_loading);
        assertTrue(running(barImage));
        // Showing text hides the spinner image, so the check is for GONE visibility rather than a
        // stopped animation.
        bar.showLoadText("Loading the list");
        assertEquals(View.GONE, barImage.getVisibility());
        assertEquals("Loading the list", bar.getLoadingText().getText().toString());
        // After switching to the white animation, the image's drawable must still be running.
        bar.setWhiteAnim();
        assertTrue(running(barImage));

        LoadingWhiteView white = new LoadingWhiteView(context);
        // Stopping first makes the following start a real restart of a stopped animation.
        white.stopAni();
        assertFalse(running(white.findViewById(R.id.iv_white_loading)));
        white.startAni();
        assertTrue(running(white.findViewById(R.id.iv_white_loading)));

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Covers both constructors. Each dialog's animation runs while the dialog is shown and
        // stops on dismiss.
        for (LoadingProgressDialog dialog : new LoadingProgressDialog[] {
                new LoadingProgressDialog(activity), new LoadingProgressDialog(activity, true)}) {
            dialog.show();
            ImageView image = dialog.findViewById(R.id.iv_loading);
            assertTrue(running(image));
            dialog.dismiss();
            assertFalse(running(image));
        }
        // Dismissing a dialog that was never shown must not throw.
        new LoadingProgressDialog(activity).dismiss();
    }

    @Test
    public void playerOverlaysReachTheirListeners() {
        Calls calls = new Calls();
        PlayerNetworkErrorView error = new PlayerNetworkErrorView(context);
        error.setOnTryClickListener(calls);
        // With all three flags false, the overlay shows the plain network-error text.
        error.isPlayError(false, false, false);
        TextView remind = error.findViewById(R.id.tv_remind);
        assertEquals(context.getString(R.string.m_network_error), remind.getText().toString());
        // This click goes to doTryAgain, which becomes the first recorded line.
        error.findViewById(R.id.bt_try_again).performClick();

        // A play limit changes the same button's text to "continue". Its next click goes to
        // doReplaceCdnUrl with the limit type instead of doTryAgain.
        error.setPlayLimit(ReportPlayLimitType.WifiToMobile, context);
        assertTrue(error.isPlayLimitShow());
        assertEquals(context.getString(R.string.m_continue_view), ((Button) error.findViewById(R.id.bt_try_again)).getText().toString());
        error.findViewById(R.id.bt_try_again).performClick();

        PlayerNoNetworkView noNetwork = new PlayerNoNetworkView(context);
        noNetwork.setOnTryClickListener(calls);
        noNetwork.findViewById(R.id.btn_try_again).performClick();
        // Shows the error view's two clicks followed by the no-network view's click, all on one
        // recorder.
        assertEquals("[tryAgain, replaceCdn WifiToMobile, tryAgain]", calls.calls.toString());
    }

    @Test
    public void playErrorCountsDownFromTheConfiguredLength() {
        // Each pair is a configured try-again time and the countdown length expected from it. For
        // these values, 10 stays 10, 2 becomes 5 and 90 becomes 30, so the length ends up no less
        // than 5 and no more than 30.
        for (String[] config : new String[][] {{"10", "10"}, {"2", "5"}, {"90", "30"}}) {
            ConfigCenterWrapper.getInstance().set("cgf_top_try_again_time", config[0]);
            PlayerNetworkErrorView error = new PlayerNetworkErrorView(context);
            // With the first and third flags true, the overlay shows the "video not available"
            // text and starts a countdown on the try-again button.
            error.isPlayError(true, false, true);
            Button tryAgain = error.findViewById(R.id.bt_try_again);
            assertEquals(context.getString(R.string.m_detail_video_no_available),
                    ((TextView) error.findViewById(R.id.tv_remind)).getText().toString());
            // Idling runs the first tick. After it the button is disabled, and its text holds the
            // seconds left in parentheses.
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(tryAgain.isEnabled());
            String text = tryAgain.getText().toString();
            int left = Integer.parseInt(text.substring(text.indexOf('(') + 1, text.indexOf(')')));
            int length = Integer.parseInt(config[1]);
            // The first tick may already have used up a second, so for length 10 both 10 and 9 are
            // accepted.
            assertTrue(text, left <= length && left >= length - 1);
            // Letting one second more than the length pass finishes the countdown, which
            // re-enables the button with the plain try-again text.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(length + 1));
            assertTrue(tryAgain.isEnabled());
            assertEquals(context.getString(R.string.m_try_again), tryAgain.getText().toString());
        }
    }

    @Test
    public void recyclerViewAsksForMoreAtItsEnd() {
        Calls calls = new Calls();
        MyRecyclerView list = new MyRecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                TextView view = new TextView(parent.getContext());
                // Each item is 100 px high, so 20 items make 2000 px against a 500 px viewport.
                // The list starts at the top and reaches its end only by scrolling.
                view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
                return new RecyclerView.ViewHolder(view) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText("item " + position);
            }

            @Override
            public int getItemCount() {
                return 20;
            }
        });
        list.setLoadMoreDataListener(calls);
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY));
        list.layout(0, 100, 400, 600);

        // At the top, an idle scroll state must not ask for more data.
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        assertTrue(calls.calls.isEmpty());
        // Jumping to the last item and laying out again makes it visible, so the next idle state
        // triggers loadMore and then bottom.
        list.scrollToPosition(19);
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY));
        list.layout(0, 100, 400, 600);
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        // An upward scroll (negative dy) reports top, which is recorded after the two end-of-list
        // callbacks.
        list.onScrolled(0, -10);
        assertEquals("[loadMore, bottom, top]", calls.calls.toString());
    }

    @Test
    public void permissionGuideListsGroupsAndAnswersButtons() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Calls calls = new Calls();
        for (int button : new int[] {AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE}) {
            // Three permissions: two platform permissions that show as readable group names, and a
            // custom one that shows as the last part of its name.
            PermissionGuideDialog dialog = PermissionGuideDialog.newInstance(Manifest.permission.CAMERA,
                    Manifest.permission.RECORD_AUDIO, "com.example.permission.CUSTOM");
            dialog.setOnDialogClickListener(calls);
            dialog.show(activity.getSupportFragmentManager(), "permissions");
            // Runs the pending show transaction at once, so the dialog exists when ShadowDialog
            // looks for it.
            activity.getSupportFragmentManager().executePendingTransactions();
            AlertDialog shown = (AlertDialog) ShadowDialog.getLatestDialog();
            // The count in the title follows the number of permissions passed, 3 here.
            assertEquals("Allow these 3 permissions in the settings:",
                    ((TextView) shown.findViewById(R.id.permissions_content_title)).getText().toString());
            assertEquals(".Camera\n.Microphone\n.CUSTOM",
                    ((TextView) shown.findViewById(R.id.permissions_content)).getText().toString());
            // A fresh dialog is shown for each button. Positive reaches onPositive ("ok") and
            // negative reaches onNegative ("cancel").
            shown.getButton(button).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("[ok, cancel]", calls.calls.toString());
    }
}
