/*
 * Subclasses supply only a title string resource. onCreate inflates the shared title-page layout
 * and writes that title into its page_title view.
 */
package com.huawei.videocloud.ui.base;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.huawei.android.jazz.R;

/**
 * A screen of the app under a title bar.
 */
public abstract class TitledPageActivity extends Activity {
    protected abstract int getTitleRes();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view has to be set before findViewById runs, or the title lookup finds
        // nothing.
        setContentView(R.layout.activity_titled_page);
        ((TextView) findViewById(R.id.page_title)).setText(getTitleRes());
    }
}
