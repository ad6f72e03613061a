/*
 * Shows a category name in a centred TextView. The name travels in the arguments Bundle, so a
 * fragment re-created by the system still has it.
 */
package com.huawei.videocloud.ui.content.adapter;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.huawei.videocloud.ui.base.BaseFragment;

/**
 * The page of one home category: it shows the category's name.
 */
public class CategoryPageFragment extends BaseFragment {
    private static final String KEY_NAME = "name";

    /**
     * The name goes into the arguments rather than a field, because a re-created fragment is built
     * with the empty constructor and keeps only its arguments.
     */
    public static CategoryPageFragment newInstance(String name) {
        CategoryPageFragment fragment = new CategoryPageFragment();
        Bundle args = new Bundle();
        args.putString(KEY_NAME, name);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView view = new TextView(getContext());
        view.setGravity(Gravity.CENTER);
        // getArguments is non-null only for fragments built through newInstance.
        view.setText(getArguments().getString(KEY_NAME));
        return view;
    }
}
