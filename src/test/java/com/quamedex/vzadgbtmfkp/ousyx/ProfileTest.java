/*
 * Robolectric tests of the profile and settings tabs. They check that each row opens its screen or
 * share chooser, that the personalisation switch keeps its state across launches, and that
 * feedback is rejected when empty and otherwise saved to a private file.
 */
package com.quamedex.vzadgbtmfkp.ousyx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.melsaren.app.fragment.MineFragment;
import com.melsaren.app.fragment.SetFragment;
import com.quamedex.vzadgbtmfkp.ousyx.activity.AboutActivity;
import com.quamedex.vzadgbtmfkp.ousyx.activity.FeedbackActivity;
import com.quamedex.vzadgbtmfkp.ousyx.activity.MainActivity;
import com.quamedex.vzadgbtmfkp.ousyx.activity.PrivacyActivity;
import com.quamedex.vzadgbtmfkp.ousyx.activity.ProviderActivity;
import com.quamedex.vzadgbtmfkp.ousyx.activity.SetPersonalizedActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import jzfd.jeggjd.kbdwry.R;

public class ProfileTest extends AppTest {
    /**
     * Each document screen shows its text in tv_content.
     */
    private static String content(android.app.Activity activity) {
        return ((TextView) activity.findViewById(R.id.tv_content)).getText().toString();
    }

    @Test
    public void profileRowsOpenProviderFeedbackAndBothDocuments() {
        MainActivity activity = tab(4);
        click(view(activity, MineFragment.class, R.id.tv_provider));
        ProviderActivity provider = follow(ProviderActivity.class);
        // The provider screen shows the same provider string as the profile row.
        assertEquals(activity.getString(R.string.provider), content(provider));
        click(view(activity, MineFragment.class, R.id.qib_advice));
        assertEquals(FeedbackActivity.class.getName(), nextStarted().getComponent().getClassName());
        click(view(activity, MineFragment.class, R.id.qib_private));
        // PrivacyActivity is opened by two rows, showing the privacy policy or the user agreement
        // depending on which row started it.
        assertEquals(activity.getString(R.string.privacy_policy), content(follow(PrivacyActivity.class)));
        click(view(activity, MineFragment.class, R.id.qib_user));
        assertEquals(activity.getString(R.string.user_agreement), content(follow(PrivacyActivity.class)));
    }

    @Test
    public void settingsRowsOpenTheirScreensAndShare() {
        MainActivity activity = tab(5);
        click(view(activity, SetFragment.class, R.id.qib_private));
        // The settings privacy row passes type 0 to the screen it starts.
        assertEquals(0, nextStarted().getIntExtra("type", -1));
        click(view(activity, SetFragment.class, R.id.qib_feedback));
        assertEquals(FeedbackActivity.class.getName(), nextStarted().getComponent().getClassName());
        click(view(activity, SetFragment.class, R.id.qib_about));
        assertTrue(content(follow(AboutActivity.class)).contains(activity.getString(R.string.app_name)));
        click(view(activity, SetFragment.class, R.id.qib_share));
        // Share wraps its send intent in a chooser; the text inside the wrapped intent must name
        // the app.
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertTrue(((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).contains(activity.getString(R.string.app_name)));
        click(view(activity, SetFragment.class, R.id.qib_ad_set));
        assertEquals(SetPersonalizedActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void personalisationSwitchIsKeptWhenTheScreenReopens() {
        SwitchCompat toggle = launch(SetPersonalizedActivity.class).findViewById(R.id.sw_personalized);
        // The switch starts checked when nothing has been saved.
        assertTrue(toggle.isChecked());
        toggle.performClick();
        // A fresh launch reads it back as unchecked, so the switch state outlives the activity
        // instance.
        assertFalse(((SwitchCompat) launch(SetPersonalizedActivity.class).findViewById(R.id.sw_personalized)).isChecked());
    }

    @Test
    public void feedbackIsRequiredAndThenKeptOnThePhone() throws Exception {
        FeedbackActivity activity = launch(FeedbackActivity.class);
        // QMUI's back arrow is white, so the top bar may not be.
        assertNotEquals(Color.WHITE, ((ColorDrawable) activity.findViewById(R.id.topBar).getBackground()).getColor());
        // Feedback is stored in the app's private files directory.
        File kept = new File(activity.getFilesDir(), "feedback.txt");
        // Submitting with no text writes nothing and keeps the screen open.
        click(activity.findViewById(R.id.qtv_submit));
        assertFalse(kept.exists());
        assertFalse(activity.isFinishing());
        ((EditText) activity.findViewById(R.id.et_feedback)).setText("希望支持更多格式");
        click(activity.findViewById(R.id.qtv_submit));
        // The saved text ends with a newline and is read back as UTF-8.
        assertEquals("希望支持更多格式\n", new String(Files.readAllBytes(kept.toPath()), "UTF-8"));
        assertEquals("感谢您的反馈！", ShadowToast.getTextOfLatestToast());
        // A successful submit shows a thank-you toast and then closes the screen.
        assertTrue(activity.isFinishing());
    }
}
