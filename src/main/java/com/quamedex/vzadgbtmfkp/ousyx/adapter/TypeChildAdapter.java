/*
 * Shows one image per row, where each String item is passed to Glide as the load source. The
 * ic_empty placeholder is shown until the load completes.
 */
package com.quamedex.vzadgbtmfkp.ousyx.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import jzfd.jeggjd.kbdwry.R;

public class TypeChildAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public TypeChildAdapter() {
        super(R.layout.item_type_child);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // The img view is cast to ImageView, so item_type_child must define img as an ImageView.
        Glide.with(getContext()).load(item).placeholder(R.mipmap.ic_empty).into((ImageView)helper.findView(R.id.img));
    }
}
