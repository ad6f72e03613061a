/*
 * Wraps an image URL and derives a cache id from it. When the URL contains the EPG URL set
 * globally through setEpgUrl, the host part is dropped.
 */
package com.huawei.videocloud.framework.glidecache;

import android.net.Uri;

import com.huawei.videocloud.ability.util.StringUtils;
import com.elrotec.framework.plugable.Logger;

public class GlideUrlNoEpgImage {

    private static final String TAG = "GlideUrlNoEpgImage";

    private String imageUrl;
    /**
     * Static and shared by every instance. getImageId reads it on each call, so setting it also
     * changes the ids of objects that already exist.
     */
    private static String epgUrl = "";

    public GlideUrlNoEpgImage(String imageUrl) {
        Logger.d(TAG, "GlideUrlNoEpgImage: imageUrl is " + imageUrl);
        this.imageUrl = imageUrl;
    }

    public static void setEpgUrl(String epgUrl) {
        Logger.d(TAG, "setEpgUrl: " + epgUrl);
        GlideUrlNoEpgImage.epgUrl = epgUrl;
    }

    public String getImageUrl(){
        return imageUrl;
    }

    public String getImageId() {
        String imageId;
        Logger.d(TAG, "epgUrl: " + epgUrl);
        if (!StringUtils.isEmpty(epgUrl) && imageUrl.contains(epgUrl)) {
            Uri imageurl = Uri.parse(imageUrl);
            imageId = imageUrl.replace(imageurl.getAuthority(), "");
            Logger.d(TAG, "getImageId: " + imageId);
        } else {
            imageId = imageUrl;
            Logger.i(TAG, "epgUrl is empty or image url or not contains epgurl");
        }

        return imageId;
    }

}
