/*
 * Robolectric tests of how the ad layer gates actions and interstitials, counted through EventBus.
 * The first test checks that an action waiting behind a reward ad runs exactly once, and only for
 * the class recorded in AdActivity.lastActivityName. The second checks that skipAds runs the
 * action at once without an ad. The third checks that MainActivity shows an interstitial when it
 * first resumes and again only after adIntervalMillis has passed since lastAdTime.
 */
package com.quamedex.vzadgbtmfkp.ousyx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;


import com.melsaren.app.fragment.NewsFragment;
import com.melsaren.app.fragment.ToolFragment;
import com.quamedex.vzadgbtmfkp.ousyx.activity.AllFileActivity;
import com.quamedex.vzadgbtmfkp.ousyx.activity.MainActivity;
import com.quamedex.vzadgbtmfkp.ousyx.activity.WjActivity;
import com.sybevio.app.ad.AdActivity;
import com.sybevio.app.ad.AdCloseEvent;
import com.sybevio.app.ad.AdConfig;
import com.sybevio.app.ad.AdDialogCloseEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import jzfd.jeggjd.kbdwry.R;

public class AdGatingTest extends AppTest {
    public static class AdCounter {
        int rewardCloses;
        int interstitials;

        @Subscribe
        public void onClose(AdCloseEvent event) {
            rewardCloses++;
        }

        @Subscribe
        public void onInterstitial(AdDialogCloseEvent event) {
            interstitials++;
        }
    }

    private final AdCounter ads = new AdCounter();

    @Before
    public void countAds() {
        // Registered before each test and unregistered after it, so counts start at zero and no
        // subscriber carries over into the next test.
        EventBus.getDefault().register(ads);
    }

    @After
    public void stopCounting() {
        EventBus.getDefault().unregister(ads);
    }

    @Test
    public void actionRunsOnceAfterTheAdClosesOnlyInTheRecordedClass() {
        MainActivity activity = tab(3);
        click(view(activity, ToolFragment.class, R.id.qib1));
        // One counted reward close shows that the click went through the ad flow before its action
        // started AllFileActivity.
        assertEquals(1, ads.rewardCloses);
        assertEquals(AllFileActivity.class.getName(), nextStarted().getComponent().getClassName());

        // A second close with no recorded class must not repeat the action.
        EventBus.getDefault().post(new AdCloseEvent());
        idle();
        assertNull(nextStarted());

        // A close recorded for another class starts nothing and clears the recorded name.
        AdActivity.lastActivityName = NewsFragment.class.getName();
        EventBus.getDefault().post(new AdCloseEvent());
        idle();
        assertNull(nextStarted());
        assertNull(AdActivity.lastActivityName);

        // With the name set back to ToolFragment, the next close runs the action again.
        AdActivity.lastActivityName = ToolFragment.class.getName();
        EventBus.getDefault().post(new AdCloseEvent());
        idle();
        assertEquals(AllFileActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void skipAdsRunsTheActionAtOnceWithoutAnAd() {
        // endActivities in AppTest resets this flag after the test.
        AdConfig.skipAds = true;
        MainActivity activity = tab(3);
        click(view(activity, ToolFragment.class, R.id.qib6));
        assertEquals(0, ads.rewardCloses);
        assertEquals(WjActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void interstitialShowsAtMostOnceAnHour() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // setup resumes the activity once, which shows the first interstitial and stamps
        // lastAdTime.
        long shownAt = AdActivity.lastAdTime;
        assertEquals(1, ads.interstitials);
        // Resuming again inside the interval shows nothing and keeps the stamp.
        controller.pause().resume();
        assertEquals(1, ads.interstitials);
        assertEquals(shownAt, AdActivity.lastAdTime);
        // Moving the stamp back by exactly adIntervalMillis makes the interval count as passed.
        AdActivity.lastAdTime = System.currentTimeMillis() - AdActivity.adIntervalMillis;
        controller.pause().resume();
        assertEquals(2, ads.interstitials);
        // This controller was not built through launch, so the test ends it itself.
        controller.pause().stop().destroy();
    }
}
