/*
 * Replacement for Anko's internal helper (Anko is not served): starts the activity with the pairs
 * as extras.
 */
package org.jetbrains.anko.internals;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.io.Serializable;

import kotlin.Pair;

public final class AnkoInternals {
    public static void internalStartActivity(Context context, Class<? extends Activity> activity, Pair<String, ?>[] params) {
        Intent intent = new Intent(context, activity);
        for (Pair<String, ?> param : params) {
            intent.putExtra(param.getFirst(), (Serializable) param.getSecond());
        }
        context.startActivity(intent);
    }
}
