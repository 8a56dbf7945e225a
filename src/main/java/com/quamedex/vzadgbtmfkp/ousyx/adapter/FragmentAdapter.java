/*
 * ViewPager adapter that serves a fixed list of BaseFragment pages. The page count is the list
 * size, and each page is the fragment at that index.
 */
package com.quamedex.vzadgbtmfkp.ousyx.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.quamedex.vzadgbtmfkp.ousyx.base.BaseFragment;

import java.util.ArrayList;

public class FragmentAdapter extends FragmentPagerAdapter {
    private ArrayList<BaseFragment> fragments;

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override @NonNull
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    /**
     * Keeps a reference to the caller's list rather than a copy, so getCount and getItem reflect
     * later changes to it.
     */
    public FragmentAdapter(FragmentManager fm, ArrayList<BaseFragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }
}
