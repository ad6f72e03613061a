package com.huawei.videocloud.ui.content;

import com.huawei.videocloud.ui.base.BaseFragment;

/**
 * Selects and initialises the page at currentTabIndex after the delayed post; it does nothing when
 * there is no page.
 */
final class DelayedSelectRunnable implements Runnable
{
    final BrowseFragment fragment;

    DelayedSelectRunnable(BrowseFragment browseFragment)
    {
        fragment = browseFragment;
    }

    public final void run()
    {
        if (fragment.pagerAdapter != null && fragment.pagerAdapter.getCount() > 0)
        {
            BaseFragment curFragment =  (BaseFragment)fragment.pagerAdapter.getFragment(fragment.currentTabIndex);
            if (curFragment != null)
            {
                // Here the page is selected before it is initialised, the reverse of the order
                // used in onPageSelected.
                curFragment.onFragmentSelected();
                curFragment.externalInitFragment();
            }
        }
    }
}
