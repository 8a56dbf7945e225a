/*
 * Activities started through launch are recorded so that endActivities can pause, stop and destroy
 * each one. Before each test, emptyStorage deletes everything below the external storage root. The
 * helpers find fragments and views, click and then drain the main looper, check and follow the
 * intents the app started, and poll for work done on background threads. storageFile creates test
 * files of a given size or content.
 */
package com.quamedex.vzadgbtmfkp.ousyx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;


import com.melsaren.app.transfer.TransmissionState;
import com.quamedex.vzadgbtmfkp.ousyx.activity.MainActivity;
import com.sybevio.app.ad.AdActivity;
import com.sybevio.app.ad.AdConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import jzfd.jeggjd.kbdwry.R;

/**
 * Launches activities as the app starts them and ends them after each test, so no screen stays
 * subscribed to the event bus; resets the ad and transfer state the classes share.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Holds every controller from launch, so endActivities can tear each one down.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    protected <T extends Activity> T launch(Class<T> type) {
        return launch(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    protected <T extends Activity> T launch(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        controllers.add(controller);
        // setup runs create, start and resume. The following idle runs whatever those steps
        // posted.
        T activity = controller.setup().get();
        idle();
        return activity;
    }

    /**
     * Starts the app and switches to the tab at this position.
     */
    protected MainActivity tab(int position) {
        MainActivity activity = launch(MainActivity.class);
        ((ViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(position);
        idle();
        return activity;
    }

    /**
     * Asserts that the app asked to start an activity of this type, then starts it with that intent.
     */
    protected <T extends Activity> T follow(Class<T> type) {
        Intent intent = nextStarted();
        // nextStarted has already consumed the intent here, and a null intent fails the test with
        // NullPointerException.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return launch(type, intent);
    }

    protected static Intent nextStarted() {
        // Each call removes and returns the oldest started intent not yet read, or null when there
        // is none.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    protected static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // Only the activity's own fragments are searched, not their child fragments, and the
            // first fragment of the type wins.
            if (type.isInstance(fragment)) return type.cast(fragment);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    protected static <T extends View> T view(FragmentActivity activity, Class<? extends Fragment> type, int id) {
        // requireView throws if the fragment's view has not been created yet.
        return fragment(activity, type).requireView().findViewById(id);
    }

    protected static void click(View view) {
        // performClick runs the listener at once, and idle then runs what the listener posted to
        // the main thread.
        view.performClick();
        idle();
    }

    /**
     * Clicks the button with this text in the dialog shown last.
     */
    protected static void clickInDialog(String text) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches any view whose text contains the text, ignoring case. The
        // equality check below keeps only the buttons whose whole text is exactly this.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) click(view);
        }
    }

    protected static void tapRow(RecyclerView rv, int position) {
        // Idling first lets the RecyclerView finish layout, because a row not yet bound has no
        // view holder.
        idle();
        click(rv.findViewHolderForAdapterPosition(position).itemView);
    }

    protected static List<?> rows(RecyclerView rv) {
        return ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData();
    }

    protected static void idle() {
        // Runs every task already due on the main looper, which Robolectric otherwise holds back.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper until the condition holds (work that ends on a background thread).
     */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls every 10 ms for up to 30 seconds and drains the main looper each time, so
        // callbacks posted by the background thread can run. The assert below fails the test if
        // time runs out.
        for (long end = System.currentTimeMillis() + 30000; !condition.getAsBoolean() && System.currentTimeMillis() < end; ) {
            idle();
            Thread.sleep(10);
        }
        idle();
        assertTrue(condition.getAsBoolean());
    }

    protected static File storageFile(String path, long size) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            // setLength sizes the file without writing its bytes, which is enough for tests that
            // check only sizes.
            out.setLength(size);
        }
        return file;
    }

    protected static File storageFile(String path, byte[] data) throws IOException {
        // Going through the size variant creates the parent folders before the data is written.
        File file = storageFile(path, 0);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        }
        return file;
    }

    @Before
    public void emptyStorage() {
        // Only the contents are deleted, and the storage root itself stays.
        deleteBelow(Environment.getExternalStorageDirectory());
    }

    private static void deleteBelow(File dir) {
        File[] files = dir.listFiles();
        if (files == null) return;
        for (File file : files) {
            // Children are deleted first, so each folder is empty by the time delete is called on
            // it.
            deleteBelow(file);
            file.delete();
        }
    }

    @After
    public void endActivities() {
        for (ActivityController<?> controller : controllers) {
            try {
                // A controller whose activity has already finished throws on these steps, and the
                // loop moves on to the next one.
                controller.pause().stop().destroy();
            } catch (RuntimeException e) {
                // already finished
            }
        }
        idle();
        // These statics are shared by every test in the run, so each one is reset to its starting
        // value.
        AdActivity.lastActivityName = null;
        AdActivity.lastAdTime = 0;
        AdConfig.skipAds = false;
        TransmissionState.sendingFiles.clear();
        TransmissionState.sendingTargets.clear();
        TransmissionState.statusMap.clear();
        TransmissionState.receiveState = 0;
    }
}
