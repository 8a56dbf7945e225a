/*
 * Builds the "mine" screen. initView reads the provider string resource into a field, shows or
 * hides the provider text from that value, and loads a banner ad into the feed container.
 * viewClick is wired through the generated binding and routes four tappable views: one to
 * feedback, two to PrivacyActivity with different modes, and one to the provider screen. The
 * provider branch reuses the cached field rather than reading the resource again.
 */
package com.melsaren.app.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quamedex.vzadgbtmfkp.ousyx.App;
import com.quamedex.vzadgbtmfkp.ousyx.activity.FeedbackActivity;
import com.quamedex.vzadgbtmfkp.ousyx.activity.PrivacyActivity;
import com.quamedex.vzadgbtmfkp.ousyx.activity.ProviderActivity;
import com.sybevio.app.ad.AdFragment;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import jzfd.jeggjd.kbdwry.R;

public class MineFragment extends AdFragment {
    @BindView(R.id.tv_provider)
    TextView tvProvider;
    @BindView(R.id.fl_feed)
    FrameLayout flFeed;
    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;

    /**
     * Filled by initView from the resource and read again in viewClick, so both use the same value
     * when deciding whether a provider exists.
     */
    private String provider = "";

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initView() {
        provider = App.getContext().getString(R.string.provider);
        // An empty resource string hides the row entirely, so no blank label is left in the
        // layout.
        if (TextUtils.isEmpty(provider)) {
            tvProvider.setVisibility(View.GONE);
        } else {
            tvProvider.setVisibility(View.VISIBLE);
            tvProvider.setText(provider);
        }

        showBannerAd(flFeed);
    }

    @OnClick({R.id.tv_provider, R.id.qib_advice, R.id.qib_private, R.id.qib_user})
    public void viewClick(View v) {
        switch (v.getId()) {
            case R.id.qib_advice:
                startActivity(new Intent(mContext, FeedbackActivity.class));
                break;
            case R.id.qib_private:
                // The second argument selects the PrivacyActivity mode: 0 for the private button
                // here and 1 for the user button below.
                PrivacyActivity.start(mContext, 0);
                break;
            case R.id.qib_user:
                PrivacyActivity.start(mContext, 1);
                break;
            case R.id.tv_provider:
                // Checked again here so ProviderActivity is never started with an empty value; an
                // empty value only shows a toast.
                if (TextUtils.isEmpty(provider)) {
                    showToast("备案号为空");
                } else {
                    ProviderActivity.start(mContext, provider);
                }
                break;
        }
    }
}
