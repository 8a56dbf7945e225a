/*
 * Builds the home screen: six fragments in a ViewPager behind a QMUI tab bar, and a feed ad
 * checked on every resume.
 */
package com.quamedex.vzadgbtmfkp.ousyx.activity;

import androidx.viewpager.widget.ViewPager;

import com.melsaren.app.fragment.ArticleFragment;
import com.melsaren.app.fragment.MineFragment;
import com.melsaren.app.fragment.NewsFragment;
import com.melsaren.app.fragment.SetFragment;
import com.melsaren.app.fragment.ToolFragment;
import com.melsaren.app.fragment.TypeFragment;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;
import com.quamedex.vzadgbtmfkp.ousyx.adapter.FragmentAdapter;
import com.quamedex.vzadgbtmfkp.ousyx.base.BaseFragment;
import com.sybevio.app.ad.AdActivity;

import java.util.ArrayList;
import java.util.Arrays;

import jzfd.jeggjd.kbdwry.R;

/**
 * The launcher: the six tabs in a pager, switched by the tab bar.
 */
public class MainActivity extends AdActivity {
    private static final String[] TITLES = {"首页", "文章", "图库", "工具", "我的", "设置"};

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initViews() {
        // Fragment order must match TITLES, since the tab at index i shows fragment i once the tab
        // bar is tied to the pager.
        ArrayList<BaseFragment> fragments = new ArrayList<>(Arrays.asList(new NewsFragment(), new ArticleFragment(),
                new TypeFragment(), new ToolFragment(), new MineFragment(), new SetFragment()));
        ViewPager viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(new FragmentAdapter(getSupportFragmentManager(), fragments));
        QMUITabSegment tabSegment = findViewById(R.id.tabSegment);
        // One tab is added per title, in order, before setupWithViewPager.
        for (String title : TITLES) {
            tabSegment.addTab(tabSegment.tabBuilder().setText(title).build(this));
        }
        tabSegment.setupWithViewPager(viewPager, false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every return to the screen, so showAdIfDue decides each time whether an ad
        // is due, using fl_feed as its container.
        showAdIfDue(findViewById(R.id.fl_feed));
    }
}
