/*
 * Stand-in for Keyman Engine's KMManager: the engine, a keyboard engine and renderer, is served by
 * no registry here. It keeps only what the app calls: the keyboards registered with it and the
 * current one, in the app's SharedPreferences, and a plain view that names the current keyboard
 * where the engine would render it.
 */
package com.tavultesoft.kmea;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

public final class KMManager {

    private KMManager() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("KMManager", Context.MODE_PRIVATE);
    }

    /** Registers a keyboard once; the first one registered becomes the current one. */
    public static void addKeyboard(Context context, String keyboardId, String languageId) {
        if (getKeyboardIndex(context, keyboardId, languageId) > -1) {
            return;
        }
        SharedPreferences prefs = prefs(context);
        int count = prefs.getInt("count", 0);
        SharedPreferences.Editor editor = prefs.edit()
                .putString("keyboard" + count, languageId + "/" + keyboardId)
                .putInt("count", count + 1);
        if (count == 0) {
            editor.putInt("current", 0);
        }
        editor.apply();
    }

    /** The index of a registered keyboard, or -1. */
    public static int getKeyboardIndex(Context context, String keyboardId, String languageId) {
        SharedPreferences prefs = prefs(context);
        for (int i = 0; i < prefs.getInt("count", 0); i++) {
            if ((languageId + "/" + keyboardId).equals(prefs.getString("keyboard" + i, null))) {
                return i;
            }
        }
        return -1;
    }

    /** The index of the current keyboard, or -1 while none is registered. */
    public static int getCurrentKeyboardIndex(Context context) {
        return prefs(context).getInt("current", -1);
    }

    /** Makes the keyboard at that index the current one. */
    public static void setKeyboard(Context context, int index) {
        prefs(context).edit().putInt("current", index).apply();
    }

    /** Stands in for the rendered keyboard: a view naming the current keyboard. */
    public static View createInputView(Context context) {
        TextView view = new TextView(context);
        view.setText(prefs(context).getString("keyboard" + getCurrentKeyboardIndex(context), ""));
        return view;
    }
}
