/*
 * On a tab click, stores the index and category in the fragment and passes that category to the
 * content service as the current tab, copied into a new Category with the same id and name.
 */
package com.huawei.videocloud.ui.content;

import com.huawei.videocloud.ui.content.view.PagerSlidingTabStrip;
import com.elrotec.framework.foundation.Framework;
import com.elrotec.framework.plugable.Logger;
import com.elrotec.plugable.api.content.IServiceContent;
import com.elrotec.plugable.api.videosdk.data.Category;

final class TabSelectListener implements PagerSlidingTabStrip.OnTabClickListener {
    final BrowseFragment fragment;

    TabSelectListener(BrowseFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * position indexes categories directly; a position outside the list makes get throw
     * IndexOutOfBoundsException before the service is called.
     */
    public final void onTabClick(int position) {
        fragment.currentTabIndex = position;
        fragment.currentCategory = fragment.categories.get(fragment.currentTabIndex);
        Category categoryModel = new Category();
        categoryModel.setId(fragment.currentCategory.id);
        categoryModel.setName(fragment.currentCategory.name);
        Logger.d("BrowseFragment", "category=======" + categoryModel);
        IServiceContent svr = (IServiceContent) Framework.getInstance().findService("content.IServiceContent");
        svr.setCurrentTab(categoryModel);
    }
}
