package com.huawei.videocloud.controller.personal.bookmarkapi;

import com.huawei.videocloud.controller.TaskCallback;
import com.huawei.videocloud.controller.personal.bean.ComboBookmark;
import com.huawei.videocloud.sdk.mem.bean.BookmarkType;
import com.huawei.videocloud.sdk.mem.bean.UserBookmark;

import java.util.List;

/**
 * @see com.huawei.videocloud.controller.personal.bookmarkimpl.BookmarkControllerImpl
 * 用户影片的增删改查
 */
public interface BookmarkController extends TaskCallback {

    /**
     * 获取书签
     *
     * @param type 收藏类型
     * @param isForceRefresh 是否强制刷新
     * @return 请求ID
     */
    int getBookmarks(BookmarkType type, boolean isForceRefresh);

    /**
     * 删除书签
     * @param vodList 影片列表
     * @return 请求ID
     */
    int deleteBookmarks(List<ComboBookmark> vodList);

    /**
     * 清除书签
     * @return 请求ID
     */
    int clearBookmarks();

    /**
     * 添加书签
     * @param bookmarks bookmarks
     * @return 请求ID
     */
    int addBookmarks(UserBookmark[] bookmarks);
}
