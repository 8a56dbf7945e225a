/*
 * Lists the storage files of the type given by the start extra and sends a tapped item to the
 * screen for its media type. The type defaults to 1 and indexes TITLES for both the top bar and
 * the empty text. It is also passed to FileUtils.scanMedia, which loadList runs to fill the
 * adapter.
 */
package com.quamedex.vzadgbtmfkp.ousyx.activity;

import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quamedex.vzadgbtmfkp.ousyx.adapter.MediasAdapter;
import com.quamedex.vzadgbtmfkp.ousyx.base.BaseActivity;
import com.quamedex.vzadgbtmfkp.ousyx.util.FileUtils;
import com.quexin.pickmedialib.MediaModel;

import java.io.File;
import java.util.ArrayList;

import jzfd.jeggjd.kbdwry.R;

/**
 * The files of one type on storage: 1 pictures, 2 videos, 3 music, 4 archives.
 */
public class AllMediaActivity extends BaseActivity {
    /**
     * Index 0 is empty so that types 1 to 4 index their titles directly.
     */
    private static final String[] TITLES = {"", "图片", "视频", "音乐", "压缩包"};

    public static void start(Context context, int type) {
        context.startActivity(new Intent(context, AllMediaActivity.class).putExtra("type", type));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_list;
    }

    @Override
    protected void initViews() {
        int type = getIntent().getIntExtra("type", 1);
        initTopBar(TITLES[type]);
        MediasAdapter adapter = new MediasAdapter(new ArrayList<>());
        adapter.setOnItemClickListener((quickAdapter, view, position) -> open(adapter.getItem(position)));
        RecyclerView rv = findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(adapter);
        loadList(findViewById(R.id.emptyView), adapter, "暂无" + TITLES[type], () -> FileUtils.scanMedia(type));
    }

    private void open(MediaModel model) {
        // Items of media type 0 go to picture compression and type 2 to video compression with the
        // whole model. Any other type opens with FileUtils.openFile.
        if (model.getType() == 0) {
            PicCompressActivity.start(this, model.getPath());
        } else if (model.getType() == 2) {
            CompressVidActivity.start(this, model);
        } else {
            FileUtils.openFile(this, new File(model.getPath()));
        }
    }
}
