package com.huawei.videocloud.controller.personal.bookmarkcallback;

import com.huawei.videocloud.adapter.conf.error.ErrorNode;
import com.huawei.videocloud.controller.personal.bean.ComboBookmark;

import java.util.List;

/**
 *
 * <p>
 * Description: BookmarkListener
 */
public interface BookmarkListener {

    /**
     * 获取书签成功
     * @param vodList 影片
     */
    void getBookmarkSucceed(List<ComboBookmark> vodList);

    /**
     * 清除书签失败
     * @param wsRet 未用
     * @param error 返回错误
     */
    void clearBookmarkFailed(int wsRet, ErrorNode error);

    /**
     * 清除书签成功
     */
    void clearBookmarkSucceed();

    /**
     * 删除书签成功
     */
    void deleteBookmarkSucceed();

    /**
     * 添加书签成功
     */
    void addBookmarkSucceed();

    /**
     * 发生异常
     * @param whichRequest whichRequest
     */
    void onException(int whichRequest);
}
