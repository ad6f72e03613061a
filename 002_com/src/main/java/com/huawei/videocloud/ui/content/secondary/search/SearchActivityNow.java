/*
 * A title-page screen whose only setting is the search_title string in the shared title bar.
 */
package com.huawei.videocloud.ui.content.secondary.search;

import com.huawei.android.jazz.R;
import com.huawei.videocloud.ui.base.TitledPageActivity;

/**
 * The search screen.
 */
public class SearchActivityNow extends TitledPageActivity {
    @Override
    protected int getTitleRes() {
        return R.string.search_title;
    }
}
