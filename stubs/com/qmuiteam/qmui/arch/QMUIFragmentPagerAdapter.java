/*
 * Replacement for QMUI arch's pager adapter (that library is not served): createFragment(position)
 * makes the page's fragment.
 */
package com.qmuiteam.qmui.arch;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public abstract class QMUIFragmentPagerAdapter extends FragmentPagerAdapter {
    public QMUIFragmentPagerAdapter(FragmentManager fm) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    public abstract QMUIFragment createFragment(int position);

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return createFragment(position);
    }
}
