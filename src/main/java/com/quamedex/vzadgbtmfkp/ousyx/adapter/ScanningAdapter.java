/*
 * Shows one image per row, where each Integer item is a drawable resource id. The data is not
 * passed to the constructor, so it must be supplied later.
 */
package com.quamedex.vzadgbtmfkp.ousyx.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import jzfd.jeggjd.kbdwry.R;

public class ScanningAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

    @Override
    protected void convert(BaseViewHolder helper, Integer item) {
        helper.setImageResource(R.id.iv_item_scanning, item);
    }

    /**
     * A protected constructor limits creation to this package and to subclasses.
     */
    protected ScanningAdapter() {
        super(R.layout.item_scanning);
    }
}
