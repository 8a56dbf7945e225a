/*
 * Robolectric tests of the main screen. They check that it opens with six tabs on the first page,
 * that each pager page shows its own fragment, and they render the first screen to a PNG for
 * inspection.
 */
package com.quamedex.vzadgbtmfkp.ousyx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.melsaren.app.fragment.ArticleFragment;
import com.melsaren.app.fragment.MineFragment;
import com.melsaren.app.fragment.NewsFragment;
import com.melsaren.app.fragment.SetFragment;
import com.melsaren.app.fragment.ToolFragment;
import com.melsaren.app.fragment.TypeFragment;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;
import com.quamedex.vzadgbtmfkp.ousyx.activity.MainActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import jzfd.jeggjd.kbdwry.R;

/**
 * Native graphics makes drawing into a Canvas produce real pixels, which the screenshot test
 * needs.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest extends AppTest {
    /**
     * Also the README's start command: saves and prints a screenshot of the first screen.
     */
    @Test
    public void startsOnHomeTabAndSavesScreenshot() throws Exception {
        MainActivity activity = launch(MainActivity.class);
        QMUITabSegment tabs = activity.findViewById(R.id.tabSegment);
        // Six tabs, matching the six pager pages checked in the next test.
        assertEquals(6, tabs.getTabCount());
        assertEquals(0, ((ViewPager) activity.findViewById(R.id.viewPager)).getCurrentItem());
        assertTrue(fragment(activity, NewsFragment.class).isResumed());

        // The window has no fixed size here, so the decor view is measured and laid out at exactly
        // 1080x1920 before being drawn into a bitmap of the same size.
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The file is written under target relative to the working directory; the absolute path is
        // printed so it can be found.
        File file = new File("target/screenshot.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect on it.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot of the first screen: " + file);
    }

    @Test
    public void eachTabShowsItsBoundFragment() {
        MainActivity activity = launch(MainActivity.class);
        QMUITabSegment tabs = activity.findViewById(R.id.tabSegment);
        ViewPager pager = activity.findViewById(R.id.viewPager);
        // Selecting through the tab segment must move the pager too, so index 5 shows the
        // SetFragment.
        tabs.selectTab(5);
        idle();
        assertEquals(5, pager.getCurrentItem());
        assertNotNull(view(activity, SetFragment.class, R.id.qib_ad_set));
        // The remaining pages are reached through the pager directly, with idle after each so that
        // page's fragment is created before its views are read.
        pager.setCurrentItem(4);
        idle();
        // The profile page shows the provider string from resources.
        assertEquals(getString(R.string.provider), ((TextView) view(activity, MineFragment.class, R.id.tv_provider)).getText().toString());
        pager.setCurrentItem(3);
        idle();
        assertNotNull(view(activity, ToolFragment.class, R.id.qib6));
        pager.setCurrentItem(2);
        idle();
        // Pages 2, 1 and 0 are told apart by their list sizes: 3, 5 and 5 items.
        assertEquals(3, ((RecyclerView) view(activity, TypeFragment.class, R.id.rv)).getAdapter().getItemCount());
        pager.setCurrentItem(1);
        idle();
        assertEquals(5, ((RecyclerView) view(activity, ArticleFragment.class, R.id.rv1)).getAdapter().getItemCount());
        pager.setCurrentItem(0);
        idle();
        assertEquals(5, ((RecyclerView) view(activity, NewsFragment.class, R.id.rv)).getAdapter().getItemCount());
    }

    /**
     * Reads a string resource from the test application, without needing an activity.
     */
    private static String getString(int id) {
        return org.robolectric.RuntimeEnvironment.getApplication().getString(id);
    }
}
