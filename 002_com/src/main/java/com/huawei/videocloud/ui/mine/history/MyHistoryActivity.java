/*
 * Loads VOD bookmarks through BookmarkControllerImpl, which reports back through this activity's
 * BookmarkListener methods. Each successful load replaces both the items list and the adapter's
 * labels, so row positions match. A successful delete or clear starts a fresh load instead of
 * editing the list in place. An error only shows the error text, and the list keeps what it showed
 * last.
 */
package com.huawei.videocloud.ui.mine.history;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.huawei.android.jazz.R;
import com.huawei.videocloud.adapter.conf.error.ErrorNode;
import com.huawei.videocloud.controller.personal.bean.ComboBookmark;
import com.huawei.videocloud.controller.personal.bookmarkcallback.BookmarkListener;
import com.huawei.videocloud.controller.personal.bookmarkimpl.BookmarkControllerImpl;
import com.huawei.videocloud.sdk.mem.bean.BookmarkType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The watch history: the signed-in user's VOD bookmarks by name. A long press deletes one, the
 * clear button deletes all; an empty history shows the no-data view, a failed request the error text.
 */
public class MyHistoryActivity extends Activity implements BookmarkListener {
    /**
     * Bookmarks in the same order as the adapter's rows, so a long-pressed row's position indexes
     * straight into this list.
     */
    private final List<ComboBookmark> items = new ArrayList<>();
    private BookmarkControllerImpl controller;
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        // This activity serves as both the context and the listener for the controller's results.
        controller = new BookmarkControllerImpl(this, this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ListView list = (ListView) findViewById(R.id.lv_history);
        list.setAdapter(adapter);
        list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Deletes only the bookmark behind the pressed row; the list changes when
                // deleteBookmarkSucceed reloads it. Returning true consumes the long press.
                controller.deleteBookmarks(Collections.singletonList(items.get(position)));
                return true;
            }
        });
        findViewById(R.id.btn_clear_history).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                controller.clearBookmarks();
            }
        });
        // The first load; the list stays empty until getBookmarkSucceed runs.
        controller.getBookmarks(BookmarkType.VOD, true);
    }

    @Override
    public void getBookmarkSucceed(List<ComboBookmark> vodList) {
        // A successful load hides any error text left from an earlier failure.
        findViewById(R.id.tv_history_error).setVisibility(View.GONE);
        items.clear();
        items.addAll(vodList);
        adapter.clear();
        for (ComboBookmark item : vodList) {
            // Labels a row with the content's name when myself is set, and otherwise with the
            // bookmark id.
            adapter.add(item.myself != null ? item.myself.getName() : item.bookmark.getBookmarkId());
        }
        // An empty result shows the no-data view in place of the list.
        findViewById(R.id.history_no_data).setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
        findViewById(R.id.lv_history).setVisibility(items.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void deleteBookmarkSucceed() {
        // Reloads from the controller so that the list reflects the deletion.
        controller.getBookmarks(BookmarkType.VOD, true);
    }

    @Override
    public void clearBookmarkSucceed() {
        controller.getBookmarks(BookmarkType.VOD, true);
    }

    @Override
    public void clearBookmarkFailed(int wsRet, ErrorNode error) {
        findViewById(R.id.tv_history_error).setVisibility(View.VISIBLE);
    }

    @Override
    public void addBookmarkSucceed() {
    }

    @Override
    public void onException(int whichRequest) {
        // Any failed request shows the error text and leaves the current rows as they are.
        findViewById(R.id.tv_history_error).setVisibility(View.VISIBLE);
    }
}
