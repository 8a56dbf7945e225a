/*
 * Lists the documents of one type on storage, opens a tapped one, and deletes the selected ones
 * after a confirm. onCreateView builds the adapter, the list and the delete button once. onResume
 * rescans each time the tab shows, so onCreateView must have run first for adapter and emptyView
 * to exist. The adapter's selection list is shared by the delete button and by onResume, which
 * empties it before each rescan.
 */
package com.melsaren.app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qmuiteam.qmui.arch.QMUIFragment;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.quamedex.vzadgbtmfkp.ousyx.adapter.HomeFile1Adapter;
import com.quamedex.vzadgbtmfkp.ousyx.base.BaseActivity;
import com.quamedex.vzadgbtmfkp.ousyx.entity.HomeFileModel;
import com.quamedex.vzadgbtmfkp.ousyx.util.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import jzfd.jeggjd.kbdwry.R;

/**
 * The documents of one type on storage: 0 all, 3 Word, 4 Excel, 5 PPT, 6 PDF, 7 TXT.
 */
public class WjFragment extends QMUIFragment {
    private final int type;
    private HomeFile1Adapter adapter;
    private QMUIEmptyView emptyView;

    /**
     * type picks the filter in onResume: 0 admits any file that FileUtils.docType gives a nonzero
     * type, and any other value admits only that one type.
     */
    public WjFragment(int type) {
        this.type = type;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wj, container, false);
        adapter = new HomeFile1Adapter(new ArrayList<>());
        adapter.setListener(new HomeFile1Adapter.ItemListener() {
            @Override
            public void onItemClick(HomeFileModel file, int position) {
                FileUtils.openFile(requireContext(), file.getFile());
            }

            @Override
            public void onItemLongClick(HomeFileModel file, int position) {
            }
        });
        RecyclerView rv = view.findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(requireContext()));
        rv.setAdapter(adapter);
        emptyView = view.findViewById(R.id.emptyView);
        view.findViewById(R.id.qtv_delete).setOnClickListener(v -> {
            ArrayList<HomeFileModel> selected = adapter.getSelectedFiles();
            if (selected.isEmpty()) {
                Toast.makeText(requireContext(), "未选择文件！", Toast.LENGTH_SHORT).show();
                return;
            }
            // The deletion runs only when the dialog is confirmed. Each file is removed from disk
            // and from the list, and then the empty view shows if no row remains.
            FileUtils.confirmDelete(requireContext(), selected.size(), () -> {
                for (HomeFileModel model : selected) {
                    FileUtils.deleteFile(model.getFile().getPath());
                    adapter.remove(model);
                }
                // Emptied so the removed rows no longer count as selected.
                selected.clear();
                BaseActivity.showEmpty(emptyView, adapter, "暂无文档");
            });
        });
        return view;
    }

    /**
     * Lists the tab's documents each time it is shown, so files deleted in another tab are gone.
     */
    @Override
    public void onResume() {
        super.onResume();
        adapter.getSelectedFiles().clear();
        BaseActivity.loadList(emptyView, adapter, "暂无文档", () -> {
            List<HomeFileModel> list = new ArrayList<>();
            // Example: type 4 keeps only files whose docType is 4, while type 0 keeps both a 3 and
            // a 6 but drops a 0.
            for (File file : FileUtils.scan(f -> type == 0 ? FileUtils.docType(f) != 0 : FileUtils.docType(f) == type)) {
                list.add(new HomeFileModel(file));
            }
            return list;
        });
    }
}
