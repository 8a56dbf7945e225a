/*
 * Binds HomeFileModel rows showing a name, a time, an optional count line, an icon or thumbnail,
 * and an always-visible check box. Taps on the row body and long presses go to an optional
 * ItemListener with the item's position. Taps on the check box change selectedFiles, which convert
 * reads to set the check level. When selectionMode is on, a check tap keeps just that one file
 * selected. Otherwise, it toggles the file, but only if a listener is set.
 */
package com.quamedex.vzadgbtmfkp.ousyx.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.quamedex.vzadgbtmfkp.ousyx.entity.HomeFileModel;

import java.util.ArrayList;
import java.util.List;

import jzfd.jeggjd.kbdwry.R;

public class HomeFile1Adapter extends BaseQuickAdapter<HomeFileModel, BaseViewHolder> {

    public HomeFile1Adapter(List<HomeFileModel> data) {
        super(R.layout.item_home_file1, data);
    }

    /**
     * When true, check taps replace the selection with the tapped file instead of toggling it.
     */
    private boolean selectionMode = false;
    private final ArrayList<HomeFileModel> selectedFiles = new ArrayList<>();

    @Override
    protected void convert(BaseViewHolder helper, HomeFileModel item) {
        helper.setText(R.id.tv_item_home_file_name, item.getFileName());
        helper.setText(R.id.tv_item_home_file_time, item.getTime());
        ImageView iv = helper.getView(R.id.iv_item_home_file);
        // Only flag 9 loads the file itself as a center-cropped thumbnail. Every other flag shows
        // the model's icon resource.
        if (item.getFlag() != 9) {
            iv.setImageResource(item.getIcon());
        } else {
            Glide.with(getContext()).load(item.getFile())
                    .placeholder(R.color.default_bg)
                    .apply(new RequestOptions().centerCrop())
                    .into(iv);
        }
        TextView tvDes = helper.getView(R.id.tv_item_home_file_des);
        // A null or empty count hides the description line, so rows without a count take less
        // height.
        if (TextUtils.isEmpty(item.getCount())) {
            tvDes.setVisibility(View.GONE);
        } else {
            tvDes.setVisibility(View.VISIBLE);
            tvDes.setText(item.getCount());
        }
        ImageView ivCheck = helper.getView(R.id.iv_item_home_file_check);
        // The check box is visible in every mode here. Its level, 2 or 1, follows membership in
        // selectedFiles.
        ivCheck.setVisibility(View.VISIBLE);
        ivCheck.setImageLevel(selectedFiles.contains(item) ? 2 : 1);

        // The listeners are set again on every bind, so each lambda captures the item currently
        // held by the recycled row.
        helper.getView(R.id.ll_item_home_file).setOnClickListener(v -> {
            onItemClick(item, v);
        });

        helper.getView(R.id.iv_item_home_file_check).setOnClickListener(v -> {
            onCheckClick(item, ivCheck, v);
        });

        helper.getView(R.id.ll_item_home_file).setOnLongClickListener(v -> {
            return onItemLongClick(item, v);
        });
    }

    private void onItemClick(HomeFileModel model, View v) {
        if (listener != null)
            listener.onItemClick(model, getItemPosition(model));
    }

    private void onCheckClick(HomeFileModel model, ImageView ivCheck, View v) {
        // In selection mode, all earlier picks are dropped and every row is redrawn, which leaves
        // at most one checked file.
        if (selectionMode) {
            selectedFiles.clear();
            selectedFiles.add(model);
            notifyDataSetChanged();
            return;
        }

        // Without a listener, the tap does nothing at all: the check image and the selection stay
        // unchanged.
        if (listener == null) return;

        // image level 2 marks a checked item, level 1 an unchecked one
        int level = ivCheck.getDrawable().getLevel();
        // The new level is read from the drawable, not from the list. Level 1 becomes 2 and the
        // file is added; any other level becomes 1 and the file is removed.
        int newLevel = level == 1 ? 2 : 1;
        ivCheck.setImageLevel(newLevel);

        if (newLevel == 2) {
            selectedFiles.add(model);
        } else {
            selectedFiles.remove(model);
        }
    }

    private boolean onItemLongClick(HomeFileModel model, View v) {
        if (listener != null) {
            listener.onItemLongClick(model, getItemPosition(model));
        }
        // Returning false means Android does not treat the long press as consumed.
        return false;
    }

    public ArrayList<HomeFileModel> getSelectedFiles() {
        return selectedFiles;
    }

    /**
     * Only stores the flag. The current selection and the drawn rows are left as they are.
     */
    public void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;
    }

    public void setListener(HomeFile1Adapter.ItemListener listener) {
        this.listener = listener;
    }

    private HomeFile1Adapter.ItemListener listener;

    /**
     * Both callbacks receive the model and its index in the adapter data.
     */
    public interface ItemListener {
        void onItemClick(HomeFileModel file, int position);

        void onItemLongClick(HomeFileModel file, int position);
    }

}
