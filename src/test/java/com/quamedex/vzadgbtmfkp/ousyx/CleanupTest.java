/*
 * Exercises the large-file cleanup screen, the per-type media cleanup screen and the scanning
 * adapter against files written to shared storage. Tests create files of chosen sizes, launch a
 * screen and wait for its RecyclerView to fill. They then tick rows and confirm or cancel delete
 * dialogs, and check both the list and the disk afterwards. Rows on the large-file screen are
 * ticked through each row's qib_item button, and dialog contents are read from Robolectric's
 * latest dialog. One test holds the main looper's queue lock so the deleting thread stays blocked
 * while the screen is destroyed.
 */
package com.quamedex.vzadgbtmfkp.ousyx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.melsaren.app.fragment.LargeFileCleanupFragment;
import com.quamedex.vzadgbtmfkp.ousyx.activity.AllFileActivity;
import com.quamedex.vzadgbtmfkp.ousyx.activity.AllMediaActivity;
import com.quamedex.vzadgbtmfkp.ousyx.activity.ClearActivity;
import com.quamedex.vzadgbtmfkp.ousyx.activity.CloneActivity;
import com.quamedex.vzadgbtmfkp.ousyx.activity.LargeFileCleanupActivity;
import com.quamedex.vzadgbtmfkp.ousyx.adapter.ScanningAdapter;
import com.quamedex.vzadgbtmfkp.ousyx.entity.LargeFileModel;
import com.quexin.pickmedialib.MediaModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import jzfd.jeggjd.kbdwry.R;

public class CleanupTest extends AppTest {
    /**
     * One mebibyte, 1048576 bytes; the file sizes below are multiples of it so that they fall on
     * either side of the listing cutoff.
     */
    private static final long MB = 1024 * 1024;

    /**
     * Assumes a dialog has already been shown, since the latest dialog is dereferenced directly.
     */
    private static boolean dialogShows(String text) {
        ArrayList<View> found = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // isShowing is checked as well because a dismissed dialog is still returned as the latest
        // one, as the first test shows after tv_know.
        return ShadowDialog.getLatestDialog().isShowing() && !found.isEmpty();
    }

    /**
     * Clicks the tick button inside the row rather than the row itself, since tapping the row
     * opens an info dialog instead; the row must already be laid out or the view holder lookup
     * returns null.
     */
    private static void check(RecyclerView rv, int position) {
        click(rv.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.qib_item));
    }

    @Test
    public void largeFilesAreListedAndOnlyTheCheckedOnesDeletedAfterConfirm() throws Exception {
        File first = storageFile("Movies/a.mkv", 12 * MB);
        File second = storageFile("b.zip", 11 * MB);
        File third = storageFile("Download/c.iso", 10 * MB);
        // This file is one byte under 10 MiB and must stay off the list, while c.iso at exactly 10
        // MiB is listed, which gives the three expected rows.
        storageFile("small.mp4", 10 * MB - 1);
        LargeFileCleanupActivity activity = launch(LargeFileCleanupActivity.class);
        RecyclerView rv = view(activity, LargeFileCleanupFragment.class, R.id.recycler_large_file);
        waitFor(() -> rows(rv).size() == 3);

        // Tapping a row opens an info dialog titled with that row's name, and tv_know closes it.
        tapRow(rv, 0);
        LargeFileModel row = (LargeFileModel) rows(rv).get(0);
        assertEquals(row.getName(), ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_name)).getText().toString());
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_know));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        View delete = view(activity, LargeFileCleanupFragment.class, R.id.qib_delete);
        click(delete);
        // Deleting with nothing ticked shows a dialog instead of deleting anything.
        assertTrue(dialogShows("未选择文件！"));

        check(rv, 0);
        check(rv, 2);
        click(delete);
        // Rows 0 and 2 are ticked, so the confirmation must state a count of 2.
        assertTrue(dialogShows("确定删除这2个文件吗？"));
        clickInDialog("取消");
        // Cancelling must leave all three files on disk.
        assertTrue(first.exists() && second.exists() && third.exists());

        click(delete);
        clickInDialog("确定");
        waitFor(() -> rows(rv).size() == 1);
        // The order of rows is left to the screen, so only the number of surviving files is
        // checked, together with the survivor being the file the remaining row points to.
        assertEquals(1, (first.exists() ? 1 : 0) + (second.exists() ? 1 : 0) + (third.exists() ? 1 : 0));
        assertTrue(new File(((LargeFileModel) rows(rv).get(0)).getPath()).exists());
        assertTrue(dialogShows("删除成功~"));
    }

    @Test
    public void selectAllThenDeleteEmptiesTheListAndDisablesTheButtons() throws Exception {
        storageFile("x.bin", 20 * MB);
        storageFile("y.bin", 30 * MB);
        LargeFileCleanupActivity activity = launch(LargeFileCleanupActivity.class);
        RecyclerView rv = view(activity, LargeFileCleanupFragment.class, R.id.recycler_large_file);
        waitFor(() -> rows(rv).size() == 2);
        click(view(activity, LargeFileCleanupFragment.class, R.id.qtv_all_check));
        click(view(activity, LargeFileCleanupFragment.class, R.id.qib_delete));
        clickInDialog("确定");
        // waitFor polls until the list is empty and delete is disabled; afterwards select-all must
        // be disabled too and empty_view visible.
        waitFor(() -> rows(rv).isEmpty() && !view(activity, LargeFileCleanupFragment.class, R.id.qib_delete).isEnabled());
        assertFalse(view(activity, LargeFileCleanupFragment.class, R.id.qtv_all_check).isEnabled());
        assertEquals(View.VISIBLE, view(activity, LargeFileCleanupFragment.class, R.id.empty_view).getVisibility());
    }

    @Test
    public void leavingWhileDeletingStillDeletesEveryCheckedFile() throws Exception {
        for (String name : new String[]{"a", "b", "c"}) storageFile("big/" + name, 10 * MB);
        // Built through a controller rather than launch so that the test can pause, stop and
        // destroy the screen itself.
        ActivityController<LargeFileCleanupActivity> screen = Robolectric.buildActivity(LargeFileCleanupActivity.class).setup();
        RecyclerView rv = view(screen.get(), LargeFileCleanupFragment.class, R.id.recycler_large_file);
        waitFor(() -> rows(rv).size() == 3);
        // Captured before deleting so the loop below can watch this file disappear.
        File first = new File(((LargeFileModel) rows(rv).get(0)).getPath());
        click(view(screen.get(), LargeFileCleanupFragment.class, R.id.qtv_all_check));
        click(view(screen.get(), LargeFileCleanupFragment.class, R.id.qib_delete));
        // Holding the main queue stops the deleting thread at its first post, until the screen is gone.
        synchronized (Looper.getMainLooper().getQueue()) {
            clickInDialog("确定");
            while (first.exists()) Thread.onSpinWait();
            screen.pause().stop().destroy();
        }
        // All three files share the big directory, so an empty listing means every ticked file was
        // deleted even though the screen had been destroyed.
        waitFor(() -> first.getParentFile().list().length == 0);
    }

    @Test
    public void scanningRowsShowTheirDrawable() {
        // An anonymous subclass gives a concrete instance, and its list holds drawable resource
        // ids rather than files.
        ScanningAdapter adapter = new ScanningAdapter() {};
        adapter.setList(Collections.singletonList(R.mipmap.ic_zip));
        // The row is created and bound by hand, without a RecyclerView, so that only the adapter's
        // binding is tested.
        BaseViewHolder row = adapter.createViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        adapter.bindViewHolder(row, 0);
        // Robolectric records which resource a drawable was created from, so the row's image must
        // trace back to the bound id.
        assertEquals(R.mipmap.ic_zip, shadowOf(((ImageView) row.getView(R.id.iv_item_scanning)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void shortcutsOpenTheirScreens() {
        LargeFileCleanupActivity activity = launch(LargeFileCleanupActivity.class);
        click(view(activity, LargeFileCleanupFragment.class, R.id.iv_all_media));
        Intent media = nextStarted();
        assertEquals(AllMediaActivity.class.getName(), media.getComponent().getClassName());
        // The type extra must be 4; getIntExtra falls back to 0 when the extra is missing, so a
        // missing extra also fails.
        assertEquals(4, media.getIntExtra("type", 0));
        click(view(activity, LargeFileCleanupFragment.class, R.id.iv_all_file));
        assertEquals(AllFileActivity.class.getName(), nextStarted().getComponent().getClassName());
        click(view(activity, LargeFileCleanupFragment.class, R.id.iv_clone));
        assertEquals(CloneActivity.class.getName(), nextStarted().getComponent().getClassName());
        click(view(activity, LargeFileCleanupFragment.class, R.id.iv_video_compress));
        // Video compression is started for a result, and its data URI's second path segment must
        // be "video".
        assertEquals("video", shadowOf(activity).getNextStartedActivityForResult().intent.getData().getPathSegments().get(1));
    }

    @Test
    public void mediaCleanupListsItsTypeAndDeletesTheChecked() throws Exception {
        File one = storageFile("Music/one.mp3", 100);
        File two = storageFile("Music/two.flac", 100);
        storageFile("Movies/v.mp4", 100);
        // The type extra of 3 picks the media this screen lists; with two Music files and one
        // Movies file present, two rows are expected.
        ClearActivity activity = launch(ClearActivity.class, new Intent(RuntimeEnvironment.getApplication(), ClearActivity.class).putExtra("type", 3));
        RecyclerView rv = activity.findViewById(R.id.rv);
        waitFor(() -> rows(rv).size() == 2);
        click(activity.findViewById(R.id.qtv_delete));
        // On this screen the empty-selection message is a toast rather than a dialog.
        assertEquals("未选择文件！", ShadowToast.getTextOfLatestToast());

        tapRow(rv, 0);
        // Tapping row 0 twice ticks and then unticks it, so only row 1 is deleted.
        tapRow(rv, 0);
        tapRow(rv, 1);
        MediaModel checked = (MediaModel) rows(rv).get(1);
        click(activity.findViewById(R.id.qtv_delete));
        clickInDialog("确定");
        assertFalse(new File(checked.getPath()).exists());
        assertEquals(1, rows(rv).size());
        // Exactly one of the two music files must remain, without fixing which one row 1 held.
        assertTrue(one.exists() != two.exists());

        click(activity.findViewById(R.id.qtv_all_check));
        click(activity.findViewById(R.id.qtv_delete));
        clickInDialog("确定");
        assertFalse(one.exists() || two.exists());
        // Select-all followed by delete removes the last file and shows emptyView.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.emptyView).getVisibility());
    }
}
