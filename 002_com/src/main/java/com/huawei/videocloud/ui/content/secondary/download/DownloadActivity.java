/*
 * A title-page screen whose only setting is the download_title string in the shared title bar.
 */
package com.huawei.videocloud.ui.content.secondary.download;

import com.huawei.android.jazz.R;
import com.huawei.videocloud.ui.base.TitledPageActivity;

/**
 * The download screen.
 */
public class DownloadActivity extends TitledPageActivity {
    @Override
    protected int getTitleRes() {
        return R.string.download_title;
    }
}
