/*
 * Replacement for the media picker library's permission helper (not served): c runs the callback
 * when the permissions are granted, and otherwise asks for them (telling why) and runs it once
 * they are granted. All-files access is asked for the way Android grants it: from API 30 on in its
 * settings page, below that through the storage read/write permissions.
 */
package com.quexin.pickmedialib.n;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.widget.Toast;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class h_2 {
    public interface b {
        void a();
    }

    public static void c(FragmentActivity activity, String reason, b callback, String... permissions) {
        List<String> asked = new ArrayList<>(Arrays.asList(permissions));
        if (asked.remove(Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
            if (Build.VERSION.SDK_INT < 30) {
                asked.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                asked.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            } else if (!isStorageManager()) {
                String[] rest = asked.toArray(new String[0]);
                ask(activity, reason, "h_2.files." + reason, new ActivityResultContracts.StartActivityForResult(),
                        new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, Uri.parse("package:" + activity.getPackageName())),
                        result -> {
                            if (isStorageManager()) c(activity, reason, callback, rest);
                        });
                return;
            }
        }
        String[] runtime = asked.toArray(new String[0]);
        boolean granted = true;
        for (String permission : runtime) {
            granted &= ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            callback.a();
            return;
        }
        ask(activity, reason, "h_2." + reason, new ActivityResultContracts.RequestMultiplePermissions(), runtime,
                result -> {
                    if (!result.isEmpty() && !result.containsValue(false)) callback.a();
                });
    }

    /**
     * Whether the app has all-files access to the primary shared storage.
     */
    private static boolean isStorageManager() {
        return Environment.isExternalStorageManager(Environment.getExternalStorageDirectory());
    }

    private static <I, O> void ask(FragmentActivity activity, String reason, String key, ActivityResultContract<I, O> contract,
                                   I input, ActivityResultCallback<O> callback) {
        Toast.makeText(activity, reason, Toast.LENGTH_SHORT).show();
        @SuppressWarnings("unchecked")
        ActivityResultLauncher<I>[] launcher = new ActivityResultLauncher[1];
        launcher[0] = activity.getActivityResultRegistry().register(key, contract, result -> {
            launcher[0].unregister();
            callback.onActivityResult(result);
        });
        launcher[0].launch(input);
    }
}
