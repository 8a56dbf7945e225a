/*
 * Shows each file queued in TransmissionState.sendingFiles with its thumbnail, size, optional
 * duration, a status label and a progress bar. Each row looks up its status in
 * TransmissionState.statusMap by its adapter position. A missing status means the file has not
 * started, and otherwise the status type picks the label and how full the bar is drawn. Because
 * rows read that shared state only inside convert, a change in status appears only after the row
 * is redrawn.
 */
package com.quamedex.vzadgbtmfkp.ousyx.adapter;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.quamedex.vzadgbtmfkp.ousyx.util.FileUtils;
import com.melsaren.app.transfer.TransmissionState;
import com.melsaren.app.entity.trans.TransmissionStatusModel;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.quexin.pickmedialib.MediaModel;

import jzfd.jeggjd.kbdwry.R;

/**
 * Transfer list backed directly by TransmissionState.sendingFiles, so changes to that shared list are
 * what this adapter shows.
 */
public class TransmissionMediaAdapter extends BaseQuickAdapter<MediaModel, BaseViewHolder> {
    
    public TransmissionMediaAdapter() {
        super(R.layout.item_transmission_media, TransmissionState.sendingFiles);
    }

    @Override
    protected void convert(BaseViewHolder helper, MediaModel item) {
        QMUIRadiusImageView2 qiv = helper.getView(R.id.qiv2_item);
        Glide.with(getContext()).load(item.getPath()).into(qiv);
        ProgressBar pb = helper.getView(R.id.pb_item);
        // The bar counts KiB (rounded up), so that sizes of 2 GiB and more still fit its int max.
        pb.setMax((int) ((item.getSize() + 1023) / 1024));
        TextView tv1 = helper.getView(R.id.tv_item1);
        TextView tv2 = helper.getView(R.id.tv_item2);
        // The status map is keyed by row index, not by file. If the order of sendingFiles changes,
        // a row reads another file's status.
        TransmissionStatusModel tsm = TransmissionState.statusMap.get(getItemPosition(item));
        if (tsm != null) {
            switch (tsm.getType()) {
                // PROGRESS and SENDING use the same branch. Bytes are floored to KiB, so 1500
                // bytes sent shows 1 on a bar whose max is 2.
                case PROGRESS:
                case SENDING:
                    tv1.setText(R.string.transmission2);
                    pb.setProgress((int) (tsm.getProgress() / 1024));
                    tv2.setText(FileUtils.formatSize(tsm.getProgress()));
                    break;
                // Success fills the bar to its max and shows the full size text instead of the
                // byte count.
                case SUCCESS:
                    tv1.setText(R.string.transmission3);
                    pb.setProgress(pb.getMax());
                    tv2.setText(item.getSizeText());
                    break;
                // Any other status type gets transmission4 but still shows the partial progress
                // reached.
                default:
                    tv1.setText(R.string.transmission4);
                    pb.setProgress((int) (tsm.getProgress() / 1024));
                    tv2.setText(FileUtils.formatSize(tsm.getProgress()));
                    break;
            }
        } else {
            tv1.setText(R.string.transmission1);
            pb.setProgress(0);
            tv2.setText(R.string._0kb);
        }
        TextView tv3 = helper.getView(R.id.tv_item3);
        tv3.setText(item.getSizeText());
        TextView tv4 = helper.getView(R.id.tv_item4);
        // Only type 2 items show a duration line; all other types hide it.
        if (item.getType() == 2) {
            tv4.setVisibility(View.VISIBLE);
            tv4.setText(item.getDuration());
        } else {
            tv4.setVisibility(View.GONE);
        }
    }
}
