/*
 * Runs the news screen: an article list, a keyword search, a tool popup and a "more" link, all of
 * which wait for an ad before navigating. Each trigger records what to open in pendingModel,
 * pendingAction or keyword, then calls showAdThenRun. The ad base class then calls onAdFinished,
 * which posts openPendingTarget to the feed view. openPendingTarget consumes the stored target and
 * resets both markers, so each ad completion opens at most one screen.
 */
package com.melsaren.app.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quamedex.vzadgbtmfkp.ousyx.activity.ArticleDetailActivity;
import com.quamedex.vzadgbtmfkp.ousyx.activity.CloneActivity;
import com.quamedex.vzadgbtmfkp.ousyx.activity.SearchWayActivity;
import com.quamedex.vzadgbtmfkp.ousyx.activity.ToolActivity;
import com.sybevio.app.ad.AdFragment;
import com.quamedex.vzadgbtmfkp.ousyx.adapter.ArticleAdapter;
import com.quamedex.vzadgbtmfkp.ousyx.adapter.TextListAdapter;
import com.quamedex.vzadgbtmfkp.ousyx.entity.DataModel;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.util.QMUIKeyboardHelper;
import com.qmuiteam.qmui.widget.popup.QMUIPopup;
import com.qmuiteam.qmui.widget.popup.QMUIPopups;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jzfd.jeggjd.kbdwry.R;

public class NewsFragment extends AdFragment {
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.fl_feed)
    FrameLayout flFeed;
    @BindView(R.id.search)
    EditText search;
    @BindView(R.id.qib_search)
    QMUIAlphaImageButton qibSearch;
    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.qib_tool)
    QMUIAlphaImageButton qibTool;

    private QMUIPopup popup;
    private List<DataModel> models = new ArrayList<>();

    /**
     * -1 means nothing is pending. The values used are 0 and 1 from the popup position, 3 from the
     * "more" link and 10 from a search.
     */
    private int pendingAction = -1;
    /**
     * Set when an article row is tapped, and takes priority over pendingAction in
     * openPendingTarget.
     */
    private DataModel pendingModel;
    /**
     * Captured when the search fires, so edits to the box during the ad do not change what opens.
     */
    private String keyword;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_news;
    }

    @Override
    protected void initView() {
        showBannerAd(flFeed);

        // The field is replaced with the data list, and the row listener below indexes this same
        // list, so a tapped position matches the adapter row.
        models = DataModel.getData();
        ArticleAdapter adapter = new ArticleAdapter();
        adapter.setList(models);
        adapter.setOnItemClickListener((quickAdapter, view, position) -> {
            pendingModel = models.get(position);
            showAdThenRun();
        });
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        rv.setAdapter(adapter);

        qibSearch.setOnClickListener(v -> onSearchClick(v));

        search.setOnKeyListener(new View.OnKeyListener() {
            // Checking ACTION_DOWN makes one Enter press fire once instead of on both down and up.
            // Returning false lets the EditText still handle the key.
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                //点击回车时
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    keyword = search.getText().toString();
                    if (TextUtils.isEmpty(keyword)) {
                        showToast("未输入关键词");
                    } else {
                        pendingAction = 10;
                        showAdThenRun();
                    }
                    // The keyboard is hidden whether or not a keyword was entered.
                    QMUIKeyboardHelper.hideKeyboard(search);
                }
                return false;
            }
        });
    }

    /**
     * Follows the same rule as the Enter key: an empty box only shows a toast, otherwise the
     * keyword is kept and action 10 waits for the ad.
     */
    private void onSearchClick(View v) {
        keyword = search.getText().toString();
        if (TextUtils.isEmpty(keyword)) {
            showToast("未输入关键词");
        } else {
            pendingAction = 10;
            showAdThenRun();
        }
        QMUIKeyboardHelper.hideKeyboard(search);
    }

    @OnClick({R.id.qib_tool, R.id.qtv_more})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.qib_tool:
                // The popup is built on the first tool tap and reused for later taps.
                if (popup == null) {
                    initPopup();
                }
                popup.show(qibTool);
                break;
            case R.id.qtv_more:
                // Case 3 in openPendingTarget opens the list of all articles after the ad.
                pendingAction = 3;
                showAdThenRun();
                break;
        }
    }

    /**
     * 初始化popup
     */
    private void initPopup() {
        // The list index becomes pendingAction directly, so item 0 maps to case 0 and item 1 to
        // case 1 in openPendingTarget. Reordering these labels changes which activity opens.
        String[] items = {"文件互传", "文件压缩"};
        TextListAdapter adapter = new TextListAdapter(mContext, Arrays.asList(items));
        AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                pendingAction = position;
                showAdThenRun();

                if (popup != null) {
                    popup.dismiss();
                }
            }
        };
        // The 120 dp width and 100 dp height are converted to pixels before the popup is built.
        popup = QMUIPopups.listPopup(mContext, QMUIDisplayHelper.dpToPx(120), QMUIDisplayHelper.dpToPx(100), adapter, listener);
        popup.bgColor(Color.WHITE);
        popup.radius(QMUIDisplayHelper.dpToPx(8));
        popup.shadow(true);
        popup.offsetX(QMUIDisplayHelper.dpToPx(15));
        popup.offsetYIfTop(QMUIDisplayHelper.dpToPx(15));
        popup.offsetYIfBottom(QMUIDisplayHelper.dpToPx(16));
    }

    @Override
    protected void onAdFinished() {
        // Posting to flFeed defers the navigation until after the ad callback has returned on the
        // main thread.
        flFeed.post(() -> openPendingTarget());
    }

    private void openPendingTarget() {
        // Example: tapping row 2 sets pendingModel to models.get(2), so the detail screen opens
        // and any pendingAction value is ignored.
        if (pendingModel != null) {
            // 文章详情
            ArticleDetailActivity.start(mContext, pendingModel);
        } else if (pendingAction != -1) {
            switch (pendingAction) {
                case 0:
                    startActivity(new Intent(mContext, CloneActivity.class));
                    break;
                case 1:
                    // 工具
                    startActivity(new Intent(mContext, ToolActivity.class));
                    break;
                case 3:
                    SearchWayActivity.start(mContext, "更多");
                    break;
                case 10:
                    SearchWayActivity.start(mContext, keyword);
                    break;
            }
        }
        // Both markers are cleared on every path, including values with no matching case, so a
        // later ad does not reopen an old target.
        pendingModel = null;
        pendingAction = -1;
    }
}
