/*
 * Puts a new CloneFragment into the container of the frame layout. replace drops any fragment
 * already there, and the commit is applied after initViews returns.
 */
package com.quamedex.vzadgbtmfkp.ousyx.activity;

import com.melsaren.app.fragment.CloneFragment;
import com.quamedex.vzadgbtmfkp.ousyx.base.BaseActivity;

import jzfd.jeggjd.kbdwry.R;

/**
 * Hosts CloneFragment.
 */
public class CloneActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_frame;
    }

    @Override
    protected void initViews() {
        getSupportFragmentManager().beginTransaction().replace(R.id.container, new CloneFragment()).commit();
    }
}
