/*
 * The answer to AddBookmark; it adds nothing to the return-code handling it inherits.
 */
package com.huawei.videocloud.sdk.mem.response;

public class AddBMResponse extends BaseActionResponse {
}
