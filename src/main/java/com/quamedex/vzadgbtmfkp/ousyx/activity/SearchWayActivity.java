/*
 * Filters the articles from DataModel.getData by the "keyword" extra and lists the matches in a
 * vertical RecyclerView. An article matches when the keyword is a substring of its title or
 * description, and the keyword "更多" matches every article. Tapping a row opens
 * ArticleDetailActivity with that article. When nothing matches, the empty view shows a not-found
 * message that names the keyword.
 */
package com.quamedex.vzadgbtmfkp.ousyx.activity;

import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quamedex.vzadgbtmfkp.ousyx.adapter.ArticleAdapter;
import com.quamedex.vzadgbtmfkp.ousyx.base.BaseActivity;
import com.quamedex.vzadgbtmfkp.ousyx.entity.DataModel;

import java.util.ArrayList;
import java.util.List;

import jzfd.jeggjd.kbdwry.R;

/**
 * The articles whose title or description holds the keyword; "更多" lists them all.
 */
public class SearchWayActivity extends BaseActivity {
    public static void start(Context context, String keyword) {
        context.startActivity(new Intent(context, SearchWayActivity.class).putExtra("keyword", keyword));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_list;
    }

    @Override
    protected void initViews() {
        String keyword = getIntent().getStringExtra("keyword");
        initTopBar(keyword);
        List<DataModel> models = new ArrayList<>();
        for (DataModel model : DataModel.getData()) {
            // The match is a plain, case-sensitive substring test. An empty keyword matches
            // everything, because every string contains "". A null keyword makes contains throw
            // NullPointerException.
            if ("更多".equals(keyword) || model.title.contains(keyword) || model.des.contains(keyword)) {
                models.add(model);
            }
        }
        ArticleAdapter adapter = new ArticleAdapter();
        adapter.setList(models);
        // position indexes models, the same list handed to the adapter, so the tapped row and the
        // opened article agree.
        adapter.setOnItemClickListener((quickAdapter, view, position) -> ArticleDetailActivity.start(this, models.get(position)));
        RecyclerView rv = findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(adapter);
        showEmpty(findViewById(R.id.emptyView), adapter, "没有找到与“" + keyword + "”相关的文章");
    }
}
