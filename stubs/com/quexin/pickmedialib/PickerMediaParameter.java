/*
 * Replacement for the media picker library's request (not served): what to pick and the request
 * code that comes back with the result.
 */
package com.quexin.pickmedialib;

public class PickerMediaParameter {
    private boolean video;
    private int requestCode;

    public PickerMediaParameter picture() {
        video = false;
        return this;
    }

    public PickerMediaParameter video() {
        video = true;
        return this;
    }

    public PickerMediaParameter requestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public boolean isVideo() {
        return video;
    }

    public int getRequestCode() {
        return requestCode;
    }
}
