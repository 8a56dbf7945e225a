/*
 * Stand-in for the ad service's SDK, which is not rebuilt here: it shows no ad. A reward video or
 * an interstitial ends at once with the close event the ad classes wait for; a banner leaves its
 * container empty.
 */
package com.sybevio.app.ad;

import android.app.Activity;
import android.view.ViewGroup;

import org.greenrobot.eventbus.EventBus;

public class AdManager {
    private static final AdManager INSTANCE = new AdManager();

    public static AdManager getInstance() {
        return INSTANCE;
    }

    public void setActivity(Activity activity) {
    }

    public void showRewardVideo() {
        EventBus.getDefault().post(new AdCloseEvent());
    }

    public void showInterstitial() {
        EventBus.getDefault().post(new AdDialogCloseEvent());
    }

    public void showBanner(ViewGroup container) {
        container.removeAllViews();
    }

    public void loadBanner(ViewGroup container) {
        container.removeAllViews();
    }
}
