package com.huawei.videocloud.util;

import android.graphics.Paint;

import com.huawei.videocloud.framework.temp.ConfigCenterWrapper;

public final class StaticClass {
    private StaticClass() {
    }

    /**
     * Downloading is offered where the settings give cfg_support_download "1".
     */
    public static boolean isDownLoadOpen() {
        // Any other value, or no value at all, means downloading is off.
        return "1".equals(ConfigCenterWrapper.getInstance().get("cfg_support_download"));
    }

    /**
     * @return the width in pixels of text drawn at textSize pixels
     */
    public static float getCharacterWidth(String text, int textSize) {
        // A fresh Paint with the default typeface. The width can differ from a tab drawn in
        // another typeface or style.
        Paint paint = new Paint();
        paint.setTextSize(textSize);
        return paint.measureText(text);
    }
}
