/*
 * Replacement for the media picker library's result (not served): the request code, and the
 * picked items, which are empty when nothing was picked.
 */
package com.quexin.pickmedialib;

import java.util.ArrayList;

public class PickerMediaResult {
    private final int requestCode;
    private final ArrayList<MediaModel> resultData;

    public PickerMediaResult(int requestCode, ArrayList<MediaModel> resultData) {
        this.requestCode = requestCode;
        this.resultData = resultData;
    }

    public boolean isPicker() {
        return !resultData.isEmpty();
    }

    public int getRequestCode() {
        return requestCode;
    }

    public ArrayList<MediaModel> getResultData() {
        return resultData;
    }
}
