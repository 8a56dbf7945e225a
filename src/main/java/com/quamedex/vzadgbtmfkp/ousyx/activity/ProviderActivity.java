/*
 * Shows the text passed in the "provider" extra under a fixed title, in the text layout shared
 * with PrivacyActivity. start is how callers supply that text, and a missing extra leaves the view
 * empty.
 */
package com.quamedex.vzadgbtmfkp.ousyx.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.quamedex.vzadgbtmfkp.ousyx.base.BaseActivity;

import jzfd.jeggjd.kbdwry.R;

/**
 * Shows the provider (filing) text.
 */
public class ProviderActivity extends BaseActivity {
    public static void start(Context context, String provider) {
        context.startActivity(new Intent(context, ProviderActivity.class).putExtra("provider", provider));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_text;
    }

    @Override
    protected void initViews() {
        initTopBar("备案信息");
        ((TextView) findViewById(R.id.tv_content)).setText(getIntent().getStringExtra("provider"));
    }
}
