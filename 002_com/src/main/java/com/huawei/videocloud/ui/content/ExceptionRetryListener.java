/*
 * Handles a tap on the network error view: it shows loading, sets pendingInit so that
 * externalInitFragment requests the tabs again, then asks the main activity to re-initialise.
 */
package com.huawei.videocloud.ui.content;

import android.view.View;

import com.huawei.videocloud.ui.main.PhoneMainActivity;

final class ExceptionRetryListener implements View.OnClickListener
{
    final BrowseFragment fragment;

    ExceptionRetryListener(BrowseFragment fragment)
    {
        this.fragment = fragment;
    }

    public final void onClick(View v)
    {
        fragment.showLoading();
        fragment.pendingInit = true;
        ((PhoneMainActivity)fragment.getActivity()).reInitActivity();
    }
}
