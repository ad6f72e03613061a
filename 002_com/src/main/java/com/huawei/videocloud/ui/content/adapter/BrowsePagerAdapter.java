/*
 * Feeds a pager with one CategoryPageFragment per VodCategory. It records each fragment by
 * position as the pager instantiates it, so getFragment can reach the live page.
 */
package com.huawei.videocloud.ui.content.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.huawei.videocloud.controller.content.bean.VodCategory;

import java.util.List;

/**
 * One page for each home category, titled with the category's name.
 */
public class BrowsePagerAdapter extends FragmentPagerAdapter {
    /**
     * Keyed by position; entries are only added or replaced here.
     */
    private final SparseArray<Fragment> fragments = new SparseArray<>();
    private List<VodCategory> categoryList;

    public BrowsePagerAdapter(FragmentManager fm, List<VodCategory> categoryList) {
        super(fm);
        // The list is stored as passed and may be null, in which case getCount reports zero pages.
        this.categoryList = categoryList;
    }

    public void setCategoryList(List<VodCategory> categoryList) {
        this.categoryList = categoryList;
        notifyDataSetChanged();
    }

    /**
     * @return the page made for that position, or null before the pager has made it
     */
    public Fragment getFragment(int position) {
        return fragments.get(position);
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when the FragmentManager holds no fragment for the
        // position. That is why fragments are recorded in instantiateItem, which also sees reused
        // ones, rather than here.
        return CategoryPageFragment.newInstance(categoryList.get(position).name);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The result is either the reused fragment or a new one from getItem.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        fragments.put(position, fragment);
        return fragment;
    }

    @Override
    public int getCount() {
        // A null list means zero pages, so getItem and getPageTitle are never reached with it.
        return categoryList == null ? 0 : categoryList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The title is read from the same list as the page, so titles and pages line up by
        // position.
        return categoryList.get(position).name;
    }
}
