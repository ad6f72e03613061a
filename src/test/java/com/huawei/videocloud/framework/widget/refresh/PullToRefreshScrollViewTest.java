/*
 * Checks the pull-to-refresh scroll view and its header progress view, using synthetic touch
 * events and direct scrolling. The header test builds a progress view under each dark-skin setting
 * and reads back the animation resource it was built from. The pull test lays the view out at 400
 * by 500 over 2000 px of content. It drags down far enough to start a refresh, completes the
 * refresh, and then scrolls the inner view to the bottom and back to drive the load-more listener.
 */
package com.huawei.videocloud.framework.widget.refresh;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.videocloud.framework.R;
import com.huawei.videocloud.framework.temp.ConfigCenterWrapper;
import com.huawei.videocloud.framework.widget.refresh.core.PullProgressView;

import com.huawei.videocloud.framework.widget.refresh.core.ILoadingLayout;
import com.huawei.videocloud.framework.widget.WidgetsTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;


@RunWith(RobolectricTestRunner.class)
public class PullToRefreshScrollViewTest {
    /**
     * The down time and the event time are the same instant, and x stays at 10 because only
     * vertical drags are tested.
     */
    private static void touch(View view, int action, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10, y, 0));
    }

    /**
     * Gives the view a fixed 400 by 500 size, the same each time it is called.
     */
    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 400, 500);
    }

    @Test
    public void refreshHeaderTakesTheDarkSkinsAnimation() {
        // Each pair is a dark-skin setting and the name of the animation resource the header must
        // be built from.
        for (String[] skin : new String[][] {{"0", "loadingview_anim"}, {"1", "loadingview_anim_telnor_dark"}}) {
            ConfigCenterWrapper.getInstance().set("cfg_telenor_dark_skin", skin[0]);
            ImageView image = new PullProgressView(RuntimeEnvironment.getApplication()).findViewById(R.id.load_imagview_anim);
            // Compares the resource the drawable was created from, by its entry name, rather than
            // comparing drawables.
            assertEquals(skin[1], RuntimeEnvironment.getApplication().getResources()
                    .getResourceEntryName(shadowOf(image.getDrawable()).getCreatedFromResId()));
        }
    }

    @Test
    public void releasedPullReachesTheListenerAndEndsOnComplete() {
        PullToRefreshScrollView view = new PullToRefreshScrollView(RuntimeEnvironment.getApplication());
        TextView content = new TextView(RuntimeEnvironment.getApplication());
        content.setHeight(2000);
        view.getRefreshableView().addView(content);
        WidgetsTest.Calls calls = new WidgetsTest.Calls();
        view.setLoadMoreDataListener(calls);
        List<Boolean> refreshes = new ArrayList<>();
        view.setOnRefreshListener(refreshes::add);
        layout(view);

        touch(view, MotionEvent.ACTION_DOWN, 10);
        // A short move of 50 px, then a long one down to y 400, so the pull is well under way
        // before the finger lifts.
        touch(view, MotionEvent.ACTION_MOVE, 60);
        touch(view, MotionEvent.ACTION_MOVE, 400);
        touch(view, MotionEvent.ACTION_UP, 400);
        // Releasing starts exactly one refresh, and the listener receives true.
        assertEquals("[true]", refreshes.toString());
        View header = (View) view.getHeaderLoadingLayout();
        assertEquals(View.VISIBLE, header.getVisibility());

        // Completing the refresh puts the header back in RESET and hides it.
        view.onRefreshComplete();
        assertEquals(ILoadingLayout.State.RESET, view.getHeaderLoadingLayout().getState());
        assertEquals(View.GONE, header.getVisibility());

        // 5000 is past the 2000 px of content, so the scroll lands at the bottom and fires
        // loadMore and bottom. Scrolling back to 0 fires top.
        view.getRefreshableView().scrollTo(0, 5000);
        view.getRefreshableView().scrollTo(0, 0);
        assertEquals("[loadMore, bottom, top]", calls.calls.toString());
    }
}
