/*
 * Lists the media files of one type with a check on each row, and after a confirm deletes the
 * checked ones from disk and from the list. bindCheckList wires the list and the check-all button
 * and returns the adapter. initViews then shares that adapter between the delete button and
 * loadList. OldActivity also calls bindCheckList, with its own layout holding the same ids.
 */
package com.quamedex.vzadgbtmfkp.ousyx.activity;

import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.quamedex.vzadgbtmfkp.ousyx.adapter.ClearAdapter;
import com.quamedex.vzadgbtmfkp.ousyx.util.FileUtils;
import com.quexin.pickmedialib.MediaModel;
import com.sybevio.app.ad.AdActivity;

import java.util.ArrayList;

import jzfd.jeggjd.kbdwry.R;

/**
 * Media cleanup: the files of one type (3 music, 2 videos), checked ones deleted after a confirm.
 */
public class ClearActivity extends AdActivity {
    public static void start(Context context, int type) {
        context.startActivity(new Intent(context, ClearActivity.class).putExtra("type", type));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_clear;
    }

    @Override
    protected void initViews() {
        // Without a type extra the screen cleans music; only 2 gives the video title.
        int type = getIntent().getIntExtra("type", 3);
        initTopBar(type == 2 ? "视频清理" : "音乐清理");
        ClearAdapter adapter = bindCheckList();
        QMUIEmptyView emptyView = findViewById(R.id.emptyView);
        findViewById(R.id.qtv_delete).setOnClickListener(v -> {
            ArrayList<MediaModel> selected = adapter.getSelectedItems();
            if (selected.isEmpty()) {
                showToast("未选择文件！");
                return;
            }
            // A confirmed deletion removes each file and its row, empties the selection list, and
            // then shows the empty view if no rows remain.
            FileUtils.confirmDelete(this, selected.size(), () -> {
                for (MediaModel model : selected) {
                    FileUtils.deleteFile(model.getPath());
                    adapter.remove(model);
                }
                selected.clear();
                showEmpty(emptyView, adapter, "暂无文件");
            });
        });
        loadList(emptyView, adapter, "暂无文件", () -> FileUtils.scanMedia(type));
    }

    /**
     * Sets a ClearAdapter on rv, with qtv_all_check checking or clearing all rows.
     */
    protected ClearAdapter bindCheckList() {
        ClearAdapter adapter = new ClearAdapter();
        RecyclerView rv = findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(adapter);
        // Whatever boolean the adapter passes to its select listener becomes the all-check
        // button's selected state.
        adapter.setSelectListener(findViewById(R.id.qtv_all_check)::setSelected);
        findViewById(R.id.qtv_all_check).setOnClickListener(v -> {
            // The button toggles first; then all rows are selected when it is now on, or cleared
            // when it is off.
            v.setSelected(!v.isSelected());
            adapter.selectAll(v.isSelected());
        });
        return adapter;
    }
}
