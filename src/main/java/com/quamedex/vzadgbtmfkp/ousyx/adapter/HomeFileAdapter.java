/*
 * Binds HomeFileModel rows like HomeFile1Adapter, but a single selectionMode flag decides what a
 * row tap does. When the mode is off, the check box is hidden and taps and long presses go to an
 * optional ItemListener. When it is on, a tap toggles the file in selectedFiles and the check
 * level. setSelectionMode clears the selection and redraws everything, so each mode starts with
 * nothing selected.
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

public class HomeFileAdapter extends BaseQuickAdapter<HomeFileModel, BaseViewHolder> {

    public HomeFileAdapter(List<HomeFileModel> data) {
        super(R.layout.item_home_file, data);
    }

    private boolean selectionMode;
    private final ArrayList<HomeFileModel> selectedFiles = new ArrayList<>();

    @Override
    protected void convert(BaseViewHolder helper, HomeFileModel item) {
        helper.setText(R.id.tv_item_home_file_name, item.getFileName());
        helper.setText(R.id.tv_item_home_file_time, item.getTime());
        ImageView iv = helper.getView(R.id.iv_item_home_file);
        // Flag 9 rows get a Glide thumbnail of the file. All other flags use the stored icon
        // resource.
        if (item.getFlag() != 9) {
            iv.setImageResource(item.getIcon());
        } else {
            Glide.with(getContext()).load(item.getFile())
                    .placeholder(R.color.default_bg)
                    .apply(new RequestOptions().centerCrop())
                    .into(iv);
        }
        TextView tvDes = helper.getView(R.id.tv_item_home_file_des);
        // The count line is hidden when the count is null or empty, and shown with its text
        // otherwise.
        if (TextUtils.isEmpty(item.getCount())) {
            tvDes.setVisibility(View.GONE);
        } else {
            tvDes.setVisibility(View.VISIBLE);
            tvDes.setText(item.getCount());
        }
        ImageView ivCheck = helper.getView(R.id.iv_item_home_file_check);
        // The check box appears only in selection mode, with level 2 for selected files and 1 for
        // others.
        if (selectionMode) {
            ivCheck.setVisibility(View.VISIBLE);
            ivCheck.setImageLevel(selectedFiles.contains(item) ? 2 : 1);
        } else {
            ivCheck.setVisibility(View.GONE);
        }

        // Click and long-click listeners are rebound on each bind, so recycled rows act on their
        // current item.
        helper.getView(R.id.ll_item_home_file).setOnClickListener(v -> {
            onItemClick(ivCheck, item, v);
        });

        helper.getView(R.id.ll_item_home_file).setOnLongClickListener(v -> {
            return onItemLongClick(item, v);
        });
    }

    private void onItemClick(ImageView ivCheck, HomeFileModel model, View v) {
        // In selection mode, the tap never reaches the listener. For example, a row drawn at level
        // 1 becomes level 2 and its file is added.
        if (selectionMode) {
            // image level 2 marks a checked item, level 1 an unchecked one
            int level = ivCheck.getDrawable().getLevel();
            int newLevel = level == 1 ? 2 : 1;
            ivCheck.setImageLevel(newLevel);

            if (newLevel == 2) {
                selectedFiles.add(model);
            } else {
                selectedFiles.remove(model);
            }
        } else {
            // Outside selection mode, the tap is forwarded only when a listener is set.
            if (listener != null)
                listener.onItemClick(model, getItemPosition(model));
        }

    }

    private boolean onItemLongClick(HomeFileModel model, View v) {
        if (listener != null) {
            listener.onItemLongClick(model, getItemPosition(model));
        }
        // Returning false leaves the long press unconsumed for the framework.
        return false;
    }

    public ArrayList<HomeFileModel> getSelectedFiles() {
        return selectedFiles;
    }

    /**
     * Any switch, even to the same mode, clears the selection and redraws all rows so the check
     * boxes match.
     */
    public void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;
        selectedFiles.clear();
        notifyDataSetChanged();
    }

    public void setListener(HomeFileAdapter.ItemListener listener) {
        this.listener = listener;
    }

    private HomeFileAdapter.ItemListener listener;

    public interface ItemListener {
        void onItemClick(HomeFileModel file, int position);

        void onItemLongClick(HomeFileModel file, int position);
    }

}
