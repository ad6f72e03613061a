package com.huawei.videocloud.ui.mine.history;

import com.huawei.android.jazz.R;
import com.huawei.videocloud.ui.base.TitledPageActivity;

/**
 * The history screen.
 */
public class MyHistoryActivity extends TitledPageActivity {
    @Override
    protected int getTitleRes() {
        return R.string.history_title;
    }
}
