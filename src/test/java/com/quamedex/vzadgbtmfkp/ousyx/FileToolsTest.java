/*
 * Robolectric tests of the file tools. They cover where each tools-tab button leads and the extra
 * it passes. They check that the compress tiles wait for all-files access, and that the media
 * screen filters by its "type" extra. They also cover browsing and deleting in the file manager,
 * the document tabs that appear only after the storage permission, and how sizes are formatted.
 * Each test creates its own files in storage before launching a screen, and the all-files tests
 * also set the app-op state those screens read.
 */
package com.quamedex.vzadgbtmfkp.ousyx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.melsaren.app.fragment.ToolFragment;
import com.melsaren.app.fragment.WjFragment;
import com.quamedex.vzadgbtmfkp.ousyx.activity.AllFileActivity;
import com.quamedex.vzadgbtmfkp.ousyx.activity.AllMediaActivity;
import com.quamedex.vzadgbtmfkp.ousyx.activity.ClearActivity;
import com.quamedex.vzadgbtmfkp.ousyx.activity.LargeFileCleanupActivity;
import com.quamedex.vzadgbtmfkp.ousyx.activity.MainActivity;
import com.quamedex.vzadgbtmfkp.ousyx.activity.ToolActivity;
import com.quamedex.vzadgbtmfkp.ousyx.activity.WjActivity;
import com.quamedex.vzadgbtmfkp.ousyx.entity.HomeFileModel;
import com.quamedex.vzadgbtmfkp.ousyx.util.FileUtils;
import com.quexin.pickmedialib.MediaModel;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.List;

import jzfd.jeggjd.kbdwry.R;

public class FileToolsTest extends AppTest {
    /**
     * Takes the next started intent and checks both its target class and its int "type" extra;
     * since the default is -1, expecting -1 means the screen was started without that extra.
     */
    private static void assertStarted(Class<?> type, int typeExtra) {
        Intent intent = nextStarted();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        assertEquals(typeExtra, intent.getIntExtra("type", -1));
    }

    @Test
    public void toolsTabStartsEachScreen() {
        // Page 3 of the main pager holds the ToolFragment, as MainActivityTest also checks.
        MainActivity activity = tab(3);
        click(view(activity, ToolFragment.class, R.id.qib1));
        assertStarted(AllFileActivity.class, -1);
        click(view(activity, ToolFragment.class, R.id.qib2));
        assertStarted(AllMediaActivity.class, 4);
        click(view(activity, ToolFragment.class, R.id.qib3));
        assertStarted(ClearActivity.class, 3);
        click(view(activity, ToolFragment.class, R.id.qib4));
        assertStarted(ClearActivity.class, 2);
        click(view(activity, ToolFragment.class, R.id.qib5));
        assertStarted(LargeFileCleanupActivity.class, -1);
        click(view(activity, ToolFragment.class, R.id.qib6));
        assertStarted(WjActivity.class, -1);
        // The image button starts its picker for a result, so it is read from the for-result queue
        // rather than through nextStarted, and it asks for images from external storage.
        click(view(activity, ToolFragment.class, R.id.iv));
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());
    }

    /**
     * Sets the MANAGE_EXTERNAL_STORAGE app-op for this app's uid and package: MODE_ERRORED denies
     * all-files access, MODE_ALLOWED grants it.
     */
    private static void allFilesAccess(int mode) {
        Application app = RuntimeEnvironment.getApplication();
        app.getSystemService(AppOpsManager.class).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, app.getApplicationInfo().uid, app.getPackageName(), mode);
    }

    @Test
    public void compressTileOpensOnlyWithAllFilesAccess() {
        // Access is denied first, so tapping tile 0 must send the user to the settings page
        // instead of opening a screen.
        allFilesAccess(AppOpsManager.MODE_ERRORED);
        ToolActivity activity = launch(ToolActivity.class);
        RecyclerView tiles = activity.findViewById(R.id.rvFileManage);
        tapRow(tiles, 0);
        Intent settings = nextStarted();
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, settings.getAction());
        // The data URI names this package, so settings opens this app's own access switch.
        assertEquals("package:" + activity.getPackageName(), settings.getDataString());
        // Returning from settings while still denied must start nothing, so the tile's action
        // never runs without access.
        shadowOf(activity).receiveResult(settings, Activity.RESULT_CANCELED, null);
        idle();
        assertNull(nextStarted());

        // Tile 4 asks again while denied; access is granted before the result comes back, so the
        // returned callback sees it and opens AllFileActivity.
        tapRow(tiles, 4);
        allFilesAccess(AppOpsManager.MODE_ALLOWED);
        shadowOf(activity).receiveResult(nextStarted(), Activity.RESULT_CANCELED, null);
        idle();
        assertStarted(AllFileActivity.class, -1);
        // With access already granted, tile 0 skips settings and opens the media screen with type
        // 1.
        tapRow(tiles, 0);
        assertStarted(AllMediaActivity.class, 1);
    }

    @Test
    public void mediaScreenListsOnlyItsTypeOrItsEmptyView() throws Exception {
        // A music file, a video and a picture, so each type filter has something to exclude.
        storageFile("Music/song.mp3", 2048);
        storageFile("Movies/clip.mp4", 100);
        storageFile("a.jpg", 100);
        AllMediaActivity music = launch(AllMediaActivity.class, new Intent(RuntimeEnvironment.getApplication(), AllMediaActivity.class).putExtra("type", 3));
        RecyclerView rv = music.findViewById(R.id.rv);
        // The list fills asynchronously, so the test waits for rows before counting them.
        waitFor(() -> !rows(rv).isEmpty());
        assertEquals(1, rows(rv).size());
        assertEquals("song.mp3", ((MediaModel) rows(rv).get(0)).getName());
        assertEquals(View.GONE, music.findViewById(R.id.emptyView).getVisibility());

        // No file created here is listed for type 4, so this screen must show its empty view.
        AllMediaActivity archives = launch(AllMediaActivity.class, new Intent(RuntimeEnvironment.getApplication(), AllMediaActivity.class).putExtra("type", 4));
        // Waiting for the empty view alone is not enough, since it can be visible while still
        // loading; isLoading must also be false.
        waitFor(() -> archives.findViewById(R.id.emptyView).getVisibility() == View.VISIBLE
                && !((com.qmuiteam.qmui.widget.QMUIEmptyView) archives.findViewById(R.id.emptyView)).isLoading());
        assertTrue(rows(archives.findViewById(R.id.rv)).isEmpty());
    }

    @Test
    public void allFilesBrowsesByRowsPathBarAndBackAndDeletesTheSelected() throws Exception {
        // The root holds the folder Docs plus top.txt and keep.txt, so the root list has three
        // rows with Docs first.
        File inner = storageFile("Docs/inner.txt", 10);
        File top = storageFile("top.txt", 10);
        storageFile("keep.txt", 10);
        AllFileActivity activity = launch(AllFileActivity.class);
        RecyclerView rv = activity.findViewById(R.id.rv);
        RecyclerView path = activity.findViewById(R.id.rv_path);
        assertEquals("Docs", name(rows(rv).get(0)));
        // Tapping a folder row opens it: the list shows inner.txt and the path bar has two
        // entries, the root and Docs.
        tapRow(rv, 0);
        assertEquals("inner.txt", name(rows(rv).get(0)));
        assertEquals(2, rows(path).size());
        // Tapping the first path entry jumps back to the root, which lists its three rows again.
        tapRow(path, 0);
        assertEquals(3, rows(rv).size());
        // Inside Docs again, inner.txt is checked so that the back press below happens during
        // selection.
        tapRow(rv, 0);
        checkRow(rv, 0);
        // Back inside a folder goes up to the root and does not finish the activity.
        activity.onBackPressed();
        idle();
        assertEquals(3, rows(rv).size());
        assertFalse(activity.isFinishing());

        // Row 2 is top.txt; the delete removes it but leaves inner.txt, so the row checked inside
        // Docs is not part of this deletion.
        tapRow(rv, 2);
        click(activity.findViewById(R.id.qtv_delete));
        clickInDialog("确定");
        assertFalse(top.exists());
        assertTrue(inner.exists());
        // Checking the Docs folder row and deleting removes the folder together with inner.txt,
        // leaving only keep.txt.
        checkRow(rv, 0);
        click(activity.findViewById(R.id.qtv_delete));
        clickInDialog("确定");
        assertFalse(inner.getParentFile().exists());
        assertEquals(1, rows(rv).size());
        assertEquals("keep.txt", name(rows(rv).get(0)));
        // Outside selection, tapping a file opens it with ACTION_VIEW, and its type is text/plain
        // for a .txt name.
        tapRow(rv, 0);
        Intent view = nextStarted();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("text/plain", view.getType());
    }

    /**
     * Long-presses the row, which turns on selection, then taps it to check it.
     */
    private static void checkRow(RecyclerView rv, int position) {
        // Settles the main looper first so the row's view holder exists;
        // findViewHolderForAdapterPosition gives null for a row that is not laid out.
        idle();
        rv.findViewHolderForAdapterPosition(position).itemView.performLongClick();
        tapRow(rv, position);
    }

    /**
     * Rows of the file lists are HomeFileModel items.
     */
    private static String name(Object row) {
        return ((HomeFileModel) row).getFileName();
    }

    @Test
    public void documentsAskForPermissionThenListEachTypeAndDeleteChecked() throws Exception {
        // Three document files and one mp3, so the first tab should list three and ignore the
        // music file.
        File word = storageFile("a.docx", 10);
        storageFile("b.pdf", 10);
        storageFile("c.txt", 10);
        storageFile("d.mp3", 10);
        WjActivity activity = launch(WjActivity.class);
        ViewPager pager = activity.findViewById(R.id.viewPager);
        // Until the permission is granted, the pager has no adapter and the empty view is shown
        // instead.
        assertNull(pager.getAdapter());
        click(activity.findViewById(R.id.emptyView).findViewById(com.qmuiteam.qmui.R.id.empty_view_button));
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // The permission is granted in the shadow and the result is delivered by hand, so the
        // activity's own later checks agree with the granted answer.
        shadowOf(activity).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        idle();
        // Once granted, six document tabs are built.
        assertEquals(6, pager.getAdapter().getCount());

        RecyclerView all = view(activity, WjFragment.class, R.id.rv);
        waitFor(() -> rows(all).size() == 3);
        pager.setCurrentItem(1);
        idle();
        // instantiateItem returns the fragment already made for page 1, so the test can read that
        // tab's own list.
        RecyclerView wordList = ((WjFragment) ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).instantiateItem(pager, 1)).requireView().findViewById(R.id.rv);
        waitFor(() -> rows(wordList).size() == 1);
        assertEquals("a.docx", name(rows(wordList).get(0)));

        // Tapping the row's check box selects it without opening the file.
        click(wordList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_item_home_file_check));
        // The delete button sits two levels above the list, in the same fragment's layout.
        click(((View) wordList.getParent().getParent()).findViewById(R.id.qtv_delete));
        clickInDialog("确定");
        assertFalse(word.exists());
        assertTrue(rows(wordList).isEmpty());
        // The first tab reloads after the deletion and must list one file fewer, two instead of
        // three.
        pager.setCurrentItem(0);
        waitFor(() -> rows(all).size() == 2);
    }

    @Test
    public void formatSizeChangesUnitAtEachPowerOf1024() {
        assertEquals("1023B", FileUtils.formatSize(1023));
        assertEquals("1.00KB", FileUtils.formatSize(1024));
        assertEquals("1024.00KB", FileUtils.formatSize(1024 * 1024 - 1));
        assertEquals("1.00MB", FileUtils.formatSize(1024 * 1024));
        assertEquals("1.00GB", FileUtils.formatSize(1024L * 1024 * 1024));
    }
}
