/*
 * The answer to DeleteBookmark; it adds nothing to the return-code handling it inherits.
 */
package com.huawei.videocloud.sdk.mem.response;

public class DeleteBookmarkResponse extends BaseActionResponse {
}
