/*
 * Single-choice list of strings whose selected row's title view gets the selected state. The first
 * row is selected when the adapter is created.
 */
package com.quamedex.vzadgbtmfkp.ousyx.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import jzfd.jeggjd.kbdwry.R;

public class CheckAdapter extends BaseCheckPositionAdapter<String, BaseViewHolder> {

    public CheckAdapter(List<String> data) {
        super(R.layout.item_check, data);
        selectedPosition = 0;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.title, item);
        // The row's index comes from looking the string up in the adapter data, and that index is
        // compared with selectedPosition.
        int position = getItemPosition(item);
        helper.getView(R.id.title).setSelected(selectedPosition == position);
    }

}
