/*
 * Replacement for the media picker library's permission helper (not served): c runs the callback
 * when the permissions are granted, and otherwise asks for them (telling why) and runs it once
 * they are granted.
 */
package com.quexin.pickmedialib.n;

import android.content.pm.PackageManager;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import java.util.Map;

public class h_2 {
    public interface b {
        void a();
    }

    public static void c(FragmentActivity activity, String reason, b callback, String... permissions) {
        boolean granted = true;
        for (String permission : permissions) {
            granted &= ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            callback.a();
            return;
        }
        Toast.makeText(activity, reason, Toast.LENGTH_SHORT).show();
        @SuppressWarnings("unchecked")
        ActivityResultLauncher<String[]>[] launcher = new ActivityResultLauncher[1];
        launcher[0] = activity.getActivityResultRegistry().register("h_2." + reason,
                new ActivityResultContracts.RequestMultiplePermissions(), (Map<String, Boolean> result) -> {
                    launcher[0].unregister();
                    if (!result.isEmpty() && !result.containsValue(false)) callback.a();
                });
        launcher[0].launch(permissions);
    }
}
