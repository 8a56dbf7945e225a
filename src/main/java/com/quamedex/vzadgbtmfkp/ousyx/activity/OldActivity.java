/*
 * Reuses ClearActivity's check list to pick pictures and videos and takes the new phone's address.
 * It then stores both in TransmissionState and hands over to TransmissionActivity.
 */
package com.quamedex.vzadgbtmfkp.ousyx.activity;

import android.content.Intent;
import android.widget.EditText;

import com.melsaren.app.transfer.TransmissionState;
import com.quamedex.vzadgbtmfkp.ousyx.adapter.ClearAdapter;
import com.quamedex.vzadgbtmfkp.ousyx.util.FileUtils;
import com.quexin.pickmedialib.MediaModel;

import java.util.ArrayList;

import jzfd.jeggjd.kbdwry.R;

/**
 * The old phone: pick pictures and videos and the new phone's address, then send.
 */
public class OldActivity extends ClearActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_old;
    }

    /**
     * This replaces ClearActivity's setup entirely, so no delete button is wired here; only
     * bindCheckList is shared.
     */
    @Override
    protected void initViews() {
        initTopBar("选择要发送的文件");
        ClearAdapter adapter = bindCheckList();
        EditText etAddress = findViewById(R.id.et_address);
        findViewById(R.id.qtv_send).setOnClickListener(v -> {
            String address = etAddress.getText().toString().trim();
            // A missing selection is reported before a missing address, so each tap shows at most
            // one toast.
            if (adapter.getSelectedItems().isEmpty()) {
                showToast("请选择要发送的文件");
            } else if (address.isEmpty()) {
                showToast("请输入新手机的地址");
            } else {
                // All three shared collections are cleared before filling, so nothing from an
                // earlier send remains for TransmissionActivity to read. The screen then finishes.
                TransmissionState.statusMap.clear();
                TransmissionState.sendingFiles.clear();
                TransmissionState.sendingFiles.addAll(adapter.getSelectedItems());
                TransmissionState.sendingTargets.clear();
                TransmissionState.sendingTargets.add(address);
                startActivity(new Intent(this, TransmissionActivity.class));
                finish();
            }
        });
        loadList(findViewById(R.id.emptyView), adapter, "暂无图片和视频", () -> {
            // Pictures (type 1) are listed before videos (type 2).
            ArrayList<MediaModel> list = FileUtils.scanMedia(1);
            list.addAll(FileUtils.scanMedia(2));
            return list;
        });
    }
}
