/*
 * Base for single-choice lists. Subclasses read selectedPosition in convert to draw the chosen
 * row, and selectPosition moves the choice and redraws only the old row and the new one.
 */
package com.quamedex.vzadgbtmfkp.ousyx.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public abstract class BaseCheckPositionAdapter<T, VH extends BaseViewHolder> extends BaseQuickAdapter<T, VH> {

    /**
     * Starts at 0 by default, so the first row counts as chosen until a subclass or selectPosition
     * changes it.
     */
    protected int selectedPosition;

    public BaseCheckPositionAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    /**
     * Returns false, and changes nothing, when the position is already selected or lies past the
     * last item. For example, with 4 items, selectPosition(5) fails, while moving from 2 to 1
     * redraws rows 2 and 1.
     */
    public boolean selectPosition(int position) {
        if (selectedPosition == position){
            return false;
        }
        if (position > getItemCount()-1){
            return false;
        }
        int lastPosition = selectedPosition;
        selectedPosition = position;
        notifyItemChanged(lastPosition);
        notifyItemChanged(selectedPosition);
        return true;
    }
}
