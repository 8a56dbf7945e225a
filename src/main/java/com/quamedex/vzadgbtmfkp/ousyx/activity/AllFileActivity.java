/*
 * Browses storage as a folder tree from the external storage root, with a breadcrumb row of the
 * folders from root to the one shown. open is the one place that changes folder: it records
 * current, clears the selection, and reloads both lists and the empty view. Item taps, breadcrumb
 * taps, back and the post-delete refresh all go through open. current is the folder that back and
 * the refresh start from.
 */
package com.quamedex.vzadgbtmfkp.ousyx.activity;

import android.os.Environment;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.quamedex.vzadgbtmfkp.ousyx.adapter.HomeFileAdapter;
import com.quamedex.vzadgbtmfkp.ousyx.adapter.PickerFilePathAdapter;
import com.quamedex.vzadgbtmfkp.ousyx.entity.HomeFileModel;
import com.quamedex.vzadgbtmfkp.ousyx.util.FileUtils;
import com.sybevio.app.ad.AdActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jzfd.jeggjd.kbdwry.R;

/**
 * Browses storage from its root; a long press turns on selection, and the selected files can be
 * deleted.
 */
public class AllFileActivity extends AdActivity {
    private final File root = Environment.getExternalStorageDirectory();
    private File current;
    private HomeFileAdapter adapter;
    private PickerFilePathAdapter pathAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_all_file;
    }

    @Override
    protected void initViews() {
        initTopBar("全部文件");
        adapter = new HomeFileAdapter(new ArrayList<>());
        adapter.setListener(new HomeFileAdapter.ItemListener() {
            @Override
            public void onItemClick(HomeFileModel file, int position) {
                if (file.getFile().isDirectory()) {
                    open(file.getFile());
                } else {
                    FileUtils.openFile(mContext, file.getFile());
                }
            }

            @Override
            public void onItemLongClick(HomeFileModel file, int position) {
                // A long press only switches the adapter into selection mode, without selecting
                // the pressed row here.
                adapter.setSelectionMode(true);
            }
        });
        RecyclerView rv = findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(adapter);
        pathAdapter = new PickerFilePathAdapter(new ArrayList<>());
        pathAdapter.setOnItemClickListener((quickAdapter, view, position) -> open(pathAdapter.getItem(position).getFile()));
        RecyclerView rvPath = findViewById(R.id.rv_path);
        rvPath.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        rvPath.setAdapter(pathAdapter);
        findViewById(R.id.qtv_delete).setOnClickListener(v -> {
            List<HomeFileModel> selected = adapter.getSelectedFiles();
            if (selected.isEmpty()) {
                showToast("未选择文件！");
                return;
            }
            // After the confirm, each selected path is deleted, selection mode ends, and the
            // current folder is reopened, which rescans it and clears the selection.
            FileUtils.confirmDelete(this, selected.size(), () -> {
                for (HomeFileModel model : selected) {
                    FileUtils.deleteFile(model.getFile().getPath());
                }
                adapter.setSelectionMode(false);
                open(current);
            });
        });
        open(root);
    }

    private void open(File dir) {
        current = dir;
        adapter.getSelectedFiles().clear();
        File[] files = dir.listFiles();
        List<HomeFileModel> list = new ArrayList<>();
        // listFiles returns null for a folder that can't be read, and this gives an empty list
        // rather than an error.
        if (files != null) {
            // Folders come before files, and each group is sorted by name ignoring case: b.txt,
            // folder A and c.txt sort as A, b.txt, c.txt.
            Arrays.sort(files, (a, b) -> a.isDirectory() != b.isDirectory() ? (a.isDirectory() ? -1 : 1)
                    : a.getName().compareToIgnoreCase(b.getName()));
            for (File file : files) list.add(new HomeFileModel(file));
        }
        adapter.setList(list);
        List<HomeFileModel> path = new ArrayList<>();
        // Walks up from dir to root, adding each folder at the front, so root/DCIM/Camera gives
        // root, DCIM, Camera. dir must be root or below it for the walk to stop.
        for (File segment = dir; ; segment = segment.getParentFile()) {
            path.add(0, new HomeFileModel(segment));
            if (segment.equals(root)) break;
        }
        pathAdapter.setList(path);
        showEmpty((QMUIEmptyView) findViewById(R.id.emptyView), adapter, "空文件夹");
    }

    @Override
    public void onBackPressed() {
        // Back leaves the screen only at root; below root, it opens the parent folder instead.
        if (current.equals(root)) {
            super.onBackPressed();
        } else {
            open(current.getParentFile());
        }
    }
}
