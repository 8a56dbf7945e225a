/*
 * Binds each DataModel to an item_article row. Glide loads item.img into the img view and shows
 * ic_empty until the image arrives. The title and des fields fill the two text views.
 */
package com.quamedex.vzadgbtmfkp.ousyx.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.quamedex.vzadgbtmfkp.ousyx.entity.DataModel;

import jzfd.jeggjd.kbdwry.R;

/**
 * Description 文章元素
 */
public class ArticleAdapter extends BaseQuickAdapter<DataModel, BaseViewHolder> {

    public ArticleAdapter() {
        super(R.layout.item_article);
    }

    @Override
    protected void convert(BaseViewHolder helper, DataModel item) {
        // The layout must contain an ImageView with id img, because the found view is cast to
        // ImageView before Glide targets it.
        Glide.with(getContext()).load(item.img).placeholder(R.mipmap.ic_empty).into((ImageView) helper.findView(R.id.img));
        helper.setText(R.id.title, item.title);
        helper.setText(R.id.des, item.des);
    }
}
