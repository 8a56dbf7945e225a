/*
 * Runs the settings screen. viewClick sends five buttons either through a shared Intent started at
 * the end, or to a direct call that returns early. The privacy and share buttons return before
 * startActivity. Feedback, about and ad settings fill the intent and fall through to it. shareText
 * builds a plain-text send intent and wraps it in a chooser titled with the app name.
 */
package com.melsaren.app.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.quamedex.vzadgbtmfkp.ousyx.activity.AboutActivity;
import com.quamedex.vzadgbtmfkp.ousyx.activity.FeedbackActivity;
import com.quamedex.vzadgbtmfkp.ousyx.activity.PrivacyActivity;
import com.quamedex.vzadgbtmfkp.ousyx.activity.SetPersonalizedActivity;
import com.sybevio.app.ad.AdFragment;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import jzfd.jeggjd.kbdwry.R;

public class SetFragment extends AdFragment {
    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;

    public static void shareText(Context context, String text) {
        final Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // The new-task flag is set on the inner send intent; the chooser itself is started from
        // the given context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(Intent.createChooser(intent, context.getString(R.string.app_name)));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_set;
    }

    @Override
    protected void initView() {
    }

    @OnClick({R.id.qib_feedback, R.id.qib_about, R.id.qib_share, R.id.qib_ad_set, R.id.qib_private})
    public void viewClick(View view) {
        // The intent stays null only on paths that return early, including default, so
        // startActivity is never reached with null.
        Intent intent = null;
        switch (view.getId()) {
            case R.id.qib_private:
                PrivacyActivity.start(mActivity, 0);
                return;
            case R.id.qib_feedback:
                intent = new Intent(mActivity, FeedbackActivity.class);
                break;
            case R.id.qib_about:
                intent = new Intent(mActivity, AboutActivity.class);
                break;
            case R.id.qib_share:
                // The message embeds the app name, read from resources at click time.
                shareText(mActivity, "这么有趣的APP,赶快搜索" + mActivity.getString(R.string.app_name) + "来下载体验下吧!");
                return;
            case R.id.qib_ad_set:
                intent = new Intent(mActivity, SetPersonalizedActivity.class);
                break;
            default:
                return;
        }
        startActivity(intent);
    }
}
