/*
 * Shows one article passed whole in the start intent: its title in the top bar and heading, its
 * image loaded by Glide, and its description.
 */
package com.quamedex.vzadgbtmfkp.ousyx.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quamedex.vzadgbtmfkp.ousyx.base.BaseActivity;
import com.quamedex.vzadgbtmfkp.ousyx.entity.DataModel;

import jzfd.jeggjd.kbdwry.R;

/**
 * One article: its title, image and description.
 */
public class ArticleDetailActivity extends BaseActivity {
    public static void start(Context context, DataModel model) {
        context.startActivity(new Intent(context, ArticleDetailActivity.class).putExtra("model", model));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_article_detail;
    }

    @Override
    protected void initViews() {
        // start puts the extra as a Serializable DataModel, so this cast needs the activity to be
        // launched through start or with the same key and type.
        DataModel model = (DataModel) getIntent().getSerializableExtra("model");
        initTopBar(model.title);
        Glide.with(this).load(model.img).into((ImageView) findViewById(R.id.img));
        ((TextView) findViewById(R.id.title)).setText(model.title);
        ((TextView) findViewById(R.id.des)).setText(model.des);
    }
}
