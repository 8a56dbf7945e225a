/*
 * Base activity that gates actions behind ads. Subclasses call showAdThenRun and override
 * onAdFinished, which runs at once when skipAds is set or on the Huawei channel outside adMode 2,
 * and otherwise runs when an AdCloseEvent arrives over EventBus. The static lastActivityName
 * decides which screen reacts, and the first match clears it, so only one instance runs the
 * callback. showAdOnTime and showAdIfDue limit interstitial and banner display through the static
 * lastAdTime, which every instance shares.
 */
package com.sybevio.app.ad;

import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.quamedex.vzadgbtmfkp.ousyx.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class AdActivity extends BaseActivity {
    /**
     * Static, so it is shared by every screen and is also written by AdFragment.
     */
    public static String lastActivityName;
    /**
     * Starting at 0 makes the first time check pass, because now minus 0 is far larger than the
     * interval.
     */
    public static long lastAdTime = 0L;
    /**
     * One hour between interstitials.
     */
    public static long adIntervalMillis = DateUtils.HOUR_IN_MILLIS; // 默认1小时
    public static long adLaunchTime;
    public static boolean adsEnabled = true;

    /**
     * Set to true only when an interstitial is actually requested, and cleared by adDialogClose.
     */
    protected boolean adDialogShowing = false;

    private void showInterstitial() {
        // No interstitial in adMode 0, or in adMode 4 on the Huawei channel, and adDialogShowing
        // stays false in those cases.
        if (AdConfig.adMode==0||(AdConfig.isHuawei()&&AdConfig.adMode==4))return;
        adDialogShowing = true;
        AdManager adManager = AdManager.getInstance();
        adManager.setActivity(this);
        adManager.showInterstitial();

    }

    private void showBanner(ViewGroup container) {
        if (AdConfig.isHuawei()&&AdConfig.adMode==5)return;
        AdManager adManager = AdManager.getInstance();
        adManager.setActivity(this);
        adManager.showBanner(container);
    }

    protected void showAdOnTime(ViewGroup container,ViewGroup adBannerParent) {
        if (AdConfig.skipAds) return;

        long now = System.currentTimeMillis();
        // With the one-hour interval, a call 30 minutes after the last ad returns here. lastAdTime
        // changes only when an ad proceeds, so skipped calls do not move the window.
        if (now - lastAdTime < adIntervalMillis) return;

        lastAdTime = System.currentTimeMillis();
        showInterstitial();
        // In adMode 0 only container gets a banner.
        if (AdConfig.adMode != 0) showBanner(adBannerParent);
        showBanner(container);
    }
    protected void showAdIfDue(ViewGroup container) {
        if (AdConfig.skipAds) return;

        long now = System.currentTimeMillis();
        if (now - lastAdTime < adIntervalMillis) return;

        lastAdTime = System.currentTimeMillis();
        showInterstitial();
        showBanner(container);
    }

    public void showToast(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    protected void onAdFinished() {
    }

    protected void showAdThenRun() {
        if (AdConfig.skipAds) {
            onAdFinished();
            return;
        }

        // Recorded so that adClose can tell which screen started the reward video.
        lastActivityName = this.getClass().getName();

        if (AdConfig.adMode != 2 && AdConfig.isHuawei()) {
            onAdFinished();
            return;
        }

        AdManager adManager = AdManager.getInstance();
        adManager.setActivity(this);
        adManager.showRewardVideo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adClose(AdCloseEvent event) {
        // Matching is by class name, so any registered instance of the same class qualifies. The
        // first one to match clears the name, which stops the rest.
        if (getClass().getName().equals(lastActivityName)) {
            lastActivityName = null;
            onAdFinished();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adDialogClose(AdDialogCloseEvent event) {
        if (adDialogShowing) {
            adDialogShowing = false;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration is what lets adClose and adDialogClose receive events, and it is balanced
        // by the unregister call in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
