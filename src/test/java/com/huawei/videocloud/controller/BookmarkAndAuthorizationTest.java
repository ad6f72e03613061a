/*
 * Drives the bookmark controller, the authorization controller and the history screen against the
 * platform server, recording each callback as a short line in a Recorder. Recorder.await runs an
 * action and waits for a new line, returning the last one, so each step checks the callback its
 * own request produced. Every test ends by stopping the server and checking the failure path that
 * follows.
 */
package com.huawei.videocloud.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.huawei.android.jazz.R;
import com.huawei.videocloud.adapter.conf.error.ErrorNode;
import com.huawei.videocloud.controller.authorization.callback.AuthorizationCallback;
import com.huawei.videocloud.controller.authorization.impl.AuthorizationController;
import com.huawei.videocloud.controller.personal.bean.ComboBookmark;
import com.huawei.videocloud.controller.personal.bookmarkcallback.BookmarkListener;
import com.huawei.videocloud.controller.personal.bookmarkimpl.BookmarkControllerImpl;
import com.huawei.videocloud.sdk.mem.bean.AuthAndPlayMsgObj;
import com.huawei.videocloud.sdk.mem.bean.BookmarkType;
import com.huawei.videocloud.sdk.mem.bean.Product;
import com.huawei.videocloud.sdk.mem.bean.UserBookmark;
import com.huawei.videocloud.testsupport.PlatformTestBase;
import com.huawei.videocloud.ui.mine.history.MyHistoryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import platform.stub.PlatformServer;

public class BookmarkAndAuthorizationTest extends PlatformTestBase {
    /** Keeps each callback it hears as one line. */
    static class Recorder implements BookmarkListener, AuthorizationCallback {
        final List<String> calls = new ArrayList<>();
        /**
         * bookmarks and play hold the payload of the latest get and play callbacks, and each new
         * callback overwrites them.
         */
        List<ComboBookmark> bookmarks;
        AuthAndPlayMsgObj play;

        String await(Runnable action) throws InterruptedException {
            // The count is taken before the action runs, so a line recorded earlier cannot end the
            // wait; if the action gives several callbacks, the result is whichever was last when
            // the wait ended.
            int before = calls.size();
            action.run();
            waitFor(() -> calls.size() > before);
            return calls.get(calls.size() - 1);
        }

        public void getBookmarkSucceed(List<ComboBookmark> vodList) {
            bookmarks = vodList;
            calls.add("get");
        }

        public void clearBookmarkFailed(int wsRet, ErrorNode error) {
            calls.add("clearFailed");
        }

        public void clearBookmarkSucceed() {
            calls.add("cleared");
        }

        public void deleteBookmarkSucceed() {
            calls.add("deleted");
        }

        public void addBookmarkSucceed() {
            calls.add("added");
        }

        public void onException(int whichRequest) {
            calls.add("exception");
        }

        public void onSuccess(AuthAndPlayMsgObj msgObj) {
            play = msgObj;
            calls.add("play");
        }

        public void onProductsRequired(ErrorNode errorNode, List<Product> monthList, List<Product> timeList) {
            // Records product ids of the month and time lists plus the error node's code, for
            // example "products [month_vip] [time_48h] 117571586".
            calls.add("products " + names(monthList) + " " + names(timeList) + " " + errorNode.getErrorCode());
        }

        public void onFailure(int errorCode, ErrorNode errorNode) {
            calls.add("failure " + errorCode + " " + errorNode.getErrorCode());
        }

        /**
         * The no-argument onFailure records just "failure", which tells it apart from the coded
         * one.
         */
        public void onFailure() {
            calls.add("failure");
        }

        private static String names(List<Product> products) {
            List<String> names = new ArrayList<>();
            for (Product product : products) {
                names.add(product.getId());
            }
            return names.toString();
        }
    }

    private static List<String> names(List<ComboBookmark> bookmarks) {
        List<String> names = new ArrayList<>();
        for (ComboBookmark bookmark : bookmarks) {
            // Each bookmark is named by its myself field's name.
            names.add(bookmark.myself.getName());
        }
        return names;
    }

    @Test
    public void bookmarksAreAddedReadDeletedAndCleared() throws Exception {
        signIn("alice", "alice-pass");
        Recorder recorder = new Recorder();
        BookmarkControllerImpl controller = new BookmarkControllerImpl(RuntimeEnvironment.getApplication(), recorder);

        assertEquals("added", recorder.await(() -> controller.addBookmarks(new UserBookmark[] {
                new UserBookmark("v100", "-1", BookmarkType.VOD, 60), new UserBookmark("v200", "-1", BookmarkType.VOD, 5),
                new UserBookmark("v300", "-1", BookmarkType.VOD, 9)})));
        assertEquals("get", recorder.await(() -> controller.getBookmarks(BookmarkType.VOD, true)));
        // The three added bookmarks read back in this order of titles.
        assertEquals("[Short Story, City Lights, The Long Road]", names(recorder.bookmarks).toString());

        // Two deletes in a row each remove their own bookmark; a second delete of the same one fails.
        List<ComboBookmark> first = recorder.bookmarks.subList(0, 1);
        List<ComboBookmark> second = recorder.bookmarks.subList(1, 2);
        int before = recorder.calls.size();
        controller.deleteBookmarks(first);
        controller.deleteBookmarks(second);
        waitFor(() -> recorder.calls.size() == before + 2);
        assertEquals("[deleted, deleted]", recorder.calls.subList(before, before + 2).toString());
        recorder.await(() -> controller.getBookmarks(BookmarkType.VOD, true));
        // Only the third bookmark is left after both deletes.
        assertEquals("[The Long Road]", names(recorder.bookmarks).toString());
        // Deleting the already-deleted first bookmark reports onException.
        assertEquals("exception", recorder.await(() -> controller.deleteBookmarks(first)));

        assertEquals("cleared", recorder.await(controller::clearBookmarks));
        recorder.await(() -> controller.getBookmarks(BookmarkType.VOD, true));
        assertTrue(recorder.bookmarks.isEmpty());

        PlatformServer.stop();
        // With the server stopped, both a read and a clear report onException.
        assertEquals("exception", recorder.await(() -> controller.getBookmarks(BookmarkType.VOD, true)));
        assertEquals("exception", recorder.await(controller::clearBookmarks));
    }

    @Test
    public void playIsAuthorisedOnlyForBoughtContent() throws Exception {
        Recorder recorder = new Recorder();
        AuthorizationController controller = new AuthorizationController(RuntimeEnvironment.getApplication(), recorder);
        signIn("", "");
        // An empty sign-in gives failure with code 403 and error node 403.
        assertEquals("failure 403 403", recorder.await(() -> controller.authorizeAndPlay("v100", "VIDEO_VOD", "m1")));

        signIn("alice", "alice-pass");
        // Signed in but without a purchase, the controller offers the month and time products
        // instead of play.
        assertEquals("products [month_vip] [time_48h] 117571586",
                recorder.await(() -> controller.authorizeAndPlay("v100", "VIDEO_VOD", "m1")));
        // Unknown content v999 gives failure 34001 with error node 2.
        assertEquals("failure 34001 2", recorder.await(() -> controller.authorizeAndPlay("v999", "VIDEO_VOD", "m1")));

        server.markBought("alice", "v100");
        assertEquals("play", recorder.await(() -> controller.authorizeAndPlay("v100", "VIDEO_VOD", "m1")));
        // After markBought, play succeeds with a URL ending in the content's path and product
        // month_vip.
        assertTrue(recorder.play.getPlayUrl().endsWith("/vod/v100/index.m3u8"));
        assertEquals("month_vip", recorder.play.getProductId());

        int calls = recorder.calls.size();
        controller.authorizeAndPlay("v100", "UNKOWN", "m1");
        Thread.sleep(100);
        waitFor(() -> true);
        // The unrecognised type string gives no callback: after a 100 ms sleep and one waitFor
        // pass, the call count is unchanged.
        assertEquals(calls, recorder.calls.size());

        PlatformServer.stop();
        // With the server down, the no-argument onFailure is used.
        assertEquals("failure", recorder.await(() -> controller.authorizeAndPlay("v100", "VIDEO_VOD", "m1")));
    }

    @Test
    public void historyScreenListsDeletesAndClears() throws Exception {
        signIn("alice", "alice-pass");
        Recorder recorder = new Recorder();
        recorder.await(() -> new BookmarkControllerImpl(RuntimeEnvironment.getApplication(), recorder).addBookmarks(
                new UserBookmark[] {new UserBookmark("v100", "-1", BookmarkType.VOD, 1), new UserBookmark("v300", "-1", BookmarkType.VOD, 2)}));

        MyHistoryActivity history = Robolectric.buildActivity(MyHistoryActivity.class).setup().get();
        ListView list = history.findViewById(R.id.lv_history);
        waitFor(() -> list.getAdapter().getCount() == 2);
        // The adapter's items are the titles themselves, and both added bookmarks are listed.
        assertEquals("Short Story", list.getAdapter().getItem(0));

        // A long press on row 0 deletes that bookmark; a null row view is accepted.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals("The Long Road", list.getAdapter().getItem(0));

        history.findViewById(R.id.btn_clear_history).performClick();
        // Clearing empties the list and shows the no-data view.
        waitFor(() -> history.findViewById(R.id.history_no_data).getVisibility() == View.VISIBLE);
        assertEquals(0, list.getAdapter().getCount());

        PlatformServer.stop();
        MyHistoryActivity failed = Robolectric.buildActivity(MyHistoryActivity.class).setup().get();
        // A new history screen opened with the server stopped shows the error view.
        waitFor(() -> failed.findViewById(R.id.tv_history_error).getVisibility() == View.VISIBLE);
    }
}
