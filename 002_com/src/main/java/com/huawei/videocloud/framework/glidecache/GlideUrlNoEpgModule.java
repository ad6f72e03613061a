/*
 * Glide module that sets a 300 MiB disk cache in the app's internal cache directory and routes
 * GlideUrlNoEpgImage models through GlideUrlImageLoader.
 */
package com.huawei.videocloud.framework.glidecache;

import android.content.Context;

import com.bumptech.glide.module.GlideModule;
import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.elrotec.framework.plugable.Logger;

import java.io.InputStream;

public class GlideUrlNoEpgModule implements GlideModule {

    private static final String TAG = "GlideUrlNoEpgModule";

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // 314572800 bytes is 300 × 1024 × 1024, which is 300 MiB.
        builder.setDiskCache(new InternalCacheDiskCacheFactory(context, 314572800));
        Logger.d(TAG, "size is 314572800");
    }

    @Override
    public void registerComponents(Context context, Glide glide) {
        // Lets Glide load a GlideUrlNoEpgImage directly as an InputStream model through the custom
        // fetcher and its id.
        glide.register(GlideUrlNoEpgImage.class, InputStream.class, new GlideUrlImageLoader.Factory());
    }
}
