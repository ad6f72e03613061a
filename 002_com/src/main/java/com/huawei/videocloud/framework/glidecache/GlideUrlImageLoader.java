/*
 * Glide model loader that downloads a GlideUrlNoEpgImage over HTTP from its full URL, while giving
 * Glide the image id, not the URL, as the fetcher id. Glide 3 builds its cache keys from that id,
 * so two URLs that reduce to the same id share one cache entry. The requested width and height are
 * not used.
 */
package com.huawei.videocloud.framework.glidecache;

import android.content.Context;

import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.data.HttpUrlFetcher;
import com.bumptech.glide.load.model.stream.StreamModelLoader;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.elrotec.framework.plugable.Logger;

import java.io.InputStream;

public class GlideUrlImageLoader implements StreamModelLoader<GlideUrlNoEpgImage> {

    private static final String TAG = "GlideUrlImageLoader";
    @Override
    public DataFetcher<InputStream> getResourceFetcher(final GlideUrlNoEpgImage model, int width, int height) {
        return new HttpUrlFetcher(new com.bumptech.glide.load.model.GlideUrl(model.getImageUrl())) {
            @Override
            public String getId() {
                // Computed on each call from the model and the current static EPG URL.
                Logger.d(TAG, "getId: " + model.getImageId());
                return model.getImageId();
            }
        };
    }

    /**
     * Builds a new stateless loader each time, so teardown has nothing to release.
     */
    public static class Factory implements ModelLoaderFactory<GlideUrlNoEpgImage, InputStream> {

        @Override
        public ModelLoader<GlideUrlNoEpgImage, InputStream> build(Context context, com.bumptech.glide.load.model.GenericLoaderFactory factories) {
            return new GlideUrlImageLoader();
        }

        @Override
        public void teardown() {

        }
    }

}
