/*
 * Binds MediaModel rows with name, duration, size text and an image. Type 0 items get a
 * center-cropped Glide thumbnail of their path, and other types show their icon resource.
 */
package com.quamedex.vzadgbtmfkp.ousyx.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.quexin.pickmedialib.MediaModel;

import java.util.List;

import jzfd.jeggjd.kbdwry.R;

/**
 * @说明: 文件管理列表适配器
 */

public class MediasAdapter extends BaseQuickAdapter<MediaModel, BaseViewHolder> {

    public MediasAdapter(List<MediaModel> data) {
        super(R.layout.item_medias, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MediaModel item) {
        helper.setText(R.id.tv_item_home_file_name, item.getName());
        // The time view shows the item's duration, not a date.
        helper.setText(R.id.tv_item_home_file_time, item.getDuration());
        ImageView iv = helper.getView(R.id.iv_item_home_file);
        // Only type 0 is loaded from disk. Other types use the model's icon, which must be a
        // drawable id.
        if (item.getType() != 0) {
            iv.setImageResource(item.getIcon());
        } else {
            Glide.with(getContext()).load(item.getPath())
                    .placeholder(R.color.default_bg)
                    .apply(new RequestOptions().centerCrop())
                    .into(iv);
        }
        helper.setText(R.id.tv_item_home_file_des, item.getSizeText());
    }
}
