/*
 * Replacement for the media picker library's contract (not served): asks the system picker for a
 * picture or a video and turns its answer into MediaModel items.
 */
package com.quexin.pickmedialib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.NonNull;

import java.io.File;
import java.util.ArrayList;

public class PickerMediaContract extends ActivityResultContract<PickerMediaParameter, PickerMediaResult> {
    private PickerMediaParameter parameter;
    private Context context;

    @NonNull
    @Override
    public Intent createIntent(@NonNull Context context, PickerMediaParameter input) {
        this.context = context;
        parameter = input;
        return new Intent(Intent.ACTION_PICK, input.isVideo() ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                : MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
    }

    @Override
    public PickerMediaResult parseResult(int resultCode, Intent intent) {
        ArrayList<MediaModel> items = new ArrayList<>();
        if (resultCode == Activity.RESULT_OK && intent != null && intent.getData() != null) {
            String path = pathOf(intent.getData());
            if (path != null) {
                items.add(new MediaModel(new File(path), parameter.isVideo() ? 2 : 0));
            }
        }
        return new PickerMediaResult(parameter.getRequestCode(), items);
    }

    private String pathOf(Uri uri) {
        if ("file".equals(uri.getScheme())) return uri.getPath();
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            return cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }
}
