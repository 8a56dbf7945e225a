/*
 * Binds one switch to the boolean "personalized" in the private "settings" preferences. It reads
 * true when nothing has been saved yet, and each toggle is written back at once with apply.
 */
package com.quamedex.vzadgbtmfkp.ousyx.activity;

import android.content.SharedPreferences;

import androidx.appcompat.widget.SwitchCompat;

import com.quamedex.vzadgbtmfkp.ousyx.base.BaseActivity;

import jzfd.jeggjd.kbdwry.R;

/**
 * One switch for personalised ads, saved in the settings.
 */
public class SetPersonalizedActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_personalized;
    }

    @Override
    protected void initViews() {
        initTopBar("个性化推荐");
        SharedPreferences settings = getSharedPreferences("settings", MODE_PRIVATE);
        SwitchCompat swPersonalized = findViewById(R.id.sw_personalized);
        // The saved state is set before the listener is attached, so showing it does not trigger a
        // write.
        swPersonalized.setChecked(settings.getBoolean("personalized", true));
        swPersonalized.setOnCheckedChangeListener((button, checked) -> settings.edit().putBoolean("personalized", checked).apply());
    }
}
