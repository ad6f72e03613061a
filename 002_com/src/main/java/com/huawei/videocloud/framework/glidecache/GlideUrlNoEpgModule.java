package com.huawei.videocloud.framework.glidecache;

import android.content.Context;

import com.bumptech.glide.e.a_2;
import com.bumptech.glide.i;
import com.bumptech.glide.j;
import com.bumptech.glide.load.engine.b.d;
import com.elrotec.framework.plugable.Logger;

import java.io.InputStream;

public class GlideUrlNoEpgModule implements a_2 {

    private static final String TAG = "GlideUrlNoEpgModule";

    @Override
    public void applyOptions(Context context, j builder) {
        // Sets a disk cache of 314572800 bytes, which is 300 × 1024 × 1024, i.e. 300 MiB.
        builder.h = new d(context, 314572800);
        Logger.d(TAG, "size is 314572800");
    }

    @Override
    public void registerComponents(Context context, i glide) {
        // Makes Glide use GlideUrlImageLoader whenever a GlideUrlNoEpgImage is loaded as an
        // InputStream.
        glide.a(GlideUrlNoEpgImage.class, InputStream.class, new GlideUrlImageLoader.Factory());
    }
}
