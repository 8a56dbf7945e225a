/*
 * Binds each MediaModel to a row showing its name, path, size text, a Glide thumbnail and a check
 * icon. selectedItems is the shared state. Row taps and selectAll change it, convert reads it to
 * pick the check icon, and getSelectedItems exposes it to callers. After each tap, the optional
 * SelectionListener learns whether every row is now selected.
 */
package com.quamedex.vzadgbtmfkp.ousyx.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.quexin.pickmedialib.MediaModel;

import java.util.ArrayList;

import jzfd.jeggjd.kbdwry.R;

/**
 * File list with multi-select, where a row tap toggles that file in selectedItems. onItemClick below is this
 * class's OnItemClickListener callback.
 */
public class ClearAdapter extends BaseQuickAdapter<MediaModel, BaseViewHolder> implements OnItemClickListener {

    /**
     * Selected files, in selection order. Membership is tested with contains, so it depends on how
     * MediaModel defines equality.
     */
    private final ArrayList<MediaModel> selectedItems = new ArrayList<>();

    public ClearAdapter() {
        super(R.layout.item_clear_file);
        // Passes itself to setOnItemClickListener, so row taps arrive in onItemClick.
        setOnItemClickListener(this);
    }

    @Override
    protected void convert(BaseViewHolder helper, MediaModel item) {
        helper.setText(R.id.tv_item1, item.getName());
        helper.setText(R.id.tv_item2, item.getPath());
        helper.setText(R.id.tv_item3, item.getSizeText());
        // Glide loads the file path as the image. When the path cannot be decoded, for example for
        // an audio file, audio_icon is shown instead.
        Glide.with(getContext()).load(item.getPath()).error(R.mipmap.audio_icon).into((ImageView) helper.findView(R.id.img));
        ImageView check = helper.getView(R.id.check);
        check.setImageResource(selectedItems.contains(item) ? R.mipmap.clear_check_sel : R.mipmap.clear_check_nor);
    }

    /**
     * Replaces the whole selection: true copies every current row into selectedItems and false
     * empties it. All rows are then redrawn so their check icons match.
     */
    public void selectAll(boolean selectAll) {
        selectedItems.clear();
        if (selectAll) {
            selectedItems.addAll(getData());
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, not a copy, so any change a caller makes to it alters what convert
     * draws.
     */
    public ArrayList<MediaModel> getSelectedItems() {
        return selectedItems;
    }


    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // The tap toggles membership and redraws only that row.
        MediaModel item = getItem(position);
        if (selectedItems.contains(item)) {
            selectedItems.remove(item);
            notifyItemChanged(position);
            // Removing an item always reports false, because the list can no longer be fully
            // selected.
            if (selectListener == null) return;
            selectListener.onSelectionChanged(false);
        } else {
            selectedItems.add(item);
            notifyItemChanged(position);
            if (selectListener == null) return;
            // Reports true only when the selection size equals the row count. With 5 rows, the
            // fifth distinct tap reports true.
            selectListener.onSelectionChanged(selectedItems.size() == getItemCount());
        }
    }

    public interface SelectionListener {
        void onSelectionChanged(boolean selectedAll);
    }

    /**
     * Optional. When it is null, selection still changes but nothing is notified.
     */
    private SelectionListener selectListener;

    public ClearAdapter setSelectListener(SelectionListener selectListener) {
        this.selectListener = selectListener;

        return this;
    }
}
