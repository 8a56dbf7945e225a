/*
 * Article list screen that fills a vertical and a horizontal RecyclerView from the same
 * DataModel.getData() list and sends every navigation through showAdThenRun. Each trigger first
 * records its target in fields: selectedArticle for an item tap, pendingAction 2 for More, and
 * pendingAction 10 with searchKeyword for a search. openSelectedTarget acts on that target when
 * onAdFinished runs and then clears both fields. A selected article wins over any pending action.
 */
package com.melsaren.app.fragment;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.quamedex.vzadgbtmfkp.ousyx.activity.ArticleDetailActivity;
import com.quamedex.vzadgbtmfkp.ousyx.activity.SearchWayActivity;
import com.sybevio.app.ad.AdFragment;
import com.quamedex.vzadgbtmfkp.ousyx.adapter.ArticleAdapter;
import com.quamedex.vzadgbtmfkp.ousyx.adapter.ArticleHorAdapter;
import com.quamedex.vzadgbtmfkp.ousyx.entity.DataModel;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;

import java.util.List;

import com.melsaren.R;

/**
 * 微文列表
 *
 */

public class ArticleFragment extends AdFragment {
    @BindView(R.id.qtv_more)
    QMUIAlphaTextView qtvMore;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.rv1)
    RecyclerView rv1;
    @BindView(R.id.fl_feed)
    FrameLayout flFeed;
    @BindView(R.id.search)
    EditText search;
    @BindView(R.id.qib_search)
    QMUIAlphaImageButton qibSearch;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_article;
    }

    @Override
    protected void initView() {

        // The banner goes into fl_feed, and the same container is later used to post the
        // navigation back onto the UI thread.
        showBannerAd(flFeed);

        List<DataModel> models = DataModel.getData();
        ArticleAdapter adapter = new ArticleAdapter();
        adapter.setList(models);
        // Both adapters share models, so the click position indexes the same list in either view.
        adapter.setOnItemClickListener((quickAdapter, view, position) -> onArticleClick(models.get(position)));
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        rv.setAdapter(adapter);
        ArticleHorAdapter horAdapter = new ArticleHorAdapter();
        horAdapter.setList(models);
        horAdapter.setOnItemClickListener((quickAdapter, view, position) -> onArticleClick(models.get(position)));
        rv1.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        rv1.setAdapter(horAdapter);
        qtvMore.setOnClickListener(view -> {
            // 2 marks the More action, for which openSelectedTarget opens SearchWayActivity with
            // the fixed label 更多 instead of a keyword.
            pendingAction = 2;
            showAdThenRun();
        });
        qibSearch.setOnClickListener(view -> onSearchSubmit(view));

        search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only ENTER key-down acts, so the matching key-up does not submit the search a
                // second time.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    searchKeyword = search.getText().toString();

                    // An empty field only shows a toast: pendingAction is left unchanged and
                    // showAdThenRun is not called.
                    if (TextUtils.isEmpty(searchKeyword)) {
                        showToast("未输入关键词");
                    } else {
                        pendingAction = 10;
                        showAdThenRun();
                    }
                    // The keyboard is hidden on both branches.
                    com.qmuiteam.qmui.util.QMUIKeyboardHelper.hideKeyboard(search);
                }
                // Returning false leaves the key event unconsumed, so the EditText and other
                // handlers still receive it.
                return false;
            }
        });
    }

    /**
     * Set by an item tap and cleared in openSelectedTarget; while it is set, it takes priority
     * over pendingAction.
     */
    private DataModel selectedArticle;

    private void onArticleClick(DataModel model) {
        selectedArticle = model;
        showAdThenRun();
    }

    private String searchKeyword;
    /**
     * -1 means nothing is pending, 2 is More and 10 is a keyword search.
     */
    private int pendingAction = -1;

    @Override
    protected void onAdFinished() {
        // post queues the navigation on the view's message queue instead of starting an activity
        // inside the callback itself.
        flFeed.post(() -> {
            openSelectedTarget();
        });
    }

    /**
     * Same steps as the ENTER handler in initView, used for taps on the search button.
     */
    private void onSearchSubmit(View view) {
        searchKeyword = search.getText().toString();
        if (TextUtils.isEmpty(searchKeyword)) {
            showToast("未输入关键词");
        } else {
            pendingAction = 10;
            showAdThenRun();
        }
        com.qmuiteam.qmui.util.QMUIKeyboardHelper.hideKeyboard(search);
    }


    private void openSelectedTarget() {
        if (selectedArticle != null) {
            ArticleDetailActivity.start(mContext, selectedArticle);
        } else if (pendingAction != -1) {
            // Any value other than 2 or 10 matches no case and opens nothing.
            switch (pendingAction) {
                case 2:
                    SearchWayActivity.start(mContext, "更多");
                    break;
                case 10:
                    SearchWayActivity.start(mContext, searchKeyword);
                    break;
            }
        }
        // Both fields are reset after every call, so a later onAdFinished with no new trigger
        // opens nothing.
        selectedArticle = null;
        pendingAction = -1;
    }
}
