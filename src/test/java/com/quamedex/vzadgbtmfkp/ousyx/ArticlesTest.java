/*
 * Drives the main screen's tabs under Robolectric and checks where each tap leads. A home row
 * opens that article's detail, and the search box filters articles by a keyword found in either
 * the title or the description. An empty keyword only shows a toast, and the tool popup's two
 * items open two different screens. On the second tab, the more button and the Enter key open the
 * search screen, and on the gallery tab a category tap swaps the grid between two image lists.
 * Each test starts from a tab index and reads rows, started intents and dialogs through the
 * inherited helpers.
 */
package com.quamedex.vzadgbtmfkp.ousyx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melsaren.app.fragment.ArticleFragment;
import com.melsaren.app.fragment.NewsFragment;
import com.melsaren.app.fragment.TypeFragment;
import com.qmuiteam.qmui.widget.popup.QMUIPopup;
import com.quamedex.vzadgbtmfkp.ousyx.activity.ArticleDetailActivity;
import com.quamedex.vzadgbtmfkp.ousyx.activity.CloneActivity;
import com.quamedex.vzadgbtmfkp.ousyx.activity.MainActivity;
import com.quamedex.vzadgbtmfkp.ousyx.activity.SearchWayActivity;
import com.quamedex.vzadgbtmfkp.ousyx.activity.ToolActivity;
import com.quamedex.vzadgbtmfkp.ousyx.entity.DataModel;
import com.quamedex.vzadgbtmfkp.ousyx.entity.ImageModel;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import jzfd.jeggjd.kbdwry.R;

public class ArticlesTest extends AppTest {
    @Test
    public void homeArticleTapOpensItsDetail() {
        MainActivity activity = tab(0);
        tapRow(view(activity, NewsFragment.class, R.id.rv), 1);
        ArticleDetailActivity detail = follow(ArticleDetailActivity.class);
        // Row 1 is tapped, so the detail title must match the second entry of DataModel.getData();
        // this ties list position to data order.
        assertEquals(DataModel.getData().get(1).title, ((TextView) detail.findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void homeSearchListsOnlyMatchingArticles() {
        MainActivity activity = tab(0);
        ((EditText) view(activity, NewsFragment.class, R.id.search)).setText("压缩");
        click(view(activity, NewsFragment.class, R.id.qib_search));
        SearchWayActivity search = follow(SearchWayActivity.class);
        List<?> rows = rows(search.findViewById(R.id.rv));
        // Three is a property of the data DataModel returns: exactly three entries contain the
        // keyword in title or description, so editing the articles changes this count.
        assertEquals(3, rows.size());
        for (Object row : rows) {
            DataModel model = (DataModel) row;
            // Either field may carry the match, so a row matching only by its description still
            // passes.
            assertTrue(model.title.contains("压缩") || model.des.contains("压缩"));
        }
        tapRow(search.findViewById(R.id.rv), 0);
        // Only the started intent's class is checked here; no detail activity is built from it.
        assertEquals(ArticleDetailActivity.class.getName(), nextStarted().getComponent().getClassName());

        // The main activity is still usable after the search screen was followed, and qtv_more
        // lists every article, so the row count must equal the full data size.
        click(view(activity, NewsFragment.class, R.id.qtv_more));
        SearchWayActivity more = follow(SearchWayActivity.class);
        assertEquals(DataModel.getData().size(), rows(more.findViewById(R.id.rv)).size());
    }

    @Test
    public void emptyKeywordOnlyShowsAToast() {
        MainActivity activity = tab(0);
        click(view(activity, NewsFragment.class, R.id.qib_search));
        // An empty search box must produce the toast and start nothing, so nextStarted returns
        // null.
        assertEquals("未输入关键词", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
    }

    @Test
    public void toolPopupOpensCloneAndToolScreens() throws Exception {
        MainActivity activity = tab(0);
        NewsFragment news = fragment(activity, NewsFragment.class);
        click(view(activity, NewsFragment.class, R.id.qib_tool));
        // The popup is a private field of NewsFragment, so it is read by reflection; renaming the
        // field makes this test fail with NoSuchFieldException.
        Field field = NewsFragment.class.getDeclaredField("popup");
        field.setAccessible(true);
        // The popup's list has no id to look up, so it is found by walking the popup's decor view.
        ListView list = findList(((QMUIPopup) field.get(news)).getDecorView());
        // Position 0 must start CloneActivity and, after the tool button is clicked again,
        // position 1 must start ToolActivity; the same ListView object serves both clicks.
        list.performItemClick(null, 0, 0);
        idle();
        assertEquals(CloneActivity.class.getName(), nextStarted().getComponent().getClassName());
        click(view(activity, NewsFragment.class, R.id.qib_tool));
        list.performItemClick(null, 1, 1);
        idle();
        assertEquals(ToolActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /**
     * Depth-first search that returns the first ListView met in pre-order, or null when the tree
     * has none; a view that is itself a ListView is returned without searching its children.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ListView found = findList(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void articleTabMoreListsAllAndEnterSearchesWithNoMatch() {
        MainActivity activity = tab(1);
        tapRow(view(activity, ArticleFragment.class, R.id.rv1), 1);
        assertEquals(ArticleDetailActivity.class.getName(), nextStarted().getComponent().getClassName());

        click(view(activity, ArticleFragment.class, R.id.qtv_more));
        SearchWayActivity more = follow(SearchWayActivity.class);
        // The more button passes this literal keyword extra, yet the list below still holds every
        // article rather than a filtered subset.
        assertEquals("更多", more.getIntent().getStringExtra("keyword"));
        assertEquals(DataModel.getData().size(), rows(more.findViewById(R.id.rv)).size());

        EditText search = view(activity, ArticleFragment.class, R.id.search);
        search.setText("不存在的词");
        // Only the ACTION_DOWN event for Enter is dispatched, so the search must fire on that
        // single event; idle then runs the queued main-thread work before the new screen is
        // followed.
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        idle();
        SearchWayActivity none = follow(SearchWayActivity.class);
        assertEquals(0, rows(none.findViewById(R.id.rv)).size());
        // A keyword that matches nothing yields zero rows and makes emptyView visible.
        assertEquals(View.VISIBLE, none.findViewById(R.id.emptyView).getVisibility());
    }

    @Test
    public void galleryCategorySwitchesTheGridAndPreviewsATappedImage() {
        MainActivity activity = tab(2);
        RecyclerView grid = view(activity, TypeFragment.class, R.id.rv);
        // The grid starts with ImageModel.getData(), and tapping category row 1 must replace its
        // rows with getData2().
        assertEquals(ImageModel.getData(), rows(grid));
        tapRow(view(activity, TypeFragment.class, R.id.check_list), 1);
        assertEquals(ImageModel.getData2(), rows(grid));
        idle();
        // The grid's third cell, index 2, is tapped after idle so that the rows set from
        // getData2() are in place.
        tapRow(grid, 2);
        Dialog preview = ShadowDialog.getLatestDialog();
        assertTrue(preview.isShowing());
        ArrayList<View> shown = new ArrayList<>();
        // The preview dialog must hold exactly one view whose content description equals
        // getData2().get(2), the entry for the tapped cell.
        preview.getWindow().getDecorView().findViewsWithText(shown, ImageModel.getData2().get(2), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        assertEquals(1, shown.size());
    }
}
