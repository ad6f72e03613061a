/*
 * Gives each MEM call an interface name and an answer class, and hands both, with the request as
 * payload, to HttpExecutor through the one private send helper. Each method returns what
 * HttpExecutor returns on the calling thread and passes any IOException straight up. The singleton
 * holds no state, so calls from several threads share nothing here.
 */
package com.huawei.videocloud.sdk;

import com.huawei.videocloud.ability.http.HttpExecutor;
import com.huawei.videocloud.ability.http.Wraper;
import com.huawei.videocloud.sdk.mem.bean.Content;
import com.huawei.videocloud.sdk.mem.request.AddBMRequest;
import com.huawei.videocloud.sdk.mem.request.AuthorizeAndPlayRequest;
import com.huawei.videocloud.sdk.mem.request.BMMgmtRequest;
import com.huawei.videocloud.sdk.mem.request.DeleteBookmarkRequest;
import com.huawei.videocloud.sdk.mem.request.GetBMRequest;
import com.huawei.videocloud.sdk.mem.response.AddBMResponse;
import com.huawei.videocloud.sdk.mem.response.AuthorizeAndPlayResponse;
import com.huawei.videocloud.sdk.mem.response.BMMgmtResponse;
import com.huawei.videocloud.sdk.mem.response.ContentDetailResponse;
import com.huawei.videocloud.sdk.mem.response.DeleteBookmarkResponse;
import com.huawei.videocloud.sdk.mem.response.GetBMResponse;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

/**
 * The MEM interfaces of the platform (/EPG/XML/<Name>), called on the calling thread. Answers are
 * always fetched anew; the refresh flags ask for nothing more.
 */
public final class MemService {
    private static final MemService INSTANCE = new MemService();

    /**
     * The private constructor keeps INSTANCE the only object.
     */
    private MemService() {
    }

    public static MemService getInstance() {
        return INSTANCE;
    }

    public AuthorizeAndPlayResponse authorizeAndPlay(AuthorizeAndPlayRequest request) throws IOException {
        return send("AuthorizeAndPlay", request, AuthorizeAndPlayResponse.class);
    }

    public GetBMResponse getBookMark(GetBMRequest request, boolean refresh) throws IOException {
        return send("GetBookmark", request, GetBMResponse.class);
    }

    public ContentDetailResponse getContentDetails(List<Content> contents, boolean refresh) throws IOException {
        // No request class is used here: the payload is a one-entry immutable map whose key
        // contentList carries the given list.
        return send("ContentDetail", Collections.singletonMap("contentList", contents), ContentDetailResponse.class);
    }

    public DeleteBookmarkResponse deleteBookMark(DeleteBookmarkRequest request) throws IOException {
        return send("DeleteBookmark", request, DeleteBookmarkResponse.class);
    }

    public BMMgmtResponse manageBookmark(BMMgmtRequest request) throws IOException {
        // The interface name differs from the method name; the string, not the method, selects the
        // interface.
        return send("BookmarkManagement", request, BMMgmtResponse.class);
    }

    public AddBMResponse addBookMark(AddBMRequest request) throws IOException {
        return send("AddBookmark", request, AddBMResponse.class);
    }

    /**
     * P is the payload type and R the answer type; responseClass tells the executor which type to
     * build, and name selects the interface.
     */
    private static <P, R> R send(String name, P payload, Class<R> responseClass) throws IOException {
        // A new Wraper is built on every call, so nothing is shared between requests.
        return HttpExecutor.execute(new Wraper.Builder<P, R>(responseClass, name).setPayload(payload).create());
    }
}
