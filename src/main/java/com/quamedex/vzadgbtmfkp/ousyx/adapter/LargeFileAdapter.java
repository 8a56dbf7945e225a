/*
 * Lists LargeFileModel rows with name, size and a check button. A row tap opens a bottom sheet
 * with the file's name and path. A check-button tap toggles the file in selectedItems and updates
 * that button's icon in place. selectAll rebuilds the selection and redraws all rows. After each
 * toggle, an optional SelectionListener learns whether every row is selected.
 */
package com.quamedex.vzadgbtmfkp.ousyx.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.quamedex.vzadgbtmfkp.ousyx.entity.LargeFileModel;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;

import java.util.ArrayList;
import java.util.List;

import jzfd.jeggjd.kbdwry.R;

public class LargeFileAdapter extends BaseQuickAdapter<LargeFileModel, BaseViewHolder> implements OnItemClickListener {

    /**
     * Shared selection state. convert, onCheckClick and selectAll all read or change this list,
     * and getSelectedItems hands it out as is.
     */
    private final ArrayList<LargeFileModel> selectedItems = new ArrayList<>();


    public LargeFileAdapter(List<LargeFileModel> data) {
        super(R.layout.item_large_file, data);
        setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // A new dialog is built for each tap and shows details only; it does not change the
        // selection.
        LargeFileModel model = getItem(position);
        BottomSheetDialog dialog = new BottomSheetDialog(getContext(), R.style.CustomDialog);
        dialog.setContentView(R.layout.dialog_large_file);
        TextView tv_name = dialog.findViewById(R.id.tv_name);
        // findViewById on the dialog returns null when dialog_large_file lacks an id, so each view
        // is checked before use.
        if (tv_name != null) {
            tv_name.setText(model.getName());
        }
        TextView tv_path = dialog.findViewById(R.id.tv_path);
        if (tv_path != null) {
            // The path is appended after a label line, so the label and the path appear on
            // separate lines.
            tv_path.setText("路径：\n");
            tv_path.append(model.getPath());
        }
        TextView tv_know = dialog.findViewById(R.id.tv_know);
        if (tv_know != null) {
            tv_know.setOnClickListener(v -> dialog.dismiss());
        }
        dialog.show();
    }

    /**
     * true selects every current row and false clears the selection; either way, all rows are
     * redrawn.
     */
    public void selectAll(boolean selectAll) {
        selectedItems.clear();
        if (selectAll) {
            selectedItems.addAll(getData());
        }
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, LargeFileModel item) {
        helper.setText(R.id.tv_item1, item.getName());
        helper.setText(R.id.tv_item2, item.getSize());
        QMUIAlphaImageButton check = helper.getView(R.id.qib_item);
        check.setImageResource(selectedItems.contains(item) ? R.mipmap.ic_all_check_t : R.mipmap.ic_all_check_f);
        // The listener is set again on every bind so the lambda targets the row's current item.
        check.setOnClickListener(v -> onCheckClick(item, check, v));
    }

    private void onCheckClick(LargeFileModel model, QMUIAlphaImageButton check, View v) {
        if (selectedItems.contains(model)) {
            selectedItems.remove(model);
            // Only this button's icon is swapped; no notify call is made, so other rows are not
            // redrawn.
            check.setImageResource(R.mipmap.ic_all_check_f);
            if (listener == null) return;
            listener.onSelectionChanged(false);
        } else {
            selectedItems.add(model);
            check.setImageResource(R.mipmap.ic_all_check_t);
            if (listener == null) return;
            // True only when the selection size equals the row count. With 3 rows, the third
            // distinct check reports true, while any uncheck reports false.
            listener.onSelectionChanged(selectedItems.size() == getItemCount());
        }
    }

    /**
     * The live list is returned, so callers that change it also change what convert draws.
     */
    public ArrayList<LargeFileModel> getSelectedItems() {
        return selectedItems;
    }


    public interface SelectionListener {
        void onSelectionChanged(boolean selectedAll);
    }

    private SelectionListener listener;

    public LargeFileAdapter setListener(SelectionListener listener) {
        this.listener = listener;

        return this;
    }
}
