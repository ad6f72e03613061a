package com.huawei.videocloud.ui.base;

import android.content.Context;
import android.support.v4.app.Fragment;

/**
 * A page of the app. Its host tells it when it is selected or unselected and when it may load
 * its data.
 */
public class BaseFragment extends Fragment {
    protected Context mContext;

    private boolean autoSelected = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept at attach, so it is null before onAttach.
        mContext = context;
    }

    /**
     * Empty hooks: the host calls them, and subclasses override the ones they need.
     */
    public void onFragmentSelected() {
    }

    public void onFragmentUnSelected() {
    }

    public void externalInitFragment() {
    }

    public boolean isAutoSelected() {
        return autoSelected;
    }

    public void setAutoSelected(boolean autoSelected) {
        this.autoSelected = autoSelected;
    }
}
