/*
 * The answer to BookmarkManagement; it adds nothing to the return-code handling it inherits.
 */
package com.huawei.videocloud.sdk.mem.response;

public class BMMgmtResponse extends BaseActionResponse {
}
