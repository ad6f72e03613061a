/*
 * The answer to GetBookmark. Its getter returns the list as stored, without the empty-list default
 * that ContentDetailResponse applies.
 */
package com.huawei.videocloud.sdk.mem.response;

import com.huawei.videocloud.sdk.mem.bean.Bookmark;

import java.util.List;

public class GetBMResponse extends BaseActionResponse {
    private List<Bookmark> bookmarkList;

    public List<Bookmark> getBookmarkList() {
        return bookmarkList;
    }
}
