/*
 * Lists HomeFileModel entries by file name only, one per item_picker_file_path row.
 */
package com.quamedex.vzadgbtmfkp.ousyx.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.quamedex.vzadgbtmfkp.ousyx.entity.HomeFileModel;

import java.util.List;

import jzfd.jeggjd.kbdwry.R;

public class PickerFilePathAdapter extends BaseQuickAdapter<HomeFileModel, BaseViewHolder> {

    public PickerFilePathAdapter(List<HomeFileModel> data) {
        super(R.layout.item_picker_file_path, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeFileModel item) {
        // Only the file name is shown; every other model field is ignored here.
        helper.setText(R.id.tv_item_file_name, item.getFileName());
    }
}
