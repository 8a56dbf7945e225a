/*
 * Fragment counterpart of AdActivity. It follows the same showAdThenRun and onAdFinished gating
 * but writes the static AdActivity.lastActivityName, so fragments and activities share one
 * pending-reward slot. It is registered with EventBus from onCreate to onDestroy, and it binds
 * AdManager to the host through requireActivity, so these calls need the fragment to be attached.
 */
package com.sybevio.app.ad;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.quamedex.vzadgbtmfkp.ousyx.base.BaseFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class AdFragment extends BaseFragment {

    private boolean adDialogShowing = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void showToast(String msg) {
        Toast.makeText(requireActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    protected void showBannerAd(ViewGroup adBannerParent) {
        // Applies the same mode rule as the activity's interstitial and then skipAds, but it calls
        // loadBanner rather than showBanner.
        if (AdConfig.adMode == 0 || (AdConfig.isHuawei() && AdConfig.adMode == 4)) return;
        if (AdConfig.skipAds) return;

        AdManager adManager = AdManager.getInstance();
        adManager.setActivity(requireActivity());
        adManager.loadBanner(adBannerParent);
    }

    /**
     * 广告关闭后回调
     */
    protected void onAdFinished() {
    }

    /**
     * 展示广告后执行逻辑
     */
    protected void showAdThenRun() {
        if (AdConfig.skipAds) {
            onAdFinished();
            return;
        }

        // Stores the fragment's class name, which an AdActivity subclass's adClose will not match
        // unless the class names are equal.
        AdActivity.lastActivityName = this.getClass().getName();

        if (AdConfig.adMode != 2 && AdConfig.isHuawei()) {
            onAdFinished();
            return;
        }

        AdManager adManager = AdManager.getInstance();
        adManager.setActivity(requireActivity());
        adManager.showRewardVideo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adClose(AdCloseEvent event) {
        // The first matching fragment clears the shared name, so other subscribers do not run
        // onAdFinished for the same close event.
        if (getClass().getName().equals(AdActivity.lastActivityName)) {
            AdActivity.lastActivityName = null;
            onAdFinished();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adDialogClose(AdDialogCloseEvent event) {
        if (adDialogShowing) {
            adDialogShowing = false;
        }
    }
}
