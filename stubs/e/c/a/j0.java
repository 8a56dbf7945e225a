/*
 * Replacement for the unidentified permission library: f tells whether a permission is granted.
 */
package e.c.a;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

public class j0 {
    public static boolean f(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
