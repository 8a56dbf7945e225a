/*
 * Shows one of two bundled string resources in the shared text layout, picked by the int "type"
 * extra. A type of 0, or a missing extra, gives the privacy policy, and any other value gives the
 * user agreement.
 */
package com.quamedex.vzadgbtmfkp.ousyx.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.quamedex.vzadgbtmfkp.ousyx.base.BaseActivity;

import jzfd.jeggjd.kbdwry.R;

/**
 * Type 0 shows the privacy policy, 1 the user agreement.
 */
public class PrivacyActivity extends BaseActivity {
    public static void start(Context context, int type) {
        context.startActivity(new Intent(context, PrivacyActivity.class).putExtra("type", type));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_text;
    }

    @Override
    protected void initViews() {
        // The default of 0 means a launch without the extra shows the policy.
        boolean policy = getIntent().getIntExtra("type", 0) == 0;
        initTopBar(policy ? "隐私政策" : "用户协议");
        ((TextView) findViewById(R.id.tv_content)).setText(policy ? R.string.privacy_policy : R.string.user_agreement);
    }
}
