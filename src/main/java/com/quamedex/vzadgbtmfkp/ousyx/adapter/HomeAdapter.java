/*
 * Shows one image per row, where each Integer in the data is a drawable resource id.
 */
package com.quamedex.vzadgbtmfkp.ousyx.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import jzfd.jeggjd.kbdwry.R;

public class HomeAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

    public HomeAdapter(List<Integer> data) {
        super(R.layout.item_home, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Integer item) {
        // The item is passed straight to setImageResource, so it must be a valid drawable id.
        helper.setImageResource(R.id.iv, item);
    }
}
