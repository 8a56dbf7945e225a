/*
 * Static ad settings read by AdActivity and AdFragment: slot ids with getters and setters, on/off
 * flags, and the adMode number whose values choose which ad types show. isHuawei reads the channel
 * string resource through App.getContext, so it needs the application context to be available.
 */
package com.sybevio.app.ad;

import android.text.TextUtils;

import com.quamedex.vzadgbtmfkp.ousyx.App;

import jzfd.jeggjd.kbdwry.R;

public class AdConfig {
    public static String appId = "YOUR_APP_ID";

    private static String primarySlotId = "YOUR_AD_APP_ID";
    private static String huaweiSlotId = "YOUR_AD_SLOT_ID";
    private static String fallbackSlotId = "";
    private static String interstitialSlotId = "YOUR_INTERSTITIAL_SLOT_ID";
    private static String bannerSlotId= "YOUR_BANNER_SLOT_ID";
    private static String rewardSlotId = "YOUR_REWARD_SLOT_ID";

    private static String nativeSlotId = "YOUR_NATIVE_SLOT_ID";
    public static boolean bannerEnabled = true;

    /**
     * When true, showAdThenRun in both base classes calls onAdFinished directly, and the timed ad
     * methods return early.
     */
    public static boolean skipAds = false;

    public static boolean nativeEnabled = true;

    /**
     * Readers treat values 0, 2, 4 and 5 specially. The starting value 1 matches none of those
     * checks.
     */
    public static int adMode = 1;
    public static String getPrimarySlotId() {
        return primarySlotId;
    }

    public static String getRewardSlotId() {return rewardSlotId;}
    public static String getBannerSlotId(){
        return bannerSlotId;
    }
    public static String getNativeSlotId(){
        return nativeSlotId;
    }
    public static void resetAdState(String tag) {
    }

    /**
     * The order is fixed: the Huawei channel gets huaweiSlotId, other channels get fallbackSlotId
     * when it is non-empty, and huaweiSlotId is returned in every remaining case.
     */
    public static String getAdSlotId() {
        if (AdConfig.isHuawei()) {
            return huaweiSlotId;
        }

        if (!TextUtils.isEmpty(fallbackSlotId)) {
            return fallbackSlotId;
        }
        return huaweiSlotId; // 保底
    }

    public static String getInterstitialSlotId() {
        return interstitialSlotId;
    }

    public static boolean isHuawei() {
        // Calling equals on the literal works even if the resource string is null, and the
        // comparison is case-sensitive.
        return "huawei".equals(App.getContext().getString(R.string.channel));
    }

    public static void setPrimarySlotId(String primarySlotId) {
        AdConfig.primarySlotId = primarySlotId;
    }

    public static void setRewardSlotId(String rewardSlotId) {
        AdConfig.rewardSlotId = rewardSlotId;
    }

    public static void setBannerSlotId(String bannerSlotId) {
        AdConfig.bannerSlotId = bannerSlotId;
    }

    public static void setNativeSlotId(String nativeSlotId) {
        AdConfig.nativeSlotId = nativeSlotId;
    }

    public static void setHuaweiSlotId(String huaweiSlotId) {
        AdConfig.huaweiSlotId = huaweiSlotId;
    }

    public static void setInterstitialSlotId(String interstitialSlotId) {
        AdConfig.interstitialSlotId = interstitialSlotId;
    }
}
